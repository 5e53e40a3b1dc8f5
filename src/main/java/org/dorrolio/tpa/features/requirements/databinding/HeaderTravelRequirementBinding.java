/*
 * Binds a header layout whose root text view is itself the origin and destination title, so both
 * fields point to the same MaterialTextView. inflate builds the view without attaching it, adds it
 * to the parent if asked, and passes the root to bind.
 */
package org.dorrolio.tpa.features.requirements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.requirements.R;

public final class HeaderTravelRequirementBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView requirementOriginDestinationTitle;

  private HeaderTravelRequirementBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView requirementOriginDestinationTitle) {
    this.rootView = rootView;
    this.requirementOriginDestinationTitle = requirementOriginDestinationTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTravelRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTravelRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated text view rather than the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.header_travel_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTravelRequirementBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; the root must be a MaterialTextView, or this cast throws
    // ClassCastException.
    MaterialTextView requirementOriginDestinationTitle = (MaterialTextView) rootView;

    return new HeaderTravelRequirementBinding((MaterialTextView) rootView,
        requirementOriginDestinationTitle);
  }
}
