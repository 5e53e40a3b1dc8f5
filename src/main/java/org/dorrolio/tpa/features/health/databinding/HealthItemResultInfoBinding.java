/*
 * Binds the view tree of layout health_item_result_info to a title and a value text view under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which can also bind a tree
 * created elsewhere. bind finds the two children in order and constructs the binding only when
 * both are present, so its fields never hold null.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class HealthItemResultInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView healthResultInfoItemTitle;

  @NonNull
  public final MaterialTextView healthResultInfoItemValue;

  private HealthItemResultInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView healthResultInfoItemTitle,
      @NonNull MaterialTextView healthResultInfoItemValue) {
    this.rootView = rootView;
    this.healthResultInfoItemTitle = healthResultInfoItemTitle;
    this.healthResultInfoItemValue = healthResultInfoItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthItemResultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither a parent nor attaching, so the caller must place the root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthItemResultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.health_item_result_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthItemResultInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Title is looked up before value, so when both are missing only
      // health_result_info_item_title appears in the thrown message.
      id = R.id.health_result_info_item_title;
      MaterialTextView healthResultInfoItemTitle = rootView.findViewById(id);
      if (healthResultInfoItemTitle == null) {
        break missingId;
      }

      id = R.id.health_result_info_item_value;
      MaterialTextView healthResultInfoItemValue = rootView.findViewById(id);
      if (healthResultInfoItemValue == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout throws
      // ClassCastException after both children were found.
      return new HealthItemResultInfoBinding((ConstraintLayout) rootView,
          healthResultInfoItemTitle, healthResultInfoItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
