/*
 * Binds the fragment_profile_picture layout, whose root is a ViewSwitcher holding two sub-layouts.
 * bind finds each sub-layout's root view by id and wraps it in that sub-layout's own binding
 * class, which gives callers nested typed access. The switcher itself is not looked up, because it
 * is the root view. A missing sub-layout root stops bind with an exception naming its id.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentProfilePictureBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  /**
   * Holds a binding for the capture sub-layout, not a raw view. Its children are reached through
   * this object.
   */
  @NonNull
  public final LayoutCapturePictureBinding profilePictureCaptureLayout;

  @NonNull
  public final LayoutPreviewPictureBinding profilePicturePreviewLayout;

  /**
   * The same object as the root returned by getRoot, exposed under its own name.
   */
  @NonNull
  public final ViewSwitcher profilePictureSwitcher;

  private FragmentProfilePictureBinding(@NonNull ViewSwitcher rootView,
      @NonNull LayoutCapturePictureBinding profilePictureCaptureLayout,
      @NonNull LayoutPreviewPictureBinding profilePicturePreviewLayout,
      @NonNull ViewSwitcher profilePictureSwitcher) {
    this.rootView = rootView;
    this.profilePictureCaptureLayout = profilePictureCaptureLayout;
    this.profilePicturePreviewLayout = profilePicturePreviewLayout;
    this.profilePictureSwitcher = profilePictureSwitcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the inflater returns the ViewSwitcher root rather than the
    // parent. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.fragment_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePictureBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.profile_picture_capture_layout;
      // Only the sub-layout's root view is checked here. Its children are looked up by the nested
      // bind call on the next line.
      View profilePictureCaptureLayout = rootView.findViewById(id);
      if (profilePictureCaptureLayout == null) {
        break missingId;
      }
      // Runs before the preview lookup, so the capture sub-layout is fully bound before the second
      // id is tried.
      LayoutCapturePictureBinding binding_profilePictureCaptureLayout = LayoutCapturePictureBinding.bind(profilePictureCaptureLayout);

      id = R.id.profile_picture_preview_layout;
      View profilePicturePreviewLayout = rootView.findViewById(id);
      if (profilePicturePreviewLayout == null) {
        break missingId;
      }
      // Wraps the preview sub-layout's root in its binding, just as was done for the capture
      // layout.
      LayoutPreviewPictureBinding binding_profilePicturePreviewLayout = LayoutPreviewPictureBinding.bind(profilePicturePreviewLayout);

      // No lookup is needed because the switcher is the root itself. A root of another type fails
      // this cast with ClassCastException.
      ViewSwitcher profilePictureSwitcher = (ViewSwitcher) rootView;

      return new FragmentProfilePictureBinding((ViewSwitcher) rootView,
          binding_profilePictureCaptureLayout, binding_profilePicturePreviewLayout,
          profilePictureSwitcher);
    }
    // Reached only after a break, so id holds whichever of the two sub-layout ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
