/*
 * Binds one row layout of the travel requirements list, exposing its section indicator image and
 * value text next to the ConstraintLayout root. Inflation goes through bind, which finds both
 * children by id, in that order, and throws an exception naming the first one that is absent.
 * Callers that already hold a row view can call bind directly.
 */
package org.dorrolio.tpa.features.requirements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.requirements.R;

public final class ItemTravelRequirementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemRequirementSectionIndicator;

  @NonNull
  public final MaterialTextView requirementItemValue;

  private ItemTravelRequirementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemRequirementSectionIndicator,
      @NonNull MaterialTextView requirementItemValue) {
    this.rootView = rootView;
    this.itemRequirementSectionIndicator = itemRequirementSectionIndicator;
    this.requirementItemValue = requirementItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater returns the row root rather than the parent, while
    // still using the parent for layout params.
    View root = inflater.inflate(R.layout.item_travel_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelRequirementBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup, break skips the return with id still set. For example, a row
    // without its value text fails with requirement_item_value named in the message.
    missingId: {
      id = R.id.item_requirement_section_indicator;
      ImageView itemRequirementSectionIndicator = rootView.findViewById(id);
      if (itemRequirementSectionIndicator == null) {
        break missingId;
      }

      id = R.id.requirement_item_value;
      MaterialTextView requirementItemValue = rootView.findViewById(id);
      if (requirementItemValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTravelRequirementBinding((ConstraintLayout) rootView,
          itemRequirementSectionIndicator, requirementItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
