/*
 * Binds a layout whose only use here is its root FrameLayout: no child views are looked up.
 * inflate creates the tree and passes it to bind, which null-checks the root and casts it.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.health.R;

public final class FragmentRegulaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRegulaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_regula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegulaBinding bind(@NonNull View rootView) {
    // A child-less binding has no lookups to fail, so this explicit check is what turns a null
    // root into a NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a FrameLayout; any other class throws a ClassCastException.
    return new FragmentRegulaBinding((FrameLayout) rootView);
  }
}
