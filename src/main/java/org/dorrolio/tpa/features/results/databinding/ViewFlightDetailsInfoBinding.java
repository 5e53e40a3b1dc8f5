/*
 * Holds direct references to the views of the view_flight_details_info layout, so callers can
 * reach each text view without looking it up again. Both inflate overloads end in bind, which
 * finds each child by ID under the given root, casts the root to ConstraintLayout and passes
 * everything to the private constructor. Because instances come only from bind, every field holds
 * a found view; otherwise bind fails with a NullPointerException that names the first missing ID.
 * The root itself fills both rootView and itemFlightDetailsView.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class ViewFlightDetailsInfoBinding implements ViewBinding {
    /**
     * Stays private and is exposed through getRoot, which returns the same object as
     * itemFlightDetailsView.
     */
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
     * This is not a child lookup: bind fills it with the root view itself, so it and getRoot() are
     * one object.
     */
    @NonNull
    public final ConstraintLayout itemFlightDetailsView;

    @NonNull
    public final MaterialTextView itemFlightOriginCode;

    @NonNull
    public final MaterialTextView itemFlightOriginName;

    /**
     * The constructor is private, so bind is the only way in, and bind has already rejected every
     * null argument.
     */
    private ViewFlightDetailsInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView itemFlightDepartureDate,
            @NonNull MaterialTextView itemFlightDestinationCode,
            @NonNull MaterialTextView itemFlightDestinationName,
            @NonNull MaterialTextView itemFlightDetails,
            @NonNull ConstraintLayout itemFlightDetailsView,
            @NonNull MaterialTextView itemFlightOriginCode,
            @NonNull MaterialTextView itemFlightOriginName) {
        this.rootView = rootView;
        this.itemFlightDepartureDate = itemFlightDepartureDate;
        this.itemFlightDestinationCode = itemFlightDestinationCode;
        this.itemFlightDestinationName = itemFlightDestinationName;
        this.itemFlightDetails = itemFlightDetails;
        this.itemFlightDetailsView = itemFlightDetailsView;
        this.itemFlightOriginCode = itemFlightOriginCode;
        this.itemFlightOriginName = itemFlightOriginName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFlightDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFlightDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent is still passed so the inflater can build
        // matching layout params, and attaching is done by the explicit addView below. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_flight_details_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFlightDetailsInfoBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its resource name can be reported.
        int id;
        // Lookups run in field-name order, so when several views are missing only the first in
        // that order is reported.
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

            // The cast sits after four lookups. A root that is not a ConstraintLayout, in a layout
            // that also lacks one of those earlier children, reports the missing ID rather than a
            // ClassCastException.
            ConstraintLayout itemFlightDetailsView = (ConstraintLayout) rootView;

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

            return new ViewFlightDetailsInfoBinding((ConstraintLayout) rootView,
                    itemFlightDepartureDate, itemFlightDestinationCode, itemFlightDestinationName, itemFlightDetails,
                    itemFlightDetailsView, itemFlightOriginCode, itemFlightOriginName);
        }
        // id still holds the ID whose lookup failed. For example, a layout without
        // item_flight_origin_code ends with "Missing required view with ID:
        // <package>:id/item_flight_origin_code".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
