/*
 * Gives typed access to every required view of the fragment_results layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and delegates to bind, which resolves each id under
 * the root in alphabetical order. For three included sections, bind finds the container view,
 * passes it to the matching nested binding class's bind, and stores the returned binding instead
 * of the raw view. If any id is not found, bind stops there and throws a NullPointerException that
 * carries the resource name, so a holder exists only when every lookup has succeeded.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class FragmentResultsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CoordinatorLayout so callers need no cast;
   * the cast in bind is what guarantees that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView healthCertificatesList;

  @NonNull
  public final ConstraintLayout resultsExpandDetails;

  @NonNull
  public final LinearLayout resultsHealthCertificateDetails;

  @NonNull
  public final MaterialTextView resultsHealthCertificatesText;

  @NonNull
  public final MaterialButton resultsResultsAddCertificate;

  @NonNull
  public final AppBarLayout resultsResultsAppBar;

  @NonNull
  public final CollapsingToolbarLayout resultsResultsCollapsing;

  /**
   * Holds a nested binding, not a View: bind found the results_results_flight_details container
   * and handed it to ViewFlightDetailsInfoBinding.bind, so that section's children are reached
   * through this field.
   */
  @NonNull
  public final ViewFlightDetailsInfoBinding resultsResultsFlightDetails;

  @NonNull
  public final ImageView resultsResultsFlightSeparator;

  @NonNull
  public final MaterialTextView resultsResultsFullName;

  @NonNull
  public final ImageView resultsResultsImage;

  @NonNull
  public final FrameLayout resultsResultsImageContainer;

  @NonNull
  public final MaterialTextView resultsResultsPassportNumber;

  @NonNull
  public final ShapeableImageView resultsResultsSelfie;

  /**
   * Same pattern as the flight details field, built from the
   * results_results_test_details_layout_outer container.
   */
  @NonNull
  public final ViewTestResultDetailsBinding resultsResultsTestDetailsLayoutOuter;

  @NonNull
  public final MaterialTextView resultsResultsTestDetailsText;

  @NonNull
  public final MaterialTextView resultsResultsTestPassFailTitle;

  @NonNull
  public final ImageView resultsResultsTestResultDetailsChevron;

  @NonNull
  public final Toolbar resultsResultsToolbar;

  @NonNull
  public final LinearLayout resultsResultsTravelReasonsLayout;

  @NonNull
  public final MaterialButton resultsResultsTravelRequirements;

  @NonNull
  public final MaterialTextView resultsResultsTravelStatus;

  @NonNull
  public final MaterialTextView resultsResultsTravelStatusReasons;

  /**
   * Same pattern again, built by ViewVaccineCertificateDetailsBinding.bind from the
   * results_results_vaccine_certificate_layout_outer container.
   */
  @NonNull
  public final ViewVaccineCertificateDetailsBinding resultsResultsVaccineCertificateLayoutOuter;

  /**
   * Private, so only bind calls it. Parameters follow bind's lookup order, and every directly
   * looked-up view passed in is non-null, because bind breaks out before this call as soon as any
   * lookup returns null.
   */
  private FragmentResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView healthCertificatesList,
      @NonNull ConstraintLayout resultsExpandDetails,
      @NonNull LinearLayout resultsHealthCertificateDetails,
      @NonNull MaterialTextView resultsHealthCertificatesText,
      @NonNull MaterialButton resultsResultsAddCertificate, @NonNull AppBarLayout resultsResultsAppBar,
      @NonNull CollapsingToolbarLayout resultsResultsCollapsing,
      @NonNull ViewFlightDetailsInfoBinding resultsResultsFlightDetails,
      @NonNull ImageView resultsResultsFlightSeparator,
      @NonNull MaterialTextView resultsResultsFullName, @NonNull ImageView resultsResultsImage,
      @NonNull FrameLayout resultsResultsImageContainer,
      @NonNull MaterialTextView resultsResultsPassportNumber,
      @NonNull ShapeableImageView resultsResultsSelfie,
      @NonNull ViewTestResultDetailsBinding resultsResultsTestDetailsLayoutOuter,
      @NonNull MaterialTextView resultsResultsTestDetailsText,
      @NonNull MaterialTextView resultsResultsTestPassFailTitle,
      @NonNull ImageView resultsResultsTestResultDetailsChevron,
      @NonNull Toolbar resultsResultsToolbar,
      @NonNull LinearLayout resultsResultsTravelReasonsLayout,
      @NonNull MaterialButton resultsResultsTravelRequirements,
      @NonNull MaterialTextView resultsResultsTravelStatus,
      @NonNull MaterialTextView resultsResultsTravelStatusReasons,
      @NonNull ViewVaccineCertificateDetailsBinding resultsResultsVaccineCertificateLayoutOuter) {
    this.rootView = rootView;
    this.healthCertificatesList = healthCertificatesList;
    this.resultsExpandDetails = resultsExpandDetails;
    this.resultsHealthCertificateDetails = resultsHealthCertificateDetails;
    this.resultsHealthCertificatesText = resultsHealthCertificatesText;
    this.resultsResultsAddCertificate = resultsResultsAddCertificate;
    this.resultsResultsAppBar = resultsResultsAppBar;
    this.resultsResultsCollapsing = resultsResultsCollapsing;
    this.resultsResultsFlightDetails = resultsResultsFlightDetails;
    this.resultsResultsFlightSeparator = resultsResultsFlightSeparator;
    this.resultsResultsFullName = resultsResultsFullName;
    this.resultsResultsImage = resultsResultsImage;
    this.resultsResultsImageContainer = resultsResultsImageContainer;
    this.resultsResultsPassportNumber = resultsResultsPassportNumber;
    this.resultsResultsSelfie = resultsResultsSelfie;
    this.resultsResultsTestDetailsLayoutOuter = resultsResultsTestDetailsLayoutOuter;
    this.resultsResultsTestDetailsText = resultsResultsTestDetailsText;
    this.resultsResultsTestPassFailTitle = resultsResultsTestPassFailTitle;
    this.resultsResultsTestResultDetailsChevron = resultsResultsTestResultDetailsChevron;
    this.resultsResultsToolbar = resultsResultsToolbar;
    this.resultsResultsTravelReasonsLayout = resultsResultsTravelReasonsLayout;
    this.resultsResultsTravelRequirements = resultsResultsTravelRequirements;
    this.resultsResultsTravelStatus = resultsResultsTravelStatus;
    this.resultsResultsTravelStatusReasons = resultsResultsTravelStatusReasons;
    this.resultsResultsVaccineCertificateLayoutOuter = resultsResultsVaccineCertificateLayoutOuter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // Checks go in alphabetical id order, not layout order. If both results_results_selfie and
    // results_results_toolbar are missing, the exception names results_results_selfie because it
    // sorts first. A view of the wrong class at a checked id throws a ClassCastException at its
    // assignment instead.
    missingId: {
      // health_certificates_list sorts ahead of every results_ id, so it is the first id checked.
      id = R.id.health_certificates_list;
      RecyclerView healthCertificatesList = rootView.findViewById(id);
      if (healthCertificatesList == null) {
        break missingId;
      }

      id = R.id.results_expand_details;
      ConstraintLayout resultsExpandDetails = rootView.findViewById(id);
      if (resultsExpandDetails == null) {
        break missingId;
      }

      id = R.id.results_health_certificate_details;
      LinearLayout resultsHealthCertificateDetails = rootView.findViewById(id);
      if (resultsHealthCertificateDetails == null) {
        break missingId;
      }

      id = R.id.results_health_certificates_text;
      MaterialTextView resultsHealthCertificatesText = rootView.findViewById(id);
      if (resultsHealthCertificatesText == null) {
        break missingId;
      }

      id = R.id.results_results_add_certificate;
      MaterialButton resultsResultsAddCertificate = rootView.findViewById(id);
      if (resultsResultsAddCertificate == null) {
        break missingId;
      }

      id = R.id.results_results_app_bar;
      AppBarLayout resultsResultsAppBar = rootView.findViewById(id);
      if (resultsResultsAppBar == null) {
        break missingId;
      }

      id = R.id.results_results_collapsing;
      CollapsingToolbarLayout resultsResultsCollapsing = rootView.findViewById(id);
      if (resultsResultsCollapsing == null) {
        break missingId;
      }

      id = R.id.results_results_flight_details;
      // Fetched as a plain View because only the nested binding needs its concrete type. The null
      // check comes before the nested bind, so a missing container is reported under this id.
      View resultsResultsFlightDetails = rootView.findViewById(id);
      if (resultsResultsFlightDetails == null) {
        break missingId;
      }
      // Runs right away, before any later lookup, so whatever the nested bind does with its
      // container happens before results_results_flight_separator is checked.
      ViewFlightDetailsInfoBinding binding_resultsResultsFlightDetails = ViewFlightDetailsInfoBinding.bind(resultsResultsFlightDetails);

      id = R.id.results_results_flight_separator;
      ImageView resultsResultsFlightSeparator = rootView.findViewById(id);
      if (resultsResultsFlightSeparator == null) {
        break missingId;
      }

      id = R.id.results_results_full_name;
      MaterialTextView resultsResultsFullName = rootView.findViewById(id);
      if (resultsResultsFullName == null) {
        break missingId;
      }

      id = R.id.results_results_image;
      ImageView resultsResultsImage = rootView.findViewById(id);
      if (resultsResultsImage == null) {
        break missingId;
      }

      id = R.id.results_results_image_container;
      FrameLayout resultsResultsImageContainer = rootView.findViewById(id);
      if (resultsResultsImageContainer == null) {
        break missingId;
      }

      id = R.id.results_results_passport_number;
      MaterialTextView resultsResultsPassportNumber = rootView.findViewById(id);
      if (resultsResultsPassportNumber == null) {
        break missingId;
      }

      id = R.id.results_results_selfie;
      ShapeableImageView resultsResultsSelfie = rootView.findViewById(id);
      if (resultsResultsSelfie == null) {
        break missingId;
      }

      id = R.id.results_results_test_details_layout_outer;
      // Same two-step pattern as the flight details container: null check first, then the nested
      // bind.
      View resultsResultsTestDetailsLayoutOuter = rootView.findViewById(id);
      if (resultsResultsTestDetailsLayoutOuter == null) {
        break missingId;
      }
      // Runs before results_results_test_details_text and the later ids are looked up.
      ViewTestResultDetailsBinding binding_resultsResultsTestDetailsLayoutOuter = ViewTestResultDetailsBinding.bind(resultsResultsTestDetailsLayoutOuter);

      id = R.id.results_results_test_details_text;
      MaterialTextView resultsResultsTestDetailsText = rootView.findViewById(id);
      if (resultsResultsTestDetailsText == null) {
        break missingId;
      }

      id = R.id.results_results_test_pass_fail_title;
      MaterialTextView resultsResultsTestPassFailTitle = rootView.findViewById(id);
      if (resultsResultsTestPassFailTitle == null) {
        break missingId;
      }

      id = R.id.results_results_test_result_details_chevron;
      ImageView resultsResultsTestResultDetailsChevron = rootView.findViewById(id);
      if (resultsResultsTestResultDetailsChevron == null) {
        break missingId;
      }

      id = R.id.results_results_toolbar;
      // The variable's type is the androidx appcompat Toolbar, so a framework Toolbar at this id
      // would fail the assignment cast.
      Toolbar resultsResultsToolbar = rootView.findViewById(id);
      if (resultsResultsToolbar == null) {
        break missingId;
      }

      id = R.id.results_results_travel_reasons_layout;
      LinearLayout resultsResultsTravelReasonsLayout = rootView.findViewById(id);
      if (resultsResultsTravelReasonsLayout == null) {
        break missingId;
      }

      id = R.id.results_results_travel_requirements;
      MaterialButton resultsResultsTravelRequirements = rootView.findViewById(id);
      if (resultsResultsTravelRequirements == null) {
        break missingId;
      }

      id = R.id.results_results_travel_status;
      MaterialTextView resultsResultsTravelStatus = rootView.findViewById(id);
      if (resultsResultsTravelStatus == null) {
        break missingId;
      }

      id = R.id.results_results_travel_status_reasons;
      MaterialTextView resultsResultsTravelStatusReasons = rootView.findViewById(id);
      if (resultsResultsTravelStatusReasons == null) {
        break missingId;
      }

      id = R.id.results_results_vaccine_certificate_layout_outer;
      // The last lookup alphabetically; reaching it means every earlier id was found.
      View resultsResultsVaccineCertificateLayoutOuter = rootView.findViewById(id);
      if (resultsResultsVaccineCertificateLayoutOuter == null) {
        break missingId;
      }
      // The third nested binding is built only after all 24 direct view lookups have succeeded.
      ViewVaccineCertificateDetailsBinding binding_resultsResultsVaccineCertificateLayoutOuter = ViewVaccineCertificateDetailsBinding.bind(resultsResultsVaccineCertificateLayoutOuter);

      // The cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // throws a ClassCastException here, even though every lookup passed.
      return new FragmentResultsBinding((CoordinatorLayout) rootView, healthCertificatesList,
          resultsExpandDetails, resultsHealthCertificateDetails, resultsHealthCertificatesText,
          resultsResultsAddCertificate, resultsResultsAppBar, resultsResultsCollapsing,
          binding_resultsResultsFlightDetails, resultsResultsFlightSeparator, resultsResultsFullName,
          resultsResultsImage, resultsResultsImageContainer, resultsResultsPassportNumber,
          resultsResultsSelfie, binding_resultsResultsTestDetailsLayoutOuter,
          resultsResultsTestDetailsText, resultsResultsTestPassFailTitle,
          resultsResultsTestResultDetailsChevron, resultsResultsToolbar,
          resultsResultsTravelReasonsLayout, resultsResultsTravelRequirements,
          resultsResultsTravelStatus, resultsResultsTravelStatusReasons,
          binding_resultsResultsVaccineCertificateLayoutOuter);
    }
    // Reached only through a break, so id is the first missing view's id; with
    // results_results_selfie absent, the message ends in ":id/results_results_selfie".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
