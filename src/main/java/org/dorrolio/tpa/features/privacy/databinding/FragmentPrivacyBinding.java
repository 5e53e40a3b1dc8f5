/*
 * Collects the five text views of the privacy screen, the title plus the policy, FAQ, history and
 * terms entries, from the fragment_privacy layout. inflate creates the view tree and passes it to
 * bind, which resolves the views in the same order as the fields and only then calls the private
 * constructor. Any missing view ends in a NullPointerException, and a root that is not a
 * ConstraintLayout fails on the cast.
 */
package org.dorrolio.tpa.features.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.privacy.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView privacyPolicyButton;

  @NonNull
  public final MaterialTextView privacyTitle;

  @NonNull
  public final MaterialTextView profilePrivacyFaqsButton;

  @NonNull
  public final MaterialTextView profilePrivacyHistoryButton;

  @NonNull
  public final MaterialTextView termsOfUseButton;

  private FragmentPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView privacyPolicyButton, @NonNull MaterialTextView privacyTitle,
      @NonNull MaterialTextView profilePrivacyFaqsButton,
      @NonNull MaterialTextView profilePrivacyHistoryButton,
      @NonNull MaterialTextView termsOfUseButton) {
    this.rootView = rootView;
    this.privacyPolicyButton = privacyPolicyButton;
    this.privacyTitle = privacyTitle;
    this.profilePrivacyFaqsButton = profilePrivacyFaqsButton;
    this.profilePrivacyHistoryButton = profilePrivacyHistoryButton;
    this.termsOfUseButton = termsOfUseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, typed as ConstraintLayout; repeated calls
    // give the same object.
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the inflated root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards keeps the returned binding the same
    // whether or not the view is attached.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the throw below with id still set to the view just looked up; if
    // privacy_title is missing, the FAQ, history and terms views are never searched.
    missingId: {
      id = R.id.privacy_policy_button;
      MaterialTextView privacyPolicyButton = rootView.findViewById(id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      MaterialTextView privacyTitle = rootView.findViewById(id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.profile_privacy_faqs_button;
      MaterialTextView profilePrivacyFaqsButton = rootView.findViewById(id);
      if (profilePrivacyFaqsButton == null) {
        break missingId;
      }

      id = R.id.profile_privacy_history_button;
      MaterialTextView profilePrivacyHistoryButton = rootView.findViewById(id);
      if (profilePrivacyHistoryButton == null) {
        break missingId;
      }

      id = R.id.terms_of_use_button;
      MaterialTextView termsOfUseButton = rootView.findViewById(id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      return new FragmentPrivacyBinding((ConstraintLayout) rootView, privacyPolicyButton,
          privacyTitle, profilePrivacyFaqsButton, profilePrivacyHistoryButton, termsOfUseButton);
    }
    // The message names the first missing view, so a layout edit that drops or renames one of
    // these IDs fails here on the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
