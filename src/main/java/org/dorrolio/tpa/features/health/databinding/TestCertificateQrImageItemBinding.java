/*
 * Binds the view tree of layout test_certificate_qr_image_item to its ImageView qrImage and its
 * headline text view under a ConstraintLayout root. Both inflate overloads create the tree and end
 * in bind, which also serves trees inflated elsewhere. bind requires both children, checks qrImage
 * first, and builds the binding only when both are found.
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

public final class TestCertificateQrImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final MaterialTextView qrImageHeadline;

  private TestCertificateQrImageItemBinding(@NonNull ConstraintLayout rootView,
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
  public static TestCertificateQrImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestCertificateQrImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to the parent below only when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.test_certificate_qr_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCertificateQrImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById also matches the root itself, so the lookup covers the whole tree and not
      // only its children.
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

      return new TestCertificateQrImageItemBinding((ConstraintLayout) rootView, qrImage,
          qrImageHeadline);
    }
    // getResourceName gives the entry in package:id/name form, so a missing headline yields a
    // message ending in id/qr_image_headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
