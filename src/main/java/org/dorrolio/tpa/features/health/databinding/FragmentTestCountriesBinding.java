/*
 * Binds the view tree of layout fragment_test_countries to typed fields for a countries
 * RecyclerView and two text views. inflate creates the tree and always finishes in bind, while
 * bind alone serves trees that already exist. bind searches the root's subtree for three ids in
 * turn and builds the binding only after all three are found.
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

public final class FragmentTestCountriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView healthCountriesList;

  @NonNull
  public final MaterialTextView healthCountryCountriesAllowed;

  @NonNull
  public final MaterialTextView healthCountryTitle;

  private FragmentTestCountriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView healthCountriesList,
      @NonNull MaterialTextView healthCountryCountriesAllowed,
      @NonNull MaterialTextView healthCountryTitle) {
    this.rootView = rootView;
    this.healthCountriesList = healthCountriesList;
    this.healthCountryCountriesAllowed = healthCountryCountriesAllowed;
    this.healthCountryTitle = healthCountryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestCountriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run list, then healthCountryCountriesAllowed, then title. If the list and the
      // title are both absent, only the list's id is reported, because the block is left at the
      // first miss.
      id = R.id.health_countries_list;
      RecyclerView healthCountriesList = rootView.findViewById(id);
      if (healthCountriesList == null) {
        break missingId;
      }

      id = R.id.health_country_countries_allowed;
      MaterialTextView healthCountryCountriesAllowed = rootView.findViewById(id);
      if (healthCountryCountriesAllowed == null) {
        break missingId;
      }

      id = R.id.health_country_title;
      MaterialTextView healthCountryTitle = rootView.findViewById(id);
      if (healthCountryTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a missing child
      // is reported before a wrong root type would raise ClassCastException.
      return new FragmentTestCountriesBinding((ConstraintLayout) rootView,
          healthCountriesList, healthCountryCountriesAllowed, healthCountryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
