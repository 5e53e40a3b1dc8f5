/*
 * Inflates fragment_data_consent and collects eleven views, five of them CheckBox, under a
 * NestedScrollView root into public final fields. inflate delegates to bind after creating the
 * tree. bind looks up every ID in declaration order and builds the binding only when all are
 * present. Otherwise it throws an exception carrying the resource name of the first absent ID. The
 * binding holds no state beyond these references and exposes the root through getRoot.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentDataConsentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The five CheckBox fields only reference the widgets; the checked state lives in the views, so
   * reading it means calling isChecked on each field.
   */
  @NonNull
  public final CheckBox checkboxBiometric;

  @NonNull
  public final CheckBox checkboxHealthData;

  @NonNull
  public final CheckBox checkboxImageMatching;

  @NonNull
  public final CheckBox checkboxPrivacyPolicy;

  @NonNull
  public final CheckBox checkboxTermsCondition;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView icConsent;

  @NonNull
  public final MaterialTextView policyText;

  @NonNull
  public final MaterialTextView subtitleDataConsent;

  @NonNull
  public final MaterialTextView termsCondition;

  @NonNull
  public final MaterialTextView yourDataText;

  private FragmentDataConsentBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox checkboxBiometric, @NonNull CheckBox checkboxHealthData,
      @NonNull CheckBox checkboxImageMatching, @NonNull CheckBox checkboxPrivacyPolicy,
      @NonNull CheckBox checkboxTermsCondition, @NonNull Button confirmButton,
      @NonNull ImageView icConsent, @NonNull MaterialTextView policyText,
      @NonNull MaterialTextView subtitleDataConsent, @NonNull MaterialTextView termsCondition,
      @NonNull MaterialTextView yourDataText) {
    this.rootView = rootView;
    this.checkboxBiometric = checkboxBiometric;
    this.checkboxHealthData = checkboxHealthData;
    this.checkboxImageMatching = checkboxImageMatching;
    this.checkboxPrivacyPolicy = checkboxPrivacyPolicy;
    this.checkboxTermsCondition = checkboxTermsCondition;
    this.confirmButton = confirmButton;
    this.icConsent = icConsent;
    this.policyText = policyText;
    this.subtitleDataConsent = subtitleDataConsent;
    this.termsCondition = termsCondition;
    this.yourDataText = yourDataText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned view, and therefore bind's
    // input, is always the new root.
    View root = inflater.inflate(R.layout.fragment_data_consent, parent, false);
    if (attachToParent) {
      // addView uses the layout params inflate generated from parent; a null parent with
      // attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataConsentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These lookups require each checkbox ID to be a CheckBox or subclass; a different widget
      // under one of these IDs throws ClassCastException at the assignment rather than taking the
      // missing-view path.
      id = R.id.checkbox_biometric;
      CheckBox checkboxBiometric = rootView.findViewById(id);
      if (checkboxBiometric == null) {
        break missingId;
      }

      id = R.id.checkbox_health_data;
      CheckBox checkboxHealthData = rootView.findViewById(id);
      if (checkboxHealthData == null) {
        break missingId;
      }

      id = R.id.checkbox_image_matching;
      CheckBox checkboxImageMatching = rootView.findViewById(id);
      if (checkboxImageMatching == null) {
        break missingId;
      }

      id = R.id.checkbox_privacy_policy;
      CheckBox checkboxPrivacyPolicy = rootView.findViewById(id);
      if (checkboxPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.checkbox_terms_condition;
      CheckBox checkboxTermsCondition = rootView.findViewById(id);
      if (checkboxTermsCondition == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ic_consent;
      ImageView icConsent = rootView.findViewById(id);
      if (icConsent == null) {
        break missingId;
      }

      id = R.id.policy_text;
      MaterialTextView policyText = rootView.findViewById(id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.subtitle_data_consent;
      MaterialTextView subtitleDataConsent = rootView.findViewById(id);
      if (subtitleDataConsent == null) {
        break missingId;
      }

      id = R.id.terms_condition;
      MaterialTextView termsCondition = rootView.findViewById(id);
      if (termsCondition == null) {
        break missingId;
      }

      id = R.id.your_data_text;
      MaterialTextView yourDataText = rootView.findViewById(id);
      if (yourDataText == null) {
        break missingId;
      }

      // The constructor receives the cast root and the eleven views in field order; swapping two
      // arguments of the same type, such as policyText and termsCondition, would still compile, so
      // argument order must match the lookups.
      return new FragmentDataConsentBinding((NestedScrollView) rootView, checkboxBiometric,
          checkboxHealthData, checkboxImageMatching, checkboxPrivacyPolicy, checkboxTermsCondition,
          confirmButton, icConsent, policyText, subtitleDataConsent, termsCondition, yourDataText);
    }
    // With checkbox_privacy_policy missing but the first three checkboxes present, id holds
    // R.id.checkbox_privacy_policy here and the message ends in :id/checkbox_privacy_policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
