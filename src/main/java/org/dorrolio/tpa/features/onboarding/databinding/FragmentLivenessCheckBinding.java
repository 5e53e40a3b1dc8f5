/*
 * Inflates fragment_liveness_check and binds a ConstraintLayout root plus three views: a plain
 * View, a CameraX PreviewView and a MaterialTextView. inflate creates the tree, and bind looks the
 * three IDs up in order. bind then returns a complete binding or throws with the name of the first
 * absent ID.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentLivenessCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under this ID passes its lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View profileBottomOverlay;

  /**
   * Only the PreviewView widget is referenced here; nothing in this class binds a camera to it.
   */
  @NonNull
  public final PreviewView profileCameraPreview;

  @NonNull
  public final MaterialTextView profileInstructionsText;

  private FragmentLivenessCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull View profileBottomOverlay, @NonNull PreviewView profileCameraPreview,
      @NonNull MaterialTextView profileInstructionsText) {
    this.rootView = rootView;
    this.profileBottomOverlay = profileBottomOverlay;
    this.profileCameraPreview = profileCameraPreview;
    this.profileInstructionsText = profileInstructionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivenessCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_liveness_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout, not only on one made by
   * inflate here.
   */
  @NonNull
  public static FragmentLivenessCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_bottom_overlay;
      View profileBottomOverlay = rootView.findViewById(id);
      if (profileBottomOverlay == null) {
        break missingId;
      }

      id = R.id.profile_camera_preview;
      PreviewView profileCameraPreview = rootView.findViewById(id);
      if (profileCameraPreview == null) {
        break missingId;
      }

      id = R.id.profile_instructions_text;
      MaterialTextView profileInstructionsText = rootView.findViewById(id);
      if (profileInstructionsText == null) {
        break missingId;
      }

      return new FragmentLivenessCheckBinding((ConstraintLayout) rootView, profileBottomOverlay,
          profileCameraPreview, profileInstructionsText);
    }
    // For example, if profile_camera_preview is absent, the overlay lookup has already passed, id
    // holds R.id.profile_camera_preview, and the instructions text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
