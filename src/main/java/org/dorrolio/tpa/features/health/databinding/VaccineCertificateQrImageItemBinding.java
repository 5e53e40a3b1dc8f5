/*
 * Binds the view tree of layout vaccine_certificate_qr_image_item to an ImageView qrImage and a
 * headline text view under a ConstraintLayout root. inflate builds the tree and always finishes in
 * bind, while bind alone serves trees that already exist. bind uses the same child ids, qr_image
 * and qr_image_headline, as the test-certificate binding, while inflate loads its own layout.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class VaccineCertificateQrImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final MaterialTextView qrImageHeadline;

  private VaccineCertificateQrImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrImage, @NonNull MaterialTextView qrImageHeadline) {
    this.rootView = rootView;
    this.qrImage = qrImage;
    this.qrImageHeadline = qrImageHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccineCertificateQrImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccineCertificateQrImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout params from that parent; the
    // root is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccine_certificate_qr_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccineCertificateQrImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // qrImage is checked first, so a tree missing both children reports only qr_image.
      id = R.id.qr_image;
      ImageView qrImage = rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_image_headline;
      MaterialTextView qrImageHeadline = rootView.findViewById(id);
      if (qrImageHeadline == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a missing child is reported before a root of the
      // wrong type would throw ClassCastException.
      return new VaccineCertificateQrImageItemBinding((ConstraintLayout) rootView, qrImage,
          qrImageHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
