/*
 * Holds typed references to every view of the fragment_manual_passport_entry layout, so callers
 * can reach those views without repeated lookups. Both inflate overloads build the view tree and
 * then call bind. A caller that already has an inflated root can call bind directly. bind looks up
 * all thirteen child views by id in a fixed order and builds the object only when each one is
 * found. The first absent view stops the process with an exception naming its resource. The root
 * must be a NestedScrollView, because bind casts it without checking.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

/**
 * All fields are final and set once by the private constructor, so the only ways to get an
 * instance are inflate and bind.
 */
public final class FragmentManualPassportEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button profilePassportContinueButton;

  /**
   * The country field is an AutoCompleteTextView, unlike the other entry fields, which are
   * TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView profilePassportCountryEdit;

  @NonNull
  public final TextInputLayout profilePassportCountryLayout;

  @NonNull
  public final MaterialTextView profilePassportCountryTitle;

  /**
   * This TextInputLayout has no Layout suffix, unlike the other layout fields. The date of birth
   * text sits in profilePassportDobEditText.
   */
  @NonNull
  public final TextInputLayout profilePassportDateOfBirth;

  @NonNull
  public final MaterialTextView profilePassportDateOfBirthTitle;

  @NonNull
  public final TextInputEditText profilePassportDobEditText;

  @NonNull
  public final TextInputEditText profilePassportExpiryEditText;

  @NonNull
  public final TextInputLayout profilePassportExpiryLayout;

  @NonNull
  public final MaterialTextView profilePassportExpiryTitle;

  @NonNull
  public final TextInputEditText profilePassportNumberEdit;

  @NonNull
  public final TextInputLayout profilePassportNumberLayout;

  @NonNull
  public final MaterialTextView profilePassportNumberTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * child view against null.
   */
  private FragmentManualPassportEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull Button profilePassportContinueButton,
      @NonNull AutoCompleteTextView profilePassportCountryEdit,
      @NonNull TextInputLayout profilePassportCountryLayout,
      @NonNull MaterialTextView profilePassportCountryTitle,
      @NonNull TextInputLayout profilePassportDateOfBirth,
      @NonNull MaterialTextView profilePassportDateOfBirthTitle,
      @NonNull TextInputEditText profilePassportDobEditText,
      @NonNull TextInputEditText profilePassportExpiryEditText,
      @NonNull TextInputLayout profilePassportExpiryLayout,
      @NonNull MaterialTextView profilePassportExpiryTitle,
      @NonNull TextInputEditText profilePassportNumberEdit,
      @NonNull TextInputLayout profilePassportNumberLayout,
      @NonNull MaterialTextView profilePassportNumberTitle) {
    this.rootView = rootView;
    this.profilePassportContinueButton = profilePassportContinueButton;
    this.profilePassportCountryEdit = profilePassportCountryEdit;
    this.profilePassportCountryLayout = profilePassportCountryLayout;
    this.profilePassportCountryTitle = profilePassportCountryTitle;
    this.profilePassportDateOfBirth = profilePassportDateOfBirth;
    this.profilePassportDateOfBirthTitle = profilePassportDateOfBirthTitle;
    this.profilePassportDobEditText = profilePassportDobEditText;
    this.profilePassportExpiryEditText = profilePassportExpiryEditText;
    this.profilePassportExpiryLayout = profilePassportExpiryLayout;
    this.profilePassportExpiryTitle = profilePassportExpiryTitle;
    this.profilePassportNumberEdit = profilePassportNumberEdit;
    this.profilePassportNumberLayout = profilePassportNumberLayout;
    this.profilePassportNumberTitle = profilePassportNumberTitle;
  }

  /**
   * The covariant return type gives callers the NestedScrollView directly, with no cast needed.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container and
   * the returned root is detached.
   */
  @NonNull
  public static FragmentManualPassportEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualPassportEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root rather than the
    // parent. A non-null parent is used here only to build layout params.
    View root = inflater.inflate(R.layout.fragment_manual_passport_entry, parent, false);
    // Attaching is done by hand after inflating. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup calls findViewById on rootView, which searches rootView and its descendants and
   * returns the first match for the id.
   */
  @NonNull
  public static FragmentManualPassportEntryBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that failed.
      // For example, if the country edit is absent, id is R.id.profile_passport_country_edit and
      // the eleven later checks never run.
      id = R.id.profile_passport_continue_button;
      Button profilePassportContinueButton = rootView.findViewById(id);
      if (profilePassportContinueButton == null) {
        break missingId;
      }

      id = R.id.profile_passport_country_edit;
      AutoCompleteTextView profilePassportCountryEdit = rootView.findViewById(id);
      if (profilePassportCountryEdit == null) {
        break missingId;
      }

      id = R.id.profile_passport_country_layout;
      TextInputLayout profilePassportCountryLayout = rootView.findViewById(id);
      if (profilePassportCountryLayout == null) {
        break missingId;
      }

      id = R.id.profile_passport_country_title;
      MaterialTextView profilePassportCountryTitle = rootView.findViewById(id);
      if (profilePassportCountryTitle == null) {
        break missingId;
      }

      id = R.id.profile_passport_date_of_birth;
      TextInputLayout profilePassportDateOfBirth = rootView.findViewById(id);
      if (profilePassportDateOfBirth == null) {
        break missingId;
      }

      id = R.id.profile_passport_date_of_birth_title;
      MaterialTextView profilePassportDateOfBirthTitle = rootView.findViewById(id);
      if (profilePassportDateOfBirthTitle == null) {
        break missingId;
      }

      id = R.id.profile_passport_dob_edit_text;
      TextInputEditText profilePassportDobEditText = rootView.findViewById(id);
      if (profilePassportDobEditText == null) {
        break missingId;
      }

      id = R.id.profile_passport_expiry_edit_text;
      TextInputEditText profilePassportExpiryEditText = rootView.findViewById(id);
      if (profilePassportExpiryEditText == null) {
        break missingId;
      }

      id = R.id.profile_passport_expiry_layout;
      TextInputLayout profilePassportExpiryLayout = rootView.findViewById(id);
      if (profilePassportExpiryLayout == null) {
        break missingId;
      }

      id = R.id.profile_passport_expiry_title;
      MaterialTextView profilePassportExpiryTitle = rootView.findViewById(id);
      if (profilePassportExpiryTitle == null) {
        break missingId;
      }

      id = R.id.profile_passport_number_edit;
      TextInputEditText profilePassportNumberEdit = rootView.findViewById(id);
      if (profilePassportNumberEdit == null) {
        break missingId;
      }

      id = R.id.profile_passport_number_layout;
      TextInputLayout profilePassportNumberLayout = rootView.findViewById(id);
      if (profilePassportNumberLayout == null) {
        break missingId;
      }

      id = R.id.profile_passport_number_title;
      MaterialTextView profilePassportNumberTitle = rootView.findViewById(id);
      if (profilePassportNumberTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root that is not a NestedScrollView
      // throws ClassCastException here.
      return new FragmentManualPassportEntryBinding((NestedScrollView) rootView,
          profilePassportContinueButton, profilePassportCountryEdit, profilePassportCountryLayout,
          profilePassportCountryTitle, profilePassportDateOfBirth,
          profilePassportDateOfBirthTitle, profilePassportDobEditText,
          profilePassportExpiryEditText, profilePassportExpiryLayout, profilePassportExpiryTitle,
          profilePassportNumberEdit, profilePassportNumberLayout, profilePassportNumberTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message,
    // ending for example in id/profile_passport_number_title.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding ever escapes. A layout missing any required view fails here on
    // first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
