/*
 * Binds the view tree of layout fragment_test_certificate and exposes only its details
 * RecyclerView next to the root. inflate creates the tree and routes it through bind, the single
 * place that checks the required child and builds the binding. Calling bind on an existing tree
 * skips inflation but applies the same check.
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

public final class FragmentTestCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView healthResultDetailsList;

  private FragmentTestCertificateBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTestCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater has no parent to derive the root's
    // layout params from and the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestCertificateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.health_result_details_list;
      RecyclerView healthResultDetailsList = rootView.findViewById(id);
      if (healthResultDetailsList == null) {
        break missingId;
      }

      return new FragmentTestCertificateBinding((ConstraintLayout) rootView, healthResultDetailsList);
    }
    // Reached only after a break; getResourceName turns the id into its package:id/entry name, so
    // a missing list yields a message ending in id/health_result_details_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
