/*
 * Binds the fragment_start_destination layout, whose FrameLayout root holds an included loading
 * screen. inflate builds the views and passes the root to bind. bind finds the included layout by
 * ID and binds it through LoadingScreenBinding. As a result, the loading screen's own children are
 * checked at the same time, and a missing one fails the whole bind.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.app.R;

public final class FragmentStartDestinationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingScreenBinding startDestinationLoadingSpinnerLayout;

  private FragmentStartDestinationBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingScreenBinding startDestinationLoadingSpinnerLayout) {
    this.rootView = rootView;
    this.startDestinationLoadingSpinnerLayout = startDestinationLoadingSpinnerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root type is FrameLayout here, unlike the ConstraintLayout roots of the other bindings
    // in this package.
    return rootView;
  }

  @NonNull
  public static FragmentStartDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so attachment is handled explicitly below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_start_destination, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartDestinationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The included layout is found under the ID given at the include site, not under the ID of
      // the loading screen's own root.
      id = R.id.start_destination_loading_spinner_layout;
      View startDestinationLoadingSpinnerLayout = rootView.findViewById(id);
      if (startDestinationLoadingSpinnerLayout == null) {
        break missingId;
      }
      // This nested bind may throw its own NullPointerException, naming a loading-screen child
      // rather than this include.
      LoadingScreenBinding binding_startDestinationLoadingSpinnerLayout = LoadingScreenBinding.bind(startDestinationLoadingSpinnerLayout);

      // The cast to FrameLayout throws a ClassCastException if the root is of any other type.
      return new FragmentStartDestinationBinding((FrameLayout) rootView,
          binding_startDestinationLoadingSpinnerLayout);
    }
    // This is reached only when the include itself is missing, and it reports that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
