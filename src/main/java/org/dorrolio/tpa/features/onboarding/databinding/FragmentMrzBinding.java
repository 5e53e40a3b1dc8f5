/*
 * Binds the fragment_mrz layout, whose FrameLayout root holds one required ImageView. inflate
 * builds the tree and calls bind, which finds the image by id or throws, naming the missing
 * resource.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentMrzBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView passportImage;

  private FragmentMrzBinding(@NonNull FrameLayout rootView, @NonNull ImageView passportImage) {
    this.rootView = rootView;
    this.passportImage = passportImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMrzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMrzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root. The parent, if given, only supplies
    // layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_mrz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMrzBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.passport_image;
      ImageView passportImage = rootView.findViewById(id);
      if (passportImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMrzBinding((FrameLayout) rootView, passportImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
