/*
 * Binds the profile screen's layout to typed fields, so callers do not have to look up its views
 * by hand. Both inflate overloads build an unattached view tree and pass it to bind. bind looks up
 * the five text views by id and builds the binding only when all of them are found; otherwise it
 * throws, naming the first id it could not find. Each instance holds fixed references, and getRoot
 * hands back the top ConstraintLayout for the caller to display.
 */
package org.dorrolio.tpa.features.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.profile.R;

/**
 * A view binding for {@link org.dorrolio.tpa.features.profile.R.layout#fragment_profile fragment_profile.xml}
 */
public final class FragmentProfileBinding implements ViewBinding {

  /**
   * This is the top of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView profileAppVersion;

  @NonNull
  public final MaterialTextView profilePassportButton;

  @NonNull
  public final MaterialTextView profilePrivacyAccountTitle;

  @NonNull
  public final MaterialTextView profilePrivacySwitchAccountButton;

  @NonNull
  public final MaterialTextView profileSelfieButton;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView profileAppVersion,
      @NonNull MaterialTextView profilePassportButton,
      @NonNull MaterialTextView profilePrivacyAccountTitle,
      @NonNull MaterialTextView profilePrivacySwitchAccountButton,
      @NonNull MaterialTextView profileSelfieButton) {
    this.rootView = rootView;
    this.profileAppVersion = profileAppVersion;
    this.profilePassportButton = profilePassportButton;
    this.profilePrivacyAccountTitle = profilePrivacyAccountTitle;
    this.profilePrivacySwitchAccountButton = profilePrivacySwitchAccountButton;
    this.profileSelfieButton = profileSelfieButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached so that attaching happens only in the step below,
    // while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Views are checked in this fixed order, so when several are absent the error names the
      // earliest one, for example profile_app_version rather than profile_selfie_button.
      id = R.id.profile_app_version;
      MaterialTextView profileAppVersion = rootView.findViewById(id);
      if (profileAppVersion == null) {
        break missingId;
      }

      id = R.id.profile_passport_button;
      MaterialTextView profilePassportButton = rootView.findViewById(id);
      if (profilePassportButton == null) {
        break missingId;
      }

      id = R.id.profile_privacy_account_title;
      MaterialTextView profilePrivacyAccountTitle = rootView.findViewById(id);
      if (profilePrivacyAccountTitle == null) {
        break missingId;
      }

      id = R.id.profile_privacy_switch_account_button;
      MaterialTextView profilePrivacySwitchAccountButton = rootView.findViewById(id);
      if (profilePrivacySwitchAccountButton == null) {
        break missingId;
      }

      id = R.id.profile_selfie_button;
      MaterialTextView profileSelfieButton = rootView.findViewById(id);
      if (profileSelfieButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentProfileBinding((ConstraintLayout) rootView, profileAppVersion,
          profilePassportButton, profilePrivacyAccountTitle, profilePrivacySwitchAccountButton,
          profileSelfieButton);
    }
    // This line is reached only through a break; getResourceName turns the numeric id into its
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
