/*
 * Binds the results_vaccine_certificate_qr_image_item layout: a ConstraintLayout root holding the
 * one ImageView found under the qr_image id. inflate creates the tree and defers to bind. bind
 * performs the single lookup and either returns the holder or throws a NullPointerException naming
 * qr_image.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.results.R;

public final class ResultsVaccineCertificateQrImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrImage;

  private ResultsVaccineCertificateQrImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrImage) {
    this.rootView = rootView;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsVaccineCertificateQrImageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultsVaccineCertificateQrImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.results_vaccine_certificate_qr_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsVaccineCertificateQrImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.qr_image;
      // A view that is not an ImageView at this id fails its assignment with a ClassCastException
      // instead of reaching the missing-view error.
      ImageView qrImage = rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout as the layout's top element.
      return new ResultsVaccineCertificateQrImageItemBinding((ConstraintLayout) rootView, qrImage);
    }
    // With only one lookup, any failure here names qr_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
