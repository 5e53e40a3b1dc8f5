/*
 * Holds the verify-picture layout's ConstraintLayout root together with its two text views, one
 * button and one shapeable image, found once by id. The inflate overloads expand the layout,
 * optionally add it to a parent, and hand the tree to bind, which looks up the four children in a
 * fixed order and throws, naming the id, when one is absent. Only bind builds instances.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

/**
 * A view binding for the {@code layout/fragment_verify_picture.xml} layout file.
 */
public final class FragmentVerifyPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView profileVerifyHeadline;

  @NonNull
  public final Button profileVerifyIdentity;

  @NonNull
  public final ShapeableImageView profileVerifyImage;

  @NonNull
  public final MaterialTextView profileVerifySubHeadline;

  /**
   * Takes views already checked by bind; passing any directly is impossible from outside, since
   * the constructor is private.
   */
  private FragmentVerifyPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView profileVerifyHeadline, @NonNull Button profileVerifyIdentity,
      @NonNull ShapeableImageView profileVerifyImage,
      @NonNull MaterialTextView profileVerifySubHeadline) {
    this.rootView = rootView;
    this.profileVerifyHeadline = profileVerifyHeadline;
    this.profileVerifyIdentity = profileVerifyIdentity;
    this.profileVerifyImage = profileVerifyImage;
    this.profileVerifySubHeadline = profileVerifySubHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and attachToParent false, so
    // the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; passing parent only lets the root's layout_
    // attributes be applied for that parent type.
    View root = inflater.inflate(R.layout.fragment_verify_picture, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPictureBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A break jumps to the lines after this block with id still set to the failed lookup; headline
    // is checked first, then the button, the image and the sub-headline.
    missingId: {
      id = R.id.profile_verify_headline;
      MaterialTextView profileVerifyHeadline = rootView.findViewById(id);
      if (profileVerifyHeadline == null) {
        break missingId;
      }

      id = R.id.profile_verify_identity;
      Button profileVerifyIdentity = rootView.findViewById(id);
      if (profileVerifyIdentity == null) {
        break missingId;
      }

      id = R.id.profile_verify_image;
      // findViewById's result is cast to ShapeableImageView here, so a view with this id of
      // another class throws ClassCastException rather than being reported as missing.
      ShapeableImageView profileVerifyImage = rootView.findViewById(id);
      if (profileVerifyImage == null) {
        break missingId;
      }

      id = R.id.profile_verify_sub_headline;
      MaterialTextView profileVerifySubHeadline = rootView.findViewById(id);
      if (profileVerifySubHeadline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only accepts the layout's own root, not one
      // of its children.
      return new FragmentVerifyPictureBinding((ConstraintLayout) rootView, profileVerifyHeadline,
          profileVerifyIdentity, profileVerifyImage, profileVerifySubHeadline);
    }
    // Converts the id into its resource name so the exception text names the view, not just its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
