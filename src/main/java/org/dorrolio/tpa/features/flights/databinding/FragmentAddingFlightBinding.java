/*
 * Binds the fragment_adding_flight layout: a ConstraintLayout with a title, a multiple-choice
 * text, a RecyclerView of flights and a none-of-these label. inflate creates the view and passes
 * it to bind, which resolves the four children in order and builds the binding only if none is
 * missing; otherwise it throws a NullPointerException naming the first absent id.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class FragmentAddingFlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView flightMultipleChoiceText;

  @NonNull
  public final MaterialTextView flightSelectFlightTitle;

  /**
   * This binding sets no adapter or layout manager on the list; the caller provides them.
   */
  @NonNull
  public final RecyclerView flightsList;

  @NonNull
  public final MaterialTextView flightsNoneOfTheseButtonLabel;

  private FragmentAddingFlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView flightMultipleChoiceText,
      @NonNull MaterialTextView flightSelectFlightTitle, @NonNull RecyclerView flightsList,
      @NonNull MaterialTextView flightsNoneOfTheseButtonLabel) {
    this.rootView = rootView;
    this.flightMultipleChoiceText = flightMultipleChoiceText;
    this.flightSelectFlightTitle = flightSelectFlightTitle;
    this.flightsList = flightsList;
    this.flightsNoneOfTheseButtonLabel = flightsNoneOfTheseButtonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddingFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddingFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if given, still supplies layout
    // params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_adding_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddingFlightBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.flight_multiple_choice_text;
      MaterialTextView flightMultipleChoiceText = rootView.findViewById(id);
      if (flightMultipleChoiceText == null) {
        break missingId;
      }

      id = R.id.flight_select_flight_title;
      MaterialTextView flightSelectFlightTitle = rootView.findViewById(id);
      if (flightSelectFlightTitle == null) {
        break missingId;
      }

      id = R.id.flights_list;
      RecyclerView flightsList = rootView.findViewById(id);
      if (flightsList == null) {
        break missingId;
      }

      id = R.id.flights_none_of_these_button_label;
      MaterialTextView flightsNoneOfTheseButtonLabel = rootView.findViewById(id);
      if (flightsNoneOfTheseButtonLabel == null) {
        break missingId;
      }

      // All four children were found; the root is cast to ConstraintLayout, so a different root
      // type throws ClassCastException.
      return new FragmentAddingFlightBinding((ConstraintLayout) rootView, flightMultipleChoiceText, flightSelectFlightTitle, flightsList, flightsNoneOfTheseButtonLabel);
    }
    // For example, if flights_list is missing, id is R.id.flights_list and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
