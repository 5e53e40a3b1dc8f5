/*
 * Binds the views of item_stored_flight under its ConstraintLayout root, including an embedded
 * item_flight_info section exposed as a nested ItemFlightInfoBinding rather than as a plain view.
 * bind looks up each required child by id, hands the embedded section's view to
 * ItemFlightInfoBinding.bind, and passes everything to the private constructor; inflate just
 * builds the tree first. Any missing id, at either level, makes bind throw instead of returning a
 * binding.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class ItemStoredFlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group flightTestDetailsGroup;

  /**
   * A full binding for the embedded section, so its views are reached as flightsFlightsDetails
   * followed by that binding's field.
   */
  @NonNull
  public final ItemFlightInfoBinding flightsFlightsDetails;

  @NonNull
  public final ImageView flightsFlightsFlightSeparator;

  @NonNull
  public final ChipGroup flightsFlightsGroup;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout flightsFlightsItem;

  @NonNull
  public final Chip flightsFlightsStatus;

  @NonNull
  public final MaterialButton flightsFlightsStatusButton;

  @NonNull
  public final MaterialTextView flightsFlightsTravelRequirements;

  /**
   * Called only from bind, with the nested binding already built and every view checked non-null.
   */
  private ItemStoredFlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group flightTestDetailsGroup, @NonNull ItemFlightInfoBinding flightsFlightsDetails,
      @NonNull ImageView flightsFlightsFlightSeparator, @NonNull ChipGroup flightsFlightsGroup,
      @NonNull ConstraintLayout flightsFlightsItem, @NonNull Chip flightsFlightsStatus,
      @NonNull MaterialButton flightsFlightsStatusButton,
      @NonNull MaterialTextView flightsFlightsTravelRequirements) {
    this.rootView = rootView;
    this.flightTestDetailsGroup = flightTestDetailsGroup;
    this.flightsFlightsDetails = flightsFlightsDetails;
    this.flightsFlightsFlightSeparator = flightsFlightsFlightSeparator;
    this.flightsFlightsGroup = flightsFlightsGroup;
    this.flightsFlightsItem = flightsFlightsItem;
    this.flightsFlightsStatus = flightsFlightsStatus;
    this.flightsFlightsStatusButton = flightsFlightsStatusButton;
    this.flightsFlightsTravelRequirements = flightsFlightsTravelRequirements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoredFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoredFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind searches the layout's own root, not parent. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stored_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order below, and the first missing id stops the search. A view whose
   * class differs from its variable's type throws ClassCastException.
   */
  @NonNull
  public static ItemStoredFlightBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.flight_test_details_group;
      Group flightTestDetailsGroup = rootView.findViewById(id);
      if (flightTestDetailsGroup == null) {
        break missingId;
      }

      id = R.id.flights_flights_details;
      // Kept as a plain View: its concrete class is only checked inside
      // ItemFlightInfoBinding.bind, which casts it to ConstraintLayout.
      View flightsFlightsDetails = rootView.findViewById(id);
      if (flightsFlightsDetails == null) {
        break missingId;
      }
      // If a view inside the embedded section is missing, the NullPointerException comes from this
      // nested call and names that inner id, not from this method's own throw. The remaining
      // lookups here then never run.
      ItemFlightInfoBinding binding_flightsFlightsDetails = ItemFlightInfoBinding.bind(flightsFlightsDetails);

      id = R.id.flights_flights_flight_separator;
      ImageView flightsFlightsFlightSeparator = rootView.findViewById(id);
      if (flightsFlightsFlightSeparator == null) {
        break missingId;
      }

      id = R.id.flights_flights_group;
      ChipGroup flightsFlightsGroup = rootView.findViewById(id);
      if (flightsFlightsGroup == null) {
        break missingId;
      }

      // Taken from the root by cast, with no id lookup, so id still holds the previous value and
      // nothing can be reported missing for this field.
      ConstraintLayout flightsFlightsItem = (ConstraintLayout) rootView;

      id = R.id.flights_flights_status;
      Chip flightsFlightsStatus = rootView.findViewById(id);
      if (flightsFlightsStatus == null) {
        break missingId;
      }

      id = R.id.flights_flights_status_button;
      MaterialButton flightsFlightsStatusButton = rootView.findViewById(id);
      if (flightsFlightsStatusButton == null) {
        break missingId;
      }

      id = R.id.flights_flights_travel_requirements;
      MaterialTextView flightsFlightsTravelRequirements = rootView.findViewById(id);
      if (flightsFlightsTravelRequirements == null) {
        break missingId;
      }

      return new ItemStoredFlightBinding((ConstraintLayout) rootView, flightTestDetailsGroup,
          binding_flightsFlightsDetails, flightsFlightsFlightSeparator, flightsFlightsGroup,
          flightsFlightsItem, flightsFlightsStatus, flightsFlightsStatusButton,
          flightsFlightsTravelRequirements);
    }
    // Gives the failing id in package:id/entry form; for example, an absent status chip yields a
    // name ending in id/flights_flights_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
