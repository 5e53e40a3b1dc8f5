/*
 * Binds the booking_ref_header layout, whose root is a MaterialTextView that is also exposed as
 * flightsBookingRefHeader. inflate creates the view and passes it to bind, which checks for null,
 * casts the root and stores it in both fields.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class BookingRefHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Same object as rootView: the layout's root is the header itself, so bind makes no child lookup
   * for it.
   */
  @NonNull
  public final MaterialTextView flightsBookingRefHeader;

  private BookingRefHeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView flightsBookingRefHeader) {
    this.rootView = rootView;
    this.flightsBookingRefHeader = flightsBookingRefHeader;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingRefHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingRefHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only shapes layout params;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.booking_ref_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingRefHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialTextView fails here with a ClassCastException.
    MaterialTextView flightsBookingRefHeader = (MaterialTextView) rootView;

    return new BookingRefHeaderBinding((MaterialTextView) rootView, flightsBookingRefHeader);
  }
}
