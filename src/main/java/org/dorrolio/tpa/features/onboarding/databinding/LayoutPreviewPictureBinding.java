/*
 * Collects the preview-picture layout's views: a ConstraintLayout root, a confirm Button, an
 * ImageView and a MaterialTextView for retaking. Callers inflate the layout through one of the two
 * inflate methods or wrap an existing tree with bind; both paths end in bind, which looks up the
 * three children in a fixed order. A missing child makes bind throw a NullPointerException that
 * names its resource id, so no instance exists with a null field.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class LayoutPreviewPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button previewPictureConfirmBtn;

  @NonNull
  public final ImageView previewPictureImage;

  @NonNull
  public final MaterialTextView previewPictureRetakeBtn;

  /**
   * Assigns the views bind located; nothing here validates them.
   */
  private LayoutPreviewPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button previewPictureConfirmBtn, @NonNull ImageView previewPictureImage,
      @NonNull MaterialTextView previewPictureRetakeBtn) {
    this.rootView = rootView;
    this.previewPictureConfirmBtn = previewPictureConfirmBtn;
    this.previewPictureImage = previewPictureImage;
    this.previewPictureRetakeBtn = previewPictureRetakeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never attaching during inflation keeps the returned view the layout
    // root and still applies the root's layout_ attributes for that parent.
    View root = inflater.inflate(R.layout.layout_preview_picture, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewPictureBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookup order is the confirm button, the image, then retake; id keeps the last one tried, so
    // a break reports exactly the first missing view.
    missingId: {
      id = R.id.preview_picture_confirm_btn;
      Button previewPictureConfirmBtn = rootView.findViewById(id);
      if (previewPictureConfirmBtn == null) {
        break missingId;
      }

      id = R.id.preview_picture_image;
      // The result is cast to ImageView, so a different view class under this id throws
      // ClassCastException and is not reported as missing.
      ImageView previewPictureImage = rootView.findViewById(id);
      if (previewPictureImage == null) {
        break missingId;
      }

      id = R.id.preview_picture_retake_btn;
      // The retake control is typed as a MaterialTextView, not a Button, so its field exposes text
      // view methods.
      MaterialTextView previewPictureRetakeBtn = rootView.findViewById(id);
      if (previewPictureRetakeBtn == null) {
        break missingId;
      }

      // Requires that the passed view itself be the ConstraintLayout root; any other view type
      // causes ClassCastException.
      return new LayoutPreviewPictureBinding((ConstraintLayout) rootView, previewPictureConfirmBtn,
          previewPictureImage, previewPictureRetakeBtn);
    }
    // The lookup of the name throws Resources.NotFoundException if the id is unknown to the
    // resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
