/*
 * Binds the item_flight_details card layout to text views for airline, departure date, origin and
 * destination, each place with a code and a name. inflate builds the card without attaching it and
 * passes it to bind. bind looks up the seven text views by ID and stops at the first one missing.
 * It also exposes the root card twice, once through getRoot and once as itemFlightDetailsView. The
 * root must be a MaterialCardView, because bind casts it.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.app.R;

public final class ItemFlightDetailsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView itemFlightAirlineCode;

  @NonNull
  public final MaterialTextView itemFlightAirlineName;

  @NonNull
  public final MaterialTextView itemFlightDepartureDate;

  @NonNull
  public final MaterialTextView itemFlightDestinationCode;

  @NonNull
  public final MaterialTextView itemFlightDestinationName;

  /**
   * This field refers to the same object as rootView, so changes made through either affect one
   * card.
   */
  @NonNull
  public final MaterialCardView itemFlightDetailsView;

  @NonNull
  public final MaterialTextView itemFlightOriginCode;

  @NonNull
  public final MaterialTextView itemFlightOriginName;

  private ItemFlightDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView itemFlightAirlineCode,
      @NonNull MaterialTextView itemFlightAirlineName,
      @NonNull MaterialTextView itemFlightDepartureDate,
      @NonNull MaterialTextView itemFlightDestinationCode,
      @NonNull MaterialTextView itemFlightDestinationName,
      @NonNull MaterialCardView itemFlightDetailsView,
      @NonNull MaterialTextView itemFlightOriginCode,
      @NonNull MaterialTextView itemFlightOriginName) {
    this.rootView = rootView;
    this.itemFlightAirlineCode = itemFlightAirlineCode;
    this.itemFlightAirlineName = itemFlightAirlineName;
    this.itemFlightDepartureDate = itemFlightDepartureDate;
    this.itemFlightDestinationCode = itemFlightDestinationCode;
    this.itemFlightDestinationName = itemFlightDestinationName;
    this.itemFlightDetailsView = itemFlightDetailsView;
    this.itemFlightOriginCode = itemFlightOriginCode;
    this.itemFlightOriginName = itemFlightOriginName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload returns a detached card, which suits a caller that adds the card to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is never attached by the inflater; the optional parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_flight_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlightDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID keeps its mixed capitalisation and must match the layout exactly, or the lookup
      // returns null and the bind fails.
      id = R.id.item_Flight_Airline_Code;
      MaterialTextView itemFlightAirlineCode = rootView.findViewById(id);
      if (itemFlightAirlineCode == null) {
        break missingId;
      }

      // The lookups follow field order, so id ends up holding the first missing view in that
      // order.
      id = R.id.item_flight_airline_name;
      MaterialTextView itemFlightAirlineName = rootView.findViewById(id);
      if (itemFlightAirlineName == null) {
        break missingId;
      }

      id = R.id.item_flight_departure_date;
      MaterialTextView itemFlightDepartureDate = rootView.findViewById(id);
      if (itemFlightDepartureDate == null) {
        break missingId;
      }

      id = R.id.item_flight_destination_code;
      MaterialTextView itemFlightDestinationCode = rootView.findViewById(id);
      if (itemFlightDestinationCode == null) {
        break missingId;
      }

      id = R.id.item_flight_destination_name;
      MaterialTextView itemFlightDestinationName = rootView.findViewById(id);
      if (itemFlightDestinationName == null) {
        break missingId;
      }

      // The card view is the root itself, so no lookup or null check is needed; a non-card root
      // fails here with a ClassCastException.
      MaterialCardView itemFlightDetailsView = (MaterialCardView) rootView;

      // Lookups continue after the cast, and id still tracks the last attempted ID.
      id = R.id.item_flight_origin_code;
      MaterialTextView itemFlightOriginCode = rootView.findViewById(id);
      if (itemFlightOriginCode == null) {
        break missingId;
      }

      id = R.id.item_flight_origin_name;
      MaterialTextView itemFlightOriginName = rootView.findViewById(id);
      if (itemFlightOriginName == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as itemFlightDetailsView.
      return new ItemFlightDetailsBinding((MaterialCardView) rootView, itemFlightAirlineCode,
          itemFlightAirlineName, itemFlightDepartureDate, itemFlightDestinationCode,
          itemFlightDestinationName, itemFlightDetailsView, itemFlightOriginCode,
          itemFlightOriginName);
    }
    // If, for example, only the origin name is missing, every earlier lookup succeeds and the
    // message names R.id.item_flight_origin_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
