/*
 * Holds typed references to the nineteen id-tagged views of the fragment_your_flights layout,
 * whose top view is a NestedScrollView, so callers use fields instead of repeated findViewById
 * calls. Either inflate method creates the view tree and hands its root to bind. bind can also be
 * called directly on a tree that already exists; it looks up every view by id and passes them all
 * to the private constructor. Construction is all or nothing: one missing id makes bind throw, so
 * a built binding never holds a null field. The class keeps no other state and does nothing to the
 * views beyond finding them.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class FragmentYourFlightsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to this type, so
   * the layout's root must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton alertCrossImage;

  /**
   * A ConstraintLayout Group: setting its visibility sets that of every view it references by id,
   * so several views can be shown or hidden through one call.
   */
  @NonNull
  public final Group flightFeatureAvailabilityWarning;

  @NonNull
  public final ImageView flightsAddingFeatureAvailabilityWarningIcon;

  @NonNull
  public final MaterialTextView flightsAddingFeatureAvailabilityWarningText;

  @NonNull
  public final Button flightsAddingFlightInfoAddAFlightButton;

  @NonNull
  public final MaterialTextView flightsAddingFlightInfoBulletPoint1;

  @NonNull
  public final MaterialTextView flightsAddingFlightInfoBulletPoint2;

  @NonNull
  public final MaterialTextView flightsAddingFlightInfoBulletPoint3;

  @NonNull
  public final MaterialTextView flightsAddingFlightInfoCaption;

  @NonNull
  public final ImageView flightsAddingFlightInfoFlight;

  @NonNull
  public final ImageView flightsAddingFlightInfoSectionIndicator1;

  @NonNull
  public final ImageView flightsAddingFlightInfoSectionIndicator2;

  @NonNull
  public final ImageView flightsAddingFlightInfoSectionIndicator3;

  @NonNull
  public final MaterialCardView flightsAlertTests;

  @NonNull
  public final TabLayout flightsFlightsUpcomingPastTabs;

  @NonNull
  public final RecyclerView flightsList;

  /**
   * Like the other Group fields, this one toggles the views it references as a unit and carries no
   * content of its own.
   */
  @NonNull
  public final Group noPreviousFlightsGroup;

  @NonNull
  public final Group previousFlightsGroup;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Private, so bind is the only way to get an instance. bind calls this only after every lookup
   * has returned a non-null view, and the constructor just stores what it is given.
   */
  private FragmentYourFlightsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton alertCrossImage, @NonNull Group flightFeatureAvailabilityWarning,
      @NonNull ImageView flightsAddingFeatureAvailabilityWarningIcon,
      @NonNull MaterialTextView flightsAddingFeatureAvailabilityWarningText,
      @NonNull Button flightsAddingFlightInfoAddAFlightButton,
      @NonNull MaterialTextView flightsAddingFlightInfoBulletPoint1,
      @NonNull MaterialTextView flightsAddingFlightInfoBulletPoint2,
      @NonNull MaterialTextView flightsAddingFlightInfoBulletPoint3,
      @NonNull MaterialTextView flightsAddingFlightInfoCaption,
      @NonNull ImageView flightsAddingFlightInfoFlight,
      @NonNull ImageView flightsAddingFlightInfoSectionIndicator1,
      @NonNull ImageView flightsAddingFlightInfoSectionIndicator2,
      @NonNull ImageView flightsAddingFlightInfoSectionIndicator3,
      @NonNull MaterialCardView flightsAlertTests,
      @NonNull TabLayout flightsFlightsUpcomingPastTabs, @NonNull RecyclerView flightsList,
      @NonNull Group noPreviousFlightsGroup, @NonNull Group previousFlightsGroup,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.alertCrossImage = alertCrossImage;
    this.flightFeatureAvailabilityWarning = flightFeatureAvailabilityWarning;
    this.flightsAddingFeatureAvailabilityWarningIcon = flightsAddingFeatureAvailabilityWarningIcon;
    this.flightsAddingFeatureAvailabilityWarningText = flightsAddingFeatureAvailabilityWarningText;
    this.flightsAddingFlightInfoAddAFlightButton = flightsAddingFlightInfoAddAFlightButton;
    this.flightsAddingFlightInfoBulletPoint1 = flightsAddingFlightInfoBulletPoint1;
    this.flightsAddingFlightInfoBulletPoint2 = flightsAddingFlightInfoBulletPoint2;
    this.flightsAddingFlightInfoBulletPoint3 = flightsAddingFlightInfoBulletPoint3;
    this.flightsAddingFlightInfoCaption = flightsAddingFlightInfoCaption;
    this.flightsAddingFlightInfoFlight = flightsAddingFlightInfoFlight;
    this.flightsAddingFlightInfoSectionIndicator1 = flightsAddingFlightInfoSectionIndicator1;
    this.flightsAddingFlightInfoSectionIndicator2 = flightsAddingFlightInfoSectionIndicator2;
    this.flightsAddingFlightInfoSectionIndicator3 = flightsAddingFlightInfoSectionIndicator3;
    this.flightsAlertTests = flightsAlertTests;
    this.flightsFlightsUpcomingPastTabs = flightsFlightsUpcomingPastTabs;
    this.flightsList = flightsList;
    this.noPreviousFlightsGroup = noPreviousFlightsGroup;
    this.previousFlightsGroup = previousFlightsGroup;
    this.titleText = titleText;
  }

  /**
   * Returns the same object bind received, typed as NestedScrollView rather than View, which the
   * interface allows as a narrower return type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The inflated root gets no
   * layout params from a parent, and the caller must place getRoot() in a view tree itself.
   */
  @NonNull
  public static FragmentYourFlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourFlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, inflate would
    // return parent instead of the layout's own root, and bind would search the wrong view.
    // Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_your_flights, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each required view by id, in the fixed order below, and either
   * returns a binding with all of them or throws. A view found under an id but of another class
   * fails with ClassCastException at its assignment, since findViewById casts to the declared
   * type.
   */
  @NonNull
  public static FragmentYourFlightsBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that is missing.
    int id;
    // A labelled block, not a loop: each break jumps past the return straight to the throw after
    // the block, so reaching that code means some lookup failed.
    missingId: {
      // The order only decides which id is reported. If both alert_cross_image and title_text were
      // absent, the message would name alert_cross_image, because the search stops at the first
      // failure.
      id = R.id.alert_cross_image;
      ImageButton alertCrossImage = rootView.findViewById(id);
      if (alertCrossImage == null) {
        break missingId;
      }

      id = R.id.flight_feature_availability_warning;
      Group flightFeatureAvailabilityWarning = rootView.findViewById(id);
      if (flightFeatureAvailabilityWarning == null) {
        break missingId;
      }

      id = R.id.flights_adding_feature_availability_warning_icon;
      ImageView flightsAddingFeatureAvailabilityWarningIcon = rootView.findViewById(id);
      if (flightsAddingFeatureAvailabilityWarningIcon == null) {
        break missingId;
      }

      id = R.id.flights_adding_feature_availability_warning_text;
      MaterialTextView flightsAddingFeatureAvailabilityWarningText = rootView.findViewById(id);
      if (flightsAddingFeatureAvailabilityWarningText == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_add_a_flight_button;
      Button flightsAddingFlightInfoAddAFlightButton = rootView.findViewById(id);
      if (flightsAddingFlightInfoAddAFlightButton == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_bullet_point_1;
      MaterialTextView flightsAddingFlightInfoBulletPoint1 = rootView.findViewById(id);
      if (flightsAddingFlightInfoBulletPoint1 == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_bullet_point_2;
      MaterialTextView flightsAddingFlightInfoBulletPoint2 = rootView.findViewById(id);
      if (flightsAddingFlightInfoBulletPoint2 == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_bullet_point_3;
      MaterialTextView flightsAddingFlightInfoBulletPoint3 = rootView.findViewById(id);
      if (flightsAddingFlightInfoBulletPoint3 == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_caption;
      MaterialTextView flightsAddingFlightInfoCaption = rootView.findViewById(id);
      if (flightsAddingFlightInfoCaption == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_flight;
      ImageView flightsAddingFlightInfoFlight = rootView.findViewById(id);
      if (flightsAddingFlightInfoFlight == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_section_indicator_1;
      ImageView flightsAddingFlightInfoSectionIndicator1 = rootView.findViewById(id);
      if (flightsAddingFlightInfoSectionIndicator1 == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_section_indicator_2;
      ImageView flightsAddingFlightInfoSectionIndicator2 = rootView.findViewById(id);
      if (flightsAddingFlightInfoSectionIndicator2 == null) {
        break missingId;
      }

      id = R.id.flights_adding_flight_info_section_indicator_3;
      ImageView flightsAddingFlightInfoSectionIndicator3 = rootView.findViewById(id);
      if (flightsAddingFlightInfoSectionIndicator3 == null) {
        break missingId;
      }

      id = R.id.flights_alert_tests;
      MaterialCardView flightsAlertTests = rootView.findViewById(id);
      if (flightsAlertTests == null) {
        break missingId;
      }

      id = R.id.flights_flights_upcoming_past_tabs;
      TabLayout flightsFlightsUpcomingPastTabs = rootView.findViewById(id);
      if (flightsFlightsUpcomingPastTabs == null) {
        break missingId;
      }

      id = R.id.flights_list;
      RecyclerView flightsList = rootView.findViewById(id);
      if (flightsList == null) {
        break missingId;
      }

      id = R.id.no_previous_flights_group;
      Group noPreviousFlightsGroup = rootView.findViewById(id);
      if (noPreviousFlightsGroup == null) {
        break missingId;
      }

      id = R.id.previous_flights_group;
      Group previousFlightsGroup = rootView.findViewById(id);
      if (previousFlightsGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast of rootView happens here, so a
      // tree that has every id but whose root is not a NestedScrollView still fails, with
      // ClassCastException instead of the message below.
      return new FragmentYourFlightsBinding((NestedScrollView) rootView, alertCrossImage,
          flightFeatureAvailabilityWarning, flightsAddingFeatureAvailabilityWarningIcon,
          flightsAddingFeatureAvailabilityWarningText, flightsAddingFlightInfoAddAFlightButton,
          flightsAddingFlightInfoBulletPoint1, flightsAddingFlightInfoBulletPoint2,
          flightsAddingFlightInfoBulletPoint3, flightsAddingFlightInfoCaption,
          flightsAddingFlightInfoFlight, flightsAddingFlightInfoSectionIndicator1,
          flightsAddingFlightInfoSectionIndicator2, flightsAddingFlightInfoSectionIndicator3,
          flightsAlertTests, flightsFlightsUpcomingPastTabs, flightsList, noPreviousFlightsGroup,
          previousFlightsGroup, titleText);
    }
    // getResourceName turns the numeric id into its readable form, package:id/entry, for example
    // ending in id/title_text when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get every field non-null or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
