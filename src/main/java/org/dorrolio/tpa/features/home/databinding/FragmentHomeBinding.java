/*
 * Binds the fragment_home view tree to typed final fields: a scrolling root whose children include
 * buttons, text, images, a constraint barrier and three included alert cards. inflate defers to
 * bind, which looks each child up by id in a fixed order and wraps each of the three alert roots
 * in its own AlertLayoutBinding. Only when every lookup succeeds does bind call the private
 * constructor. A missing child ends in a NullPointerException naming its id, while a missing view
 * inside an alert card is reported by AlertLayoutBinding.bind with that card's inner id instead.
 */
package org.dorrolio.tpa.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.home.InfoIconButton;
import org.dorrolio.tpa.features.home.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding for an included alert card; its actionText, alertCrossImage and titleText
   * belong only to that card, not to the other two.
   */
  @NonNull
  public final AlertLayoutBinding homeHomeAddPassport;

  @NonNull
  public final MaterialButton homeHomeConnect;

  @NonNull
  public final InfoIconButton homeHomeHealth;

  @NonNull
  public final MaterialButton homeHomeLabLocator;

  @NonNull
  public final MaterialTextView homeHomeName;

  @NonNull
  public final ShapeableImageView homeHomePortrait;

  @NonNull
  public final ImageView homeHomeProfile;

  @NonNull
  public final AlertLayoutBinding homeHomeSeeTestResult;

  @NonNull
  public final AlertLayoutBinding homeHomeShareProofRequests;

  @NonNull
  public final ImageView homeHomeTravelPassIcon;

  @NonNull
  public final MaterialButton homeHomeTravelRequirements;

  @NonNull
  public final MaterialButton homeHomeYourFlights;

  @NonNull
  public final Barrier homePassportDetailsBarrier;

  @NonNull
  public final MaterialTextView homeYourPrivacy;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull AlertLayoutBinding homeHomeAddPassport, @NonNull MaterialButton homeHomeConnect,
      @NonNull InfoIconButton homeHomeHealth, @NonNull MaterialButton homeHomeLabLocator,
      @NonNull MaterialTextView homeHomeName, @NonNull ShapeableImageView homeHomePortrait,
      @NonNull ImageView homeHomeProfile,
      @NonNull AlertLayoutBinding homeHomeSeeTestResult,
      @NonNull AlertLayoutBinding homeHomeShareProofRequests,
      @NonNull ImageView homeHomeTravelPassIcon, @NonNull MaterialButton homeHomeTravelRequirements,
      @NonNull MaterialButton homeHomeYourFlights, @NonNull Barrier homePassportDetailsBarrier,
      @NonNull MaterialTextView homeYourPrivacy) {
    this.rootView = rootView;
    this.homeHomeAddPassport = homeHomeAddPassport;
    this.homeHomeConnect = homeHomeConnect;
    this.homeHomeHealth = homeHomeHealth;
    this.homeHomeLabLocator = homeHomeLabLocator;
    this.homeHomeName = homeHomeName;
    this.homeHomePortrait = homeHomePortrait;
    this.homeHomeProfile = homeHomeProfile;
    this.homeHomeSeeTestResult = homeHomeSeeTestResult;
    this.homeHomeShareProofRequests = homeHomeShareProofRequests;
    this.homeHomeTravelPassIcon = homeHomeTravelPassIcon;
    this.homeHomeTravelRequirements = homeHomeTravelRequirements;
    this.homeHomeYourFlights = homeHomeYourFlights;
    this.homePassportDetailsBarrier = homePassportDetailsBarrier;
    this.homeYourPrivacy = homeYourPrivacy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the NestedScrollView itself is returned and bound. When
    // attachToParent is true it is added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the view just looked up, so the error below
    // names the first missing view in this order. For example, if both home_home_connect and
    // home_your_privacy are absent, home_home_connect is reported.
    missingId: {
      id = R.id.home_home_add_passport;
      View homeHomeAddPassport = rootView.findViewById(id);
      if (homeHomeAddPassport == null) {
        break missingId;
      }
      // Binding the card from its own root limits the lookups of action_text, alert_cross_image
      // and title_text to that card. This matters because each of the three cards must hold the
      // same three inner ids to bind at all, so a search from the fragment root could return
      // another card's view. If the card lacks one of them, AlertLayoutBinding.bind throws with
      // that inner id and the id variable here is not used.
      AlertLayoutBinding binding_homeHomeAddPassport = AlertLayoutBinding.bind(homeHomeAddPassport);

      id = R.id.home_home_connect;
      MaterialButton homeHomeConnect = rootView.findViewById(id);
      if (homeHomeConnect == null) {
        break missingId;
      }

      id = R.id.home_home_health;
      // InfoIconButton is the type this binding requires; the typed findViewById assignment fails
      // with a ClassCastException if the view at this id is of another class.
      InfoIconButton homeHomeHealth = rootView.findViewById(id);
      if (homeHomeHealth == null) {
        break missingId;
      }

      id = R.id.home_home_lab_locator;
      MaterialButton homeHomeLabLocator = rootView.findViewById(id);
      if (homeHomeLabLocator == null) {
        break missingId;
      }

      id = R.id.home_home_name;
      MaterialTextView homeHomeName = rootView.findViewById(id);
      if (homeHomeName == null) {
        break missingId;
      }

      id = R.id.home_home_portrait;
      ShapeableImageView homeHomePortrait = rootView.findViewById(id);
      if (homeHomePortrait == null) {
        break missingId;
      }

      id = R.id.home_home_profile;
      ImageView homeHomeProfile = rootView.findViewById(id);
      if (homeHomeProfile == null) {
        break missingId;
      }

      id = R.id.home_home_see_test_result;
      View homeHomeSeeTestResult = rootView.findViewById(id);
      if (homeHomeSeeTestResult == null) {
        break missingId;
      }
      // Same pattern as the first alert card: found by its include id, then bound from its own
      // root.
      AlertLayoutBinding binding_homeHomeSeeTestResult = AlertLayoutBinding.bind(homeHomeSeeTestResult);

      id = R.id.home_home_share_proof_requests;
      View homeHomeShareProofRequests = rootView.findViewById(id);
      if (homeHomeShareProofRequests == null) {
        break missingId;
      }
      AlertLayoutBinding binding_homeHomeShareProofRequests = AlertLayoutBinding.bind(homeHomeShareProofRequests);

      id = R.id.home_home_travel_pass_icon;
      ImageView homeHomeTravelPassIcon = rootView.findViewById(id);
      if (homeHomeTravelPassIcon == null) {
        break missingId;
      }

      id = R.id.home_home_travel_requirements;
      MaterialButton homeHomeTravelRequirements = rootView.findViewById(id);
      if (homeHomeTravelRequirements == null) {
        break missingId;
      }

      id = R.id.home_home_your_flights;
      MaterialButton homeHomeYourFlights = rootView.findViewById(id);
      if (homeHomeYourFlights == null) {
        break missingId;
      }

      id = R.id.home_passport_details_barrier;
      // A Barrier is a ConstraintLayout helper that is found like any other view, so it is a
      // required view here too.
      Barrier homePassportDetailsBarrier = rootView.findViewById(id);
      if (homePassportDetailsBarrier == null) {
        break missingId;
      }

      id = R.id.home_your_privacy;
      MaterialTextView homeYourPrivacy = rootView.findViewById(id);
      if (homeYourPrivacy == null) {
        break missingId;
      }

      // The cast requires fragment_home's root to be a NestedScrollView, matching the getRoot
      // return type.
      return new FragmentHomeBinding((NestedScrollView) rootView, binding_homeHomeAddPassport,
          homeHomeConnect, homeHomeHealth, homeHomeLabLocator, homeHomeName, homeHomePortrait,
          homeHomeProfile, binding_homeHomeSeeTestResult, binding_homeHomeShareProofRequests,
          homeHomeTravelPassIcon, homeHomeTravelRequirements, homeHomeYourFlights,
          homePassportDetailsBarrier, homeYourPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
