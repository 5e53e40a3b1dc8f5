/*
 * Inflates the fragment_all_set layout and binds ten of its views, under a NestedScrollView root,
 * to public final fields. inflate only creates the view hierarchy, and bind does the lookups. It
 * checks each ID in turn and constructs the object once all ten are found, so a caller holding an
 * instance can use any field without a null check. A missing view ends the lookups at once and is
 * reported by resource name rather than producing a partly filled binding.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentAllSetBinding implements ViewBinding {
  /**
   * getRoot returns this as NestedScrollView, a covariant return on ViewBinding, so callers get
   * the scroll container without a cast; the type holds because bind casts the view it was given.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView profileAllSetConfirmIdentityText;

  @NonNull
  public final Button profileAllSetLetsGoButton;

  @NonNull
  public final MaterialTextView profileAllSetPassportScanMatchHeadline;

  @NonNull
  public final MaterialTextView profileAllSetPassportScanMatchSubHeadline;

  /**
   * The step indicators are MaterialTextView while the matching ticks are ImageView; the
   * assignments in bind cast each found view to its field's type, so swapping either kind in the
   * layout throws ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final MaterialTextView profileAllSetStep1Indicator;

  @NonNull
  public final ImageView profileAllSetStep1PositiveTick;

  @NonNull
  public final MaterialTextView profileAllSetStep2Indicator;

  @NonNull
  public final ImageView profileAllSetStep2PositiveTick;

  @NonNull
  public final ImageView profileAllSetStepLineImage;

  @NonNull
  public final MaterialTextView profileAllSetTakeProfilePicCompleteText;

  /**
   * Takes the views in the same order bind finds them and stores each one once; there are no
   * setters, so the references stay fixed for the life of the binding.
   */
  private FragmentAllSetBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView profileAllSetConfirmIdentityText,
      @NonNull Button profileAllSetLetsGoButton,
      @NonNull MaterialTextView profileAllSetPassportScanMatchHeadline,
      @NonNull MaterialTextView profileAllSetPassportScanMatchSubHeadline,
      @NonNull MaterialTextView profileAllSetStep1Indicator,
      @NonNull ImageView profileAllSetStep1PositiveTick,
      @NonNull MaterialTextView profileAllSetStep2Indicator,
      @NonNull ImageView profileAllSetStep2PositiveTick,
      @NonNull ImageView profileAllSetStepLineImage,
      @NonNull MaterialTextView profileAllSetTakeProfilePicCompleteText) {
    this.rootView = rootView;
    this.profileAllSetConfirmIdentityText = profileAllSetConfirmIdentityText;
    this.profileAllSetLetsGoButton = profileAllSetLetsGoButton;
    this.profileAllSetPassportScanMatchHeadline = profileAllSetPassportScanMatchHeadline;
    this.profileAllSetPassportScanMatchSubHeadline = profileAllSetPassportScanMatchSubHeadline;
    this.profileAllSetStep1Indicator = profileAllSetStep1Indicator;
    this.profileAllSetStep1PositiveTick = profileAllSetStep1PositiveTick;
    this.profileAllSetStep2Indicator = profileAllSetStep2Indicator;
    this.profileAllSetStep2PositiveTick = profileAllSetStep2PositiveTick;
    this.profileAllSetStepLineImage = profileAllSetStepLineImage;
    this.profileAllSetTakeProfilePicCompleteText = profileAllSetTakeProfilePicCompleteText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a parent, and
    // attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root itself; with true it would return the
    // parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.fragment_all_set, parent, false);
    if (attachToParent) {
      // The root is added with the layout params inflate built from parent; a null parent reaching
      // this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllSetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break,
    // skipping the remaining lookups and the constructor; the block cannot otherwise fall through
    // because it ends in return.
    missingId: {
      id = R.id.profile_all_set_confirm_identity_text;
      MaterialTextView profileAllSetConfirmIdentityText = rootView.findViewById(id);
      if (profileAllSetConfirmIdentityText == null) {
        break missingId;
      }

      id = R.id.profile_all_set_lets_go_button;
      Button profileAllSetLetsGoButton = rootView.findViewById(id);
      if (profileAllSetLetsGoButton == null) {
        break missingId;
      }

      id = R.id.profile_all_set_passport_scan_match_headline;
      MaterialTextView profileAllSetPassportScanMatchHeadline = rootView.findViewById(id);
      if (profileAllSetPassportScanMatchHeadline == null) {
        break missingId;
      }

      id = R.id.profile_all_set_passport_scan_match_sub_headline;
      MaterialTextView profileAllSetPassportScanMatchSubHeadline = rootView.findViewById(id);
      if (profileAllSetPassportScanMatchSubHeadline == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first one checked
      // is reported; with both step indicators absent, the message names
      // profile_all_set_step_1_indicator.
      id = R.id.profile_all_set_step_1_indicator;
      MaterialTextView profileAllSetStep1Indicator = rootView.findViewById(id);
      if (profileAllSetStep1Indicator == null) {
        break missingId;
      }

      id = R.id.profile_all_set_step_1_positive_tick;
      ImageView profileAllSetStep1PositiveTick = rootView.findViewById(id);
      if (profileAllSetStep1PositiveTick == null) {
        break missingId;
      }

      id = R.id.profile_all_set_step_2_indicator;
      MaterialTextView profileAllSetStep2Indicator = rootView.findViewById(id);
      if (profileAllSetStep2Indicator == null) {
        break missingId;
      }

      id = R.id.profile_all_set_step_2_positive_tick;
      ImageView profileAllSetStep2PositiveTick = rootView.findViewById(id);
      if (profileAllSetStep2PositiveTick == null) {
        break missingId;
      }

      id = R.id.profile_all_set_step_line_image;
      ImageView profileAllSetStepLineImage = rootView.findViewById(id);
      if (profileAllSetStepLineImage == null) {
        break missingId;
      }

      id = R.id.profile_all_set_take_profile_pic_complete_text;
      MaterialTextView profileAllSetTakeProfilePicCompleteText = rootView.findViewById(id);
      if (profileAllSetTakeProfilePicCompleteText == null) {
        break missingId;
      }

      return new FragmentAllSetBinding((NestedScrollView) rootView, profileAllSetConfirmIdentityText,
          profileAllSetLetsGoButton, profileAllSetPassportScanMatchHeadline,
          profileAllSetPassportScanMatchSubHeadline, profileAllSetStep1Indicator,
          profileAllSetStep1PositiveTick, profileAllSetStep2Indicator,
          profileAllSetStep2PositiveTick, profileAllSetStepLineImage,
          profileAllSetTakeProfilePicCompleteText);
    }
    // getResourceName gives the full package:type/entry name, so the message reads "Missing
    // required view with ID: " followed by a name ending in :id/profile_all_set_lets_go_button
    // when that button is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise; a caller that wants to
    // tolerate an absent view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
