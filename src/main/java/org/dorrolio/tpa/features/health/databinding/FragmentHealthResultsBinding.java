/*
 * Binds the health results screen by holding typed, final references to thirteen views: the add
 * button, the empty-state panel, the list, and the logos, texts and background views of the test
 * and vaccine entries. inflate creates the layout tree and passes it to bind, which checks all
 * twelve child IDs in a fixed order and constructs the binding only when every one is found. The
 * first absent view stops the process with a NullPointerException naming that view's resource. The
 * binding stores nothing else, and getRoot returns the coordinator layout at the top of the tree.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class FragmentHealthResultsBinding implements ViewBinding {
  /**
   * This is the top of the tree. bind casts to this class, so the layout's outermost element must
   * be a CoordinatorLayout or binding fails with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final FloatingActionButton healthResultsAdd;

  /**
   * This is typed as a ConstraintLayout, so the view with this ID must be one. A mismatched class
   * surfaces as a ClassCastException at the lookup, not as a null.
   */
  public final ConstraintLayout healthResultsEmptyState;

  public final MaterialTextView healthResultsInfoAddManageTitle;

  public final MaterialTextView healthResultsInfoWeDontStore;

  public final RecyclerView healthResultsList;

  public final ImageView healthResultsTestLogo;

  public final MaterialTextView healthResultsTestResult;

  public final MaterialTextView healthResultsVaccineCertificate;

  public final ImageView healthResultsVaccineLogo;

  public final MaterialTextView healthResultsYouPermit;

  /**
   * This is declared as a plain View, so the lookup for this ID accepts a view of any class.
   */
  public final View healthTestBackgroundLayout;

  public final View healthVaccineBackgroundLayout;

  /**
   * The constructor takes the root plus all twelve children in the same order as the lookups in
   * bind. It is private, so every instance has passed those null checks.
   */
  private FragmentHealthResultsBinding(CoordinatorLayout rootView,
      FloatingActionButton healthResultsAdd, ConstraintLayout healthResultsEmptyState,
      MaterialTextView healthResultsInfoAddManageTitle,
      MaterialTextView healthResultsInfoWeDontStore, RecyclerView healthResultsList,
      ImageView healthResultsTestLogo, MaterialTextView healthResultsTestResult,
      MaterialTextView healthResultsVaccineCertificate, ImageView healthResultsVaccineLogo,
      MaterialTextView healthResultsYouPermit, View healthTestBackgroundLayout,
      View healthVaccineBackgroundLayout) {
    this.rootView = rootView;
    this.healthResultsAdd = healthResultsAdd;
    this.healthResultsEmptyState = healthResultsEmptyState;
    this.healthResultsInfoAddManageTitle = healthResultsInfoAddManageTitle;
    this.healthResultsInfoWeDontStore = healthResultsInfoWeDontStore;
    this.healthResultsList = healthResultsList;
    this.healthResultsTestLogo = healthResultsTestLogo;
    this.healthResultsTestResult = healthResultsTestResult;
    this.healthResultsVaccineCertificate = healthResultsVaccineCertificate;
    this.healthResultsVaccineLogo = healthResultsVaccineLogo;
    this.healthResultsYouPermit = healthResultsYouPermit;
    this.healthTestBackgroundLayout = healthTestBackgroundLayout;
    this.healthVaccineBackgroundLayout = healthVaccineBackgroundLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and attachToParent false, so the returned root is detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params while attachment is left to the
    // flag. With attachToParent true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_health_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthResultsBinding bind(@NonNull View rootView) {
    // This always holds the ID of the lookup in progress, which is what the error path reports
    // after a break.
    int id;
    // Each lookup either stores its view or breaks out of this labeled block. Only when all twelve
    // succeed does control reach the return, and any break falls through to the exception below.
    missingId: {
      id = R.id.health_results_add;
      FloatingActionButton healthResultsAdd = rootView.findViewById(id);
      if (healthResultsAdd == null) {
        break missingId;
      }

      id = R.id.health_results_empty_state;
      ConstraintLayout healthResultsEmptyState = rootView.findViewById(id);
      if (healthResultsEmptyState == null) {
        break missingId;
      }

      id = R.id.health_results_info_add_manage_title;
      MaterialTextView healthResultsInfoAddManageTitle = rootView.findViewById(id);
      if (healthResultsInfoAddManageTitle == null) {
        break missingId;
      }

      id = R.id.health_results_info_we_dont_store;
      MaterialTextView healthResultsInfoWeDontStore = rootView.findViewById(id);
      if (healthResultsInfoWeDontStore == null) {
        break missingId;
      }

      id = R.id.health_results_list;
      RecyclerView healthResultsList = rootView.findViewById(id);
      if (healthResultsList == null) {
        break missingId;
      }

      // Order matters for reporting: this test logo lookup comes before the vaccine logo one. If
      // both views were absent, the error would name health_results_test_logo and the vaccine
      // check would never run.
      id = R.id.health_results_test_logo;
      ImageView healthResultsTestLogo = rootView.findViewById(id);
      if (healthResultsTestLogo == null) {
        break missingId;
      }

      id = R.id.health_results_test_result;
      MaterialTextView healthResultsTestResult = rootView.findViewById(id);
      if (healthResultsTestResult == null) {
        break missingId;
      }

      id = R.id.health_results_vaccine_certificate;
      MaterialTextView healthResultsVaccineCertificate = rootView.findViewById(id);
      if (healthResultsVaccineCertificate == null) {
        break missingId;
      }

      id = R.id.health_results_vaccine_logo;
      ImageView healthResultsVaccineLogo = rootView.findViewById(id);
      if (healthResultsVaccineLogo == null) {
        break missingId;
      }

      id = R.id.health_results_you_permit;
      MaterialTextView healthResultsYouPermit = rootView.findViewById(id);
      if (healthResultsYouPermit == null) {
        break missingId;
      }

      id = R.id.health_test_background_layout;
      // Because the target type is View, this check fails only when the ID is absent from the
      // tree, never because of the view's class.
      View healthTestBackgroundLayout = rootView.findViewById(id);
      if (healthTestBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.health_vaccine_background_layout;
      View healthVaccineBackgroundLayout = rootView.findViewById(id);
      if (healthVaccineBackgroundLayout == null) {
        break missingId;
      }

      // The casts and lookups have all succeeded at this point, so the new binding holds non-null
      // references for all thirteen fields.
      return new FragmentHealthResultsBinding((CoordinatorLayout) rootView, healthResultsAdd,
          healthResultsEmptyState, healthResultsInfoAddManageTitle, healthResultsInfoWeDontStore,
          healthResultsList, healthResultsTestLogo, healthResultsTestResult,
          healthResultsVaccineCertificate, healthResultsVaccineLogo, healthResultsYouPermit,
          healthTestBackgroundLayout, healthVaccineBackgroundLayout);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
