/*
 * Binds the view tree of layout fragment_vaccine_countries to typed fields for a countries
 * RecyclerView, the text view healthCountryLabLocatorAllowed and a title. Callers get a binding
 * either by inflating through one of the two inflate overloads or by passing an existing tree to
 * bind, and inflation always ends in bind. bind looks up the three ids in order and returns a
 * binding only when every one is present.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.health.R;

public final class FragmentVaccineCountriesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView healthCountriesList;

  @NonNull
  public final MaterialTextView healthCountryLabLocatorAllowed;

  @NonNull
  public final MaterialTextView healthCountryTitle;

  private FragmentVaccineCountriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView healthCountriesList,
      @NonNull MaterialTextView healthCountryLabLocatorAllowed,
      @NonNull MaterialTextView healthCountryTitle) {
    this.rootView = rootView;
    this.healthCountriesList = healthCountriesList;
    this.healthCountryLabLocatorAllowed = healthCountryLabLocatorAllowed;
    this.healthCountryTitle = healthCountryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaccineCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVaccineCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vaccine_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVaccineCountriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides the error: a tree lacking both
      // health_country_lab_locator_allowed and health_country_title reports only the former.
      id = R.id.health_countries_list;
      RecyclerView healthCountriesList = rootView.findViewById(id);
      if (healthCountriesList == null) {
        break missingId;
      }

      id = R.id.health_country_lab_locator_allowed;
      MaterialTextView healthCountryLabLocatorAllowed = rootView.findViewById(id);
      if (healthCountryLabLocatorAllowed == null) {
        break missingId;
      }

      id = R.id.health_country_title;
      MaterialTextView healthCountryTitle = rootView.findViewById(id);
      if (healthCountryTitle == null) {
        break missingId;
      }

      return new FragmentVaccineCountriesBinding((ConstraintLayout) rootView,
          healthCountriesList, healthCountryLabLocatorAllowed, healthCountryTitle);
    }
    // Only a break reaches here, and id still holds the failed lookup. getResourceName expands it
    // to package:id/entry form for the message, and the failure is thrown as NullPointerException
    // rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
