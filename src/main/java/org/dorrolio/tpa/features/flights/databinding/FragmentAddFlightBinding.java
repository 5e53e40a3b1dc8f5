/*
 * Binds the fragment_add_flight layout, a ConstraintLayout holding an airline spinner,
 * booking-reference and departure-date text inputs with their titles, an info image and a retrieve
 * button. Both inflate overloads end in bind, which looks up the ten child views by id and returns
 * a binding only when all ten are found. A missing child stops bind with a NullPointerException
 * that names the resource, so the layout and the ids used here must stay in step.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class FragmentAddFlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner chooseAirlineSpinner;

  @NonNull
  public final MaterialTextView flightsAirlineTitle;

  /**
   * The outer text-input container; the editable field itself is flightsBookingRefEditText, looked
   * up separately.
   */
  @NonNull
  public final TextInputLayout flightsBookingRef;

  @NonNull
  public final TextInputEditText flightsBookingRefEditText;

  @NonNull
  public final ImageView flightsBookingRefInfo;

  @NonNull
  public final MaterialTextView flightsBookingRefTitle;

  @NonNull
  public final TextInputLayout flightsDepartureDate;

  @NonNull
  public final TextInputEditText flightsDepartureDateEditText;

  @NonNull
  public final MaterialTextView flightsDepartureDateTitle;

  @NonNull
  public final Button flightsRetrieveFlightsButton;

  /**
   * Private so that instances come only from bind, after each view has been checked as non-null.
   */
  private FragmentAddFlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner chooseAirlineSpinner, @NonNull MaterialTextView flightsAirlineTitle,
      @NonNull TextInputLayout flightsBookingRef,
      @NonNull TextInputEditText flightsBookingRefEditText, @NonNull ImageView flightsBookingRefInfo,
      @NonNull MaterialTextView flightsBookingRefTitle,
      @NonNull TextInputLayout flightsDepartureDate,
      @NonNull TextInputEditText flightsDepartureDateEditText,
      @NonNull MaterialTextView flightsDepartureDateTitle,
      @NonNull Button flightsRetrieveFlightsButton) {
    this.rootView = rootView;
    this.chooseAirlineSpinner = chooseAirlineSpinner;
    this.flightsAirlineTitle = flightsAirlineTitle;
    this.flightsBookingRef = flightsBookingRef;
    this.flightsBookingRefEditText = flightsBookingRefEditText;
    this.flightsBookingRefInfo = flightsBookingRefInfo;
    this.flightsBookingRefTitle = flightsBookingRefTitle;
    this.flightsDepartureDate = flightsDepartureDate;
    this.flightsDepartureDateEditText = flightsDepartureDateEditText;
    this.flightsDepartureDateTitle = flightsDepartureDateTitle;
    this.flightsRetrieveFlightsButton = flightsRetrieveFlightsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the view is returned unattached and parent only supplies layout
   * params; with true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentAddFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFlightBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.choose_airline_spinner;
      // findViewById searches rootView and its descendants; the generic result is cast to Spinner
      // on assignment, so a view of another type under this id throws ClassCastException.
      Spinner chooseAirlineSpinner = rootView.findViewById(id);
      if (chooseAirlineSpinner == null) {
        break missingId;
      }

      id = R.id.flights_airline_title;
      MaterialTextView flightsAirlineTitle = rootView.findViewById(id);
      if (flightsAirlineTitle == null) {
        break missingId;
      }

      id = R.id.flights_booking_ref;
      TextInputLayout flightsBookingRef = rootView.findViewById(id);
      if (flightsBookingRef == null) {
        break missingId;
      }

      id = R.id.flights_booking_ref_edit_text;
      TextInputEditText flightsBookingRefEditText = rootView.findViewById(id);
      if (flightsBookingRefEditText == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss: if flights_booking_ref_info is
      // absent, id is left as R.id.flights_booking_ref_info and the later views are never
      // searched.
      id = R.id.flights_booking_ref_info;
      ImageView flightsBookingRefInfo = rootView.findViewById(id);
      if (flightsBookingRefInfo == null) {
        break missingId;
      }

      id = R.id.flights_booking_ref_title;
      MaterialTextView flightsBookingRefTitle = rootView.findViewById(id);
      if (flightsBookingRefTitle == null) {
        break missingId;
      }

      id = R.id.flights_departure_date;
      TextInputLayout flightsDepartureDate = rootView.findViewById(id);
      if (flightsDepartureDate == null) {
        break missingId;
      }

      id = R.id.flights_departure_date_edit_text;
      TextInputEditText flightsDepartureDateEditText = rootView.findViewById(id);
      if (flightsDepartureDateEditText == null) {
        break missingId;
      }

      id = R.id.flights_departure_date_title;
      MaterialTextView flightsDepartureDateTitle = rootView.findViewById(id);
      if (flightsDepartureDateTitle == null) {
        break missingId;
      }

      id = R.id.flights_retrieve_flights_button;
      Button flightsRetrieveFlightsButton = rootView.findViewById(id);
      if (flightsRetrieveFlightsButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast assumes the layout's top view
      // is a ConstraintLayout.
      return new FragmentAddFlightBinding((ConstraintLayout) rootView, chooseAirlineSpinner, flightsAirlineTitle, flightsBookingRef, flightsBookingRefEditText, flightsBookingRefInfo, flightsBookingRefTitle, flightsDepartureDate, flightsDepartureDateEditText, flightsDepartureDateTitle, flightsRetrieveFlightsButton);
    }
    // getResourceName turns the stored id into its package:type/name form so the error message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
