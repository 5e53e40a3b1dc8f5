/*
 * Binds the id-tagged views of item_flight_info, a ConstraintLayout-rooted layout holding eight
 * text and image views. inflate creates the tree, and bind looks up those eight children by id;
 * the ninth field is the root itself, reached without a lookup. ItemStoredFlightBinding.bind also
 * builds this binding on a view found inside its own layout, so the root here need not come from
 * inflate.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class ItemFlightInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView itemFlightDepartureDate;

  @NonNull
  public final MaterialTextView itemFlightDestinationCode;

  @NonNull
  public final MaterialTextView itemFlightDestinationName;

  @NonNull
  public final MaterialTextView itemFlightDetails;

  /**
   * Holds the root view itself, so it is the same object getRoot returns. bind fills it by casting
   * rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout itemFlightDetailsView;

  @NonNull
  public final ImageView itemFlightImage;

  @NonNull
  public final MaterialTextView itemFlightOriginCode;

  @NonNull
  public final MaterialTextView itemFlightOriginName;

  @NonNull
  public final MaterialTextView itemFlightStops;

  /**
   * Called only from bind; rootView and itemFlightDetailsView receive the same object.
   */
  private ItemFlightInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView itemFlightDepartureDate,
      @NonNull MaterialTextView itemFlightDestinationCode,
      @NonNull MaterialTextView itemFlightDestinationName,
      @NonNull MaterialTextView itemFlightDetails,
      @NonNull ConstraintLayout itemFlightDetailsView, @NonNull ImageView itemFlightImage,
      @NonNull MaterialTextView itemFlightOriginCode,
      @NonNull MaterialTextView itemFlightOriginName,
      @NonNull MaterialTextView itemFlightStops) {
    this.rootView = rootView;
    this.itemFlightDepartureDate = itemFlightDepartureDate;
    this.itemFlightDestinationCode = itemFlightDestinationCode;
    this.itemFlightDestinationName = itemFlightDestinationName;
    this.itemFlightDetails = itemFlightDetails;
    this.itemFlightDetailsView = itemFlightDetailsView;
    this.itemFlightImage = itemFlightImage;
    this.itemFlightOriginCode = itemFlightOriginCode;
    this.itemFlightOriginName = itemFlightOriginName;
    this.itemFlightStops = itemFlightStops;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root rather than parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_flight_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView's subtree. The first missing id ends the search and is named in
   * the exception, and a view of the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ItemFlightInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.item_flight_details;
      MaterialTextView itemFlightDetails = rootView.findViewById(id);
      if (itemFlightDetails == null) {
        break missingId;
      }

      // Not looked up by id: the root is cast directly, so id keeps its last value and no null
      // check is needed. A root that is not a ConstraintLayout throws ClassCastException here,
      // before the remaining lookups run.
      ConstraintLayout itemFlightDetailsView = (ConstraintLayout) rootView;

      id = R.id.item_flight_image;
      ImageView itemFlightImage = rootView.findViewById(id);
      if (itemFlightImage == null) {
        break missingId;
      }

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

      id = R.id.item_flight_stops;
      MaterialTextView itemFlightStops = rootView.findViewById(id);
      if (itemFlightStops == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast here cannot fail, since the
      // same cast above already passed.
      return new ItemFlightInfoBinding((ConstraintLayout) rootView, itemFlightDepartureDate,
          itemFlightDestinationCode, itemFlightDestinationName, itemFlightDetails,
          itemFlightDetailsView, itemFlightImage, itemFlightOriginCode, itemFlightOriginName,
          itemFlightStops);
    }
    // Turns the failing numeric id into package:id/entry form, for example ending in
    // id/item_flight_stops when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
