/*
 * Gives typed access to the capture-picture layout: a CoordinatorLayout root, a floating capture
 * button and a CameraX PreviewView. The inflate overloads expand the layout, add it to a parent
 * only on request, and pass the tree to bind. Bind looks up the button first and then the preview,
 * and throws an exception naming the first id it cannot find.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.dorrolio.tpa.features.onboarding.R;

public final class LayoutCapturePictureBinding implements ViewBinding {
  /**
   * Returned by getRoot() as CoordinatorLayout, the type bind casts the view to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton capturePictureCaptureBtn;

  @NonNull
  public final PreviewView previewPictureImage;

  /**
   * Bind is the only caller, so both child fields are set only after their lookups have succeeded.
   */
  private LayoutCapturePictureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton capturePictureCaptureBtn,
      @NonNull PreviewView previewPictureImage) {
    this.rootView = rootView;
    this.capturePictureCaptureBtn = capturePictureCaptureBtn;
    this.previewPictureImage = previewPictureImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCapturePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCapturePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the next step only when asked for, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_capture_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCapturePictureBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The button's id is stored before the preview's, so if both views are absent, the message
    // names the capture button only.
    missingId: {
      id = R.id.capture_picture_capture_btn;
      FloatingActionButton capturePictureCaptureBtn = rootView.findViewById(id);
      if (capturePictureCaptureBtn == null) {
        break missingId;
      }

      id = R.id.preview_picture_image;
      // findViewById casts to PreviewView here, so a view with this id of another class throws
      // ClassCastException instead of reaching the missing-view path.
      PreviewView previewPictureImage = rootView.findViewById(id);
      if (previewPictureImage == null) {
        break missingId;
      }

      // Both views were found, but the cast still throws ClassCastException when the passed view
      // is not a CoordinatorLayout.
      return new LayoutCapturePictureBinding((CoordinatorLayout) rootView,
          capturePictureCaptureBtn, previewPictureImage);
    }
    // The resource name, which contains the package, type and entry, makes the exception text
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
