/*
 * Binds the view tree of layout fragment_vaccine_certificate and exposes its details RecyclerView
 * beside the root. Both inflate overloads end in bind, which checks that one required child and
 * builds the binding, so a tree missing it never yields a binding.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.health.R;

public final class FragmentVaccineCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView healthResultDetailsList;

  private FragmentVaccineCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView healthResultDetailsList) {
    this.rootView = rootView;
    this.healthResultDetailsList = healthResultDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaccineCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVaccineCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, which
    // requires a non-null parent, while a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_vaccine_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVaccineCertificateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.health_result_details_list;
      RecyclerView healthResultDetailsList = rootView.findViewById(id);
      if (healthResultDetailsList == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants, so the list may sit at any
      // depth of the tree.
      return new FragmentVaccineCertificateBinding((ConstraintLayout) rootView,
          healthResultDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
