/*
 * Wraps one row of the health_certificate_item layout, whose root is a ConstraintLayout, and
 * exposes its two text views. The inflate overloads create the row and pass it to bind. bind finds
 * health_certificate_type and then view_certificate_button, and returns the holder only when both
 * exist; otherwise it throws with the name of the first id not found.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class HealthCertificateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView healthCertificateType;

  @NonNull
  public final MaterialTextView viewCertificateButton;

  private HealthCertificateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView healthCertificateType,
      @NonNull MaterialTextView viewCertificateButton) {
    this.rootView = rootView;
    this.healthCertificateType = healthCertificateType;
    this.viewCertificateButton = viewCertificateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthCertificateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthCertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root; attaching with a null parent would throw in
    // addView.
    View root = inflater.inflate(R.layout.health_certificate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthCertificateItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // health_certificate_type is checked first, so when both views are absent, the error names
    // that id.
    missingId: {
      id = R.id.health_certificate_type;
      MaterialTextView healthCertificateType = rootView.findViewById(id);
      if (healthCertificateType == null) {
        break missingId;
      }

      id = R.id.view_certificate_button;
      // Typed as MaterialTextView, so a MaterialButton or other non-MaterialTextView at this id
      // throws a ClassCastException here.
      MaterialTextView viewCertificateButton = rootView.findViewById(id);
      if (viewCertificateButton == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a ConstraintLayout.
      return new HealthCertificateItemBinding((ConstraintLayout) rootView, healthCertificateType,
          viewCertificateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
