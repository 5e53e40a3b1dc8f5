/*
 * Binds the QR scan screen's layout to typed fields: a button, three Guidelines, a camera
 * PreviewView and a title text view. Both inflate overloads produce an unattached tree and pass it
 * to bind. bind requires all six views to be present before it builds an instance, and throws
 * otherwise, naming the id that was missing. The resulting object only holds references, and
 * getRoot returns the ConstraintLayout that the caller shows as the screen's content.
 */
package org.dorrolio.tpa.features.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.qr.R;

/**
 * A view binding for {@link org.dorrolio.tpa.features.qr.R.layout#fragment_qr_scan fragment_qr_scan.xml}
 */
public final class FragmentQrScanBinding implements ViewBinding {

  /**
   * Keeping this private means callers reach the tree only through getRoot, while the child views
   * are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton scanQrFromImage;

  @NonNull
  public final Guideline shareQrScanBoxEnd;

  @NonNull
  public final Guideline shareQrScanBoxStart;

  @NonNull
  public final Guideline shareQrScanBoxTop;

  @NonNull
  public final PreviewView shareQrScanCameraPreview;

  @NonNull
  public final MaterialTextView shareQrScanTitle;

  /**
   * The constructor is private so that instances can only come out of bind, where each of the six
   * views has already been checked for null.
   */
  private FragmentQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton scanQrFromImage, @NonNull Guideline shareQrScanBoxEnd,
      @NonNull Guideline shareQrScanBoxStart, @NonNull Guideline shareQrScanBoxTop,
      @NonNull PreviewView shareQrScanCameraPreview,
      @NonNull MaterialTextView shareQrScanTitle) {
    this.rootView = rootView;
    this.scanQrFromImage = scanQrFromImage;
    this.shareQrScanBoxEnd = shareQrScanBoxEnd;
    this.shareQrScanBoxStart = shareQrScanBoxStart;
    this.shareQrScanBoxTop = shareQrScanBoxTop;
    this.shareQrScanCameraPreview = shareQrScanCameraPreview;
    this.shareQrScanTitle = shareQrScanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent and no attaching, so the root's layout params are
    // not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below; passing a non-null parent here still gives
    // the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so if both the button and the title were absent, the exception
      // would name scan_qr_from_image.
      id = R.id.scan_qr_from_image;
      MaterialButton scanQrFromImage = rootView.findViewById(id);
      if (scanQrFromImage == null) {
        break missingId;
      }

      id = R.id.share_qr_scan_box_end;
      Guideline shareQrScanBoxEnd = rootView.findViewById(id);
      if (shareQrScanBoxEnd == null) {
        break missingId;
      }

      id = R.id.share_qr_scan_box_start;
      Guideline shareQrScanBoxStart = rootView.findViewById(id);
      if (shareQrScanBoxStart == null) {
        break missingId;
      }

      id = R.id.share_qr_scan_box_top;
      Guideline shareQrScanBoxTop = rootView.findViewById(id);
      if (shareQrScanBoxTop == null) {
        break missingId;
      }

      id = R.id.share_qr_scan_camera_preview;
      // The camera preview must be in the tree like the other views; it is not treated as
      // optional.
      PreviewView shareQrScanCameraPreview = rootView.findViewById(id);
      if (shareQrScanCameraPreview == null) {
        break missingId;
      }

      id = R.id.share_qr_scan_title;
      MaterialTextView shareQrScanTitle = rootView.findViewById(id);
      if (shareQrScanTitle == null) {
        break missingId;
      }

      // The root must actually be a ConstraintLayout, or this cast throws a ClassCastException
      // even though all six views were found.
      return new FragmentQrScanBinding((ConstraintLayout) rootView, scanQrFromImage,
          shareQrScanBoxEnd, shareQrScanBoxStart, shareQrScanBoxTop, shareQrScanCameraPreview,
          shareQrScanTitle);
    }
    // The only path to this line is a break; getResourceName converts the failing id into its
    // readable resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
