/*
 * Binds the view tree of layout health_item_result to typed fields for a guideline, a background
 * view, a date and a name text view, and a logo image, all under a ConstraintLayout root. Both
 * inflate overloads end in bind, the one place that finds the children and builds the binding.
 * bind looks up five ids in a fixed order, leaves at the first one that is missing and reports it
 * by name. Only when all five exist does it cast the root and construct the binding.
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

public final class HealthItemResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as is healthResultBackgroundLayout, so bind accepts any view type under
   * these ids, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final View healthResultBackgroundLayout;

  @NonNull
  public final MaterialTextView healthResultDate;

  @NonNull
  public final MaterialTextView healthResultsName;

  @NonNull
  public final ImageView testResultsLogo;

  private HealthItemResultBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
      @NonNull View healthResultBackgroundLayout, @NonNull MaterialTextView healthResultDate,
      @NonNull MaterialTextView healthResultsName, @NonNull ImageView testResultsLogo) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.healthResultBackgroundLayout = healthResultBackgroundLayout;
    this.healthResultDate = healthResultDate;
    this.healthResultsName = healthResultsName;
    this.testResultsLogo = testResultsLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater give the root layout params from
    // that parent. Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.health_item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthItemResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.health_results_name;
      MaterialTextView healthResultsName = rootView.findViewById(id);
      if (healthResultsName == null) {
        break missingId;
      }

      id = R.id.test_results_logo;
      ImageView testResultsLogo = rootView.findViewById(id);
      if (testResultsLogo == null) {
        break missingId;
      }

      return new HealthItemResultBinding((ConstraintLayout) rootView, guideline,
          healthResultBackgroundLayout, healthResultDate, healthResultsName, testResultsLogo);
    }
    // For example, a tree lacking test_results_logo passes the first four lookups and throws with
    // a message ending in id/test_results_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
