/*
 * Binds layout health_country_item, whose root is the single text view healthResultsName. Both
 * inflate overloads end in bind, which performs no lookup: it checks the root for null and casts
 * it, so getRoot and healthResultsName return the same object.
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

public final class HealthCountryItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView healthResultsName;

  private HealthCountryItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView healthResultsName) {
    this.rootView = rootView;
    this.healthResultsName = healthResultsName;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root by hand.
    View root = inflater.inflate(R.layout.health_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthCountryItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind assumes the root is the text view, so the cast throws ClassCastException if the
    // layout's root is any other view type.
    MaterialTextView healthResultsName = (MaterialTextView) rootView;

    return new HealthCountryItemBinding((MaterialTextView) rootView, healthResultsName);
  }
}
