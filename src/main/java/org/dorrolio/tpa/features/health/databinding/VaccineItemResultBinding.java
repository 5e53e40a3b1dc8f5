/*
 * Holds typed references to the views of the vaccine_item_result layout so callers reach them
 * without repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * finds each required child by id, fails fast if any is absent, and only then builds the binding
 * through the private constructor. The fields are final and set once, so a binding stays tied to
 * the one view tree it was made from.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class VaccineItemResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View guideline;

  @NonNull
  public final View healthResultBackgroundLayout;

  @NonNull
  public final MaterialTextView healthResultDate;

  @NonNull
  public final ImageView healthResultsLogo;

  @NonNull
  public final MaterialTextView healthResultsName;

  private VaccineItemResultBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
      @NonNull View healthResultBackgroundLayout, @NonNull MaterialTextView healthResultDate,
      @NonNull ImageView healthResultsLogo, @NonNull MaterialTextView healthResultsName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.healthResultBackgroundLayout = healthResultBackgroundLayout;
    this.healthResultDate = healthResultDate;
    this.healthResultsLogo = healthResultsLogo;
    this.healthResultsName = healthResultsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccineItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the root without parent layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccineItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are computed from it. Attaching is done
    // separately so that bind receives the inflated root rather than the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.vaccine_item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccineItemResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw below, and reaching the return means
    // all five views were found. The id left in the variable is always the first missing one in
    // this order.
    missingId: {
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.health_result_background_layout;
      View healthResultBackgroundLayout = rootView.findViewById(id);
      if (healthResultBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.health_result_date;
      MaterialTextView healthResultDate = rootView.findViewById(id);
      if (healthResultDate == null) {
        break missingId;
      }

      id = R.id.health_results_logo;
      ImageView healthResultsLogo = rootView.findViewById(id);
      if (healthResultsLogo == null) {
        break missingId;
      }

      id = R.id.health_results_name;
      MaterialTextView healthResultsName = rootView.findViewById(id);
      if (healthResultsName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with a ClassCastException rather than the missing-view error.
      return new VaccineItemResultBinding((ConstraintLayout) rootView, guideline,
          healthResultBackgroundLayout, healthResultDate, healthResultsLogo, healthResultsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
