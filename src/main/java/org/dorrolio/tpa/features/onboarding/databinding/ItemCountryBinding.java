/*
 * Binds the country item layout, whose root is itself the single MaterialTextView, so the binding
 * holds only that view and looks up no children. The inflate overloads expand the layout and hand
 * the root to bind, which checks it against null and casts it.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import org.dorrolio.tpa.features.onboarding.R;

/**
 * A view binding for the {@code layout/item_country.xml} layout file.
 */
public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private ItemCountryBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  /**
   * Returns a parentless root; its layout_ attributes are not applied because no parent is given.
   */
  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the addView call below uses it.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is rootView when no view is given.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the view is not a MaterialTextView, for instance a
    // wrapper around the item.
    return new ItemCountryBinding((MaterialTextView) rootView);
  }
}
