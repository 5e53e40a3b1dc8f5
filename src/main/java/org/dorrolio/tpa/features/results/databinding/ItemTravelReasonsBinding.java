/*
 * Binds the item_travel_reasons layout, whose single view is a MaterialTextView acting as both
 * root and content. No id lookups happen: bind only checks for null and casts the given view, so
 * both stored references point at the same object.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class ItemTravelReasonsBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView reasonItemValue;

  private ItemTravelReasonsBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView reasonItemValue) {
    this.rootView = rootView;
    this.reasonItemValue = reasonItemValue;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_travel_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelReasonsBinding bind(@NonNull View rootView) {
    // This explicit check replaces the id-based error path used by the other holders, because
    // there are no child ids to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws a ClassCastException here; reasonItemValue and getRoot()
    // return the same view.
    MaterialTextView reasonItemValue = (MaterialTextView) rootView;

    return new ItemTravelReasonsBinding((MaterialTextView) rootView, reasonItemValue);
  }
}
