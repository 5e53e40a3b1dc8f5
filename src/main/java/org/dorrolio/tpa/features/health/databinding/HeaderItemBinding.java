/*
 * Binds layout header_item, whose root is itself the one text view, so no child lookup is needed.
 * inflate creates the tree and passes it to bind, which casts the root and stores it twice, as
 * rootView and as healthResultsTitle.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView healthResultsTitle;

  private HeaderItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView healthResultsTitle) {
    this.rootView = rootView;
    this.healthResultsTitle = healthResultsTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the id lookups used in other bindings. With no
    // child to search, a null root would otherwise pass the cast, since casting null succeeds, and
    // produce a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView healthResultsTitle = (MaterialTextView) rootView;

    return new HeaderItemBinding((MaterialTextView) rootView, healthResultsTitle);
  }
}
