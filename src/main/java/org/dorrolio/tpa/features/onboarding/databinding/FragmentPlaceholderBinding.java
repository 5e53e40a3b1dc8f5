/*
 * Binds the fragment_placeholder layout, a FrameLayout whose one required child is found by the
 * loading_spinner_layout id. inflate builds the tree and calls bind, which either returns the
 * binding or throws, naming the missing view.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View loadingSpinnerLayout;

  private FragmentPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull View loadingSpinnerLayout) {
    this.rootView = rootView;
    this.loadingSpinnerLayout = loadingSpinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because the last argument is false. Attaching to the
    // parent happens only through the flag below.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so after a break id can only be this resource.
      id = R.id.loading_spinner_layout;
      View loadingSpinnerLayout = rootView.findViewById(id);
      if (loadingSpinnerLayout == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here.
      return new FragmentPlaceholderBinding((FrameLayout) rootView, loadingSpinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
