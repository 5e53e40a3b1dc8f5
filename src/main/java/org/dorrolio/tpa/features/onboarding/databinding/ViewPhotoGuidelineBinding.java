/*
 * Binds one photo guideline page, a LinearLayout holding an ImageView and a MaterialTextView, so
 * code can fill in its image and text through fields. Inflate expands the layout and optionally
 * attaches it, then bind finds the image and then the text by id; a missing one makes bind throw
 * with the view's resource name. The constructor is private, so bind is the only way to create an
 * instance.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class ViewPhotoGuidelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView profileGuidelineImage;

  @NonNull
  public final MaterialTextView profileGuidelineText;

  /**
   * Receives the two child views only after bind has found both, so neither field is ever null.
   */
  private ViewPhotoGuidelineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profileGuidelineImage,
      @NonNull MaterialTextView profileGuidelineText) {
    this.rootView = rootView;
    this.profileGuidelineImage = profileGuidelineImage;
    this.profileGuidelineText = profileGuidelineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back without a parent; a caller attaches it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that inflate always returns the LinearLayout root; the
    // parent only supplies the layout params type.
    View root = inflater.inflate(R.layout.view_photo_guideline, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoGuidelineBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Id holds the image's id until that view is found, then the text's; a break therefore names
    // whichever lookup failed first, and the text is not searched when the image is absent.
    missingId: {
      id = R.id.profile_guideline_image;
      ImageView profileGuidelineImage = rootView.findViewById(id);
      if (profileGuidelineImage == null) {
        break missingId;
      }

      id = R.id.profile_guideline_text;
      MaterialTextView profileGuidelineText = rootView.findViewById(id);
      if (profileGuidelineText == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's LinearLayout root; another type throws
      // ClassCastException.
      return new ViewPhotoGuidelineBinding((LinearLayout) rootView, profileGuidelineImage,
          profileGuidelineText);
    }
    // The numeric id is turned into its resource name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
