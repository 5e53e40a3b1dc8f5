/*
 * Binds the fragment_setup_profile layout, a NestedScrollView holding text views, a button and a
 * separator. Both inflate overloads build the tree and pass it to bind. bind looks up eleven views
 * by id in declaration order and stops at the first absent one, throwing with its resource name.
 * The object is built only when every lookup has succeeded, so all public fields are non-null.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentSetupProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Despite its name, this is a MaterialTextView, not a Button. profileSetupGetStarted is the only
   * view typed as Button here.
   */
  @NonNull
  public final MaterialTextView doItLaterSecondaryButton;

  @NonNull
  public final MaterialTextView profileSetupCaptureIdentity;

  @NonNull
  public final MaterialTextView profileSetupConfirmWithPassport;

  @NonNull
  public final Button profileSetupGetStarted;

  @NonNull
  public final MaterialTextView profileSetupToSpeedup;

  @NonNull
  public final MaterialTextView profileSetupUseCamera;

  @NonNull
  public final MaterialTextView profileSetupWeDontStore;

  @NonNull
  public final MaterialTextView profileSetupWeScanPassport;

  @NonNull
  public final MaterialTextView profileStep1;

  /**
   * Typed as plain View, so any view kind with this id passes the lookup.
   */
  @NonNull
  public final View profileStep1Separator;

  @NonNull
  public final MaterialTextView profileStep2;

  /**
   * The constructor is private, so every instance comes from bind after its eleven null checks.
   */
  private FragmentSetupProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView doItLaterSecondaryButton,
      @NonNull MaterialTextView profileSetupCaptureIdentity,
      @NonNull MaterialTextView profileSetupConfirmWithPassport,
      @NonNull Button profileSetupGetStarted, @NonNull MaterialTextView profileSetupToSpeedup,
      @NonNull MaterialTextView profileSetupUseCamera,
      @NonNull MaterialTextView profileSetupWeDontStore,
      @NonNull MaterialTextView profileSetupWeScanPassport, @NonNull MaterialTextView profileStep1,
      @NonNull View profileStep1Separator, @NonNull MaterialTextView profileStep2) {
    this.rootView = rootView;
    this.doItLaterSecondaryButton = doItLaterSecondaryButton;
    this.profileSetupCaptureIdentity = profileSetupCaptureIdentity;
    this.profileSetupConfirmWithPassport = profileSetupConfirmWithPassport;
    this.profileSetupGetStarted = profileSetupGetStarted;
    this.profileSetupToSpeedup = profileSetupToSpeedup;
    this.profileSetupUseCamera = profileSetupUseCamera;
    this.profileSetupWeDontStore = profileSetupWeDontStore;
    this.profileSetupWeScanPassport = profileSetupWeScanPassport;
    this.profileStep1 = profileStep1;
    this.profileStep1Separator = profileStep1Separator;
    this.profileStep2 = profileStep2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with no parent and no attaching, which returns a detached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. A non-null parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_setup_profile, parent, false);
    // Attaching by hand requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupProfileBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      // The lookup order matches the field order. If both profile_step_1 and profile_step_2 are
      // absent, the error names profile_step_1, because it is checked first.
      id = R.id.do_it_later_secondary_button;
      MaterialTextView doItLaterSecondaryButton = rootView.findViewById(id);
      if (doItLaterSecondaryButton == null) {
        break missingId;
      }

      id = R.id.profile_setup_capture_identity;
      MaterialTextView profileSetupCaptureIdentity = rootView.findViewById(id);
      if (profileSetupCaptureIdentity == null) {
        break missingId;
      }

      id = R.id.profile_setup_confirm_with_passport;
      MaterialTextView profileSetupConfirmWithPassport = rootView.findViewById(id);
      if (profileSetupConfirmWithPassport == null) {
        break missingId;
      }

      id = R.id.profile_setup_get_started;
      Button profileSetupGetStarted = rootView.findViewById(id);
      if (profileSetupGetStarted == null) {
        break missingId;
      }

      id = R.id.profile_setup_to_speedup;
      MaterialTextView profileSetupToSpeedup = rootView.findViewById(id);
      if (profileSetupToSpeedup == null) {
        break missingId;
      }

      id = R.id.profile_setup_use_camera;
      MaterialTextView profileSetupUseCamera = rootView.findViewById(id);
      if (profileSetupUseCamera == null) {
        break missingId;
      }

      id = R.id.profile_setup_we_dont_store;
      MaterialTextView profileSetupWeDontStore = rootView.findViewById(id);
      if (profileSetupWeDontStore == null) {
        break missingId;
      }

      id = R.id.profile_setup_we_scan_passport;
      MaterialTextView profileSetupWeScanPassport = rootView.findViewById(id);
      if (profileSetupWeScanPassport == null) {
        break missingId;
      }

      id = R.id.profile_step_1;
      MaterialTextView profileStep1 = rootView.findViewById(id);
      if (profileStep1 == null) {
        break missingId;
      }

      // The separator is checked like the text views. Its plain View type changes nothing in the
      // lookup.
      id = R.id.profile_step_1_separator;
      View profileStep1Separator = rootView.findViewById(id);
      if (profileStep1Separator == null) {
        break missingId;
      }

      id = R.id.profile_step_2;
      MaterialTextView profileStep2 = rootView.findViewById(id);
      if (profileStep2 == null) {
        break missingId;
      }

      // Reached only after all eleven views were found. A root that is not a NestedScrollView
      // throws ClassCastException at this cast.
      return new FragmentSetupProfileBinding((NestedScrollView) rootView, doItLaterSecondaryButton,
          profileSetupCaptureIdentity, profileSetupConfirmWithPassport, profileSetupGetStarted,
          profileSetupToSpeedup, profileSetupUseCamera, profileSetupWeDontStore,
          profileSetupWeScanPassport, profileStep1, profileStep1Separator, profileStep2);
    }
    // Converts the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here on first bind rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
