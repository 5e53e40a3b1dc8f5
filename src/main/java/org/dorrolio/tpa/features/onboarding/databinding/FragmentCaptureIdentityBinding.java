/*
 * Turns the fragment_capture_identity layout into eleven typed view fields under a
 * NestedScrollView root. The two inflate overloads only create the hierarchy and optionally attach
 * it; both finish in bind. bind can also be used on its own for a view tree inflated elsewhere. It
 * either returns a fully populated binding or throws, naming the first view it could not find.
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

public final class FragmentCaptureIdentityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button addMyPassportButton;

  @NonNull
  public final MaterialTextView confirmIdentityText;

  @NonNull
  public final MaterialTextView confirmSubText;

  @NonNull
  public final MaterialTextView confirmSubTextDescription;

  @NonNull
  public final MaterialTextView confirmSubTextDescription2;

  /**
   * Held as MaterialTextView, not Button, so bind requires the view with this ID to be a
   * MaterialTextView or subclass; any other class fails the cast at its lookup.
   */
  @NonNull
  public final MaterialTextView doItLaterSecondaryButton;

  @NonNull
  public final MaterialTextView filedStepIcon;

  @NonNull
  public final ImageView positiveTick;

  @NonNull
  public final MaterialTextView step2Icon;

  @NonNull
  public final ImageView stepLineImage;

  @NonNull
  public final MaterialTextView takeProfilePicCompleteText;

  /**
   * Parameters follow the same order as the lookups in bind; all eleven are stored as given, with
   * no checks, since bind has already rejected nulls.
   */
  private FragmentCaptureIdentityBinding(@NonNull NestedScrollView rootView,
      @NonNull Button addMyPassportButton, @NonNull MaterialTextView confirmIdentityText,
      @NonNull MaterialTextView confirmSubText,
      @NonNull MaterialTextView confirmSubTextDescription,
      @NonNull MaterialTextView confirmSubTextDescription2,
      @NonNull MaterialTextView doItLaterSecondaryButton,
      @NonNull MaterialTextView filedStepIcon, @NonNull ImageView positiveTick,
      @NonNull MaterialTextView step2Icon, @NonNull ImageView stepLineImage,
      @NonNull MaterialTextView takeProfilePicCompleteText) {
    this.rootView = rootView;
    this.addMyPassportButton = addMyPassportButton;
    this.confirmIdentityText = confirmIdentityText;
    this.confirmSubText = confirmSubText;
    this.confirmSubTextDescription = confirmSubTextDescription;
    this.confirmSubTextDescription2 = confirmSubTextDescription2;
    this.doItLaterSecondaryButton = doItLaterSecondaryButton;
    this.filedStepIcon = filedStepIcon;
    this.positiveTick = positiveTick;
    this.step2Icon = step2Icon;
    this.stepLineImage = stepLineImage;
    this.takeProfilePicCompleteText = takeProfilePicCompleteText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object bind received, so changes made through it are seen by every
    // holder of that view.
    return rootView;
  }

  @NonNull
  public static FragmentCaptureIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false so that inflate can build layout
    // params for the root from the parent's type; the root stays unattached until the step below.
    View root = inflater.inflate(R.layout.fragment_capture_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureIdentityBinding bind(@NonNull View rootView) {
    // id is updated before each findViewById so the error path can name whichever lookup failed;
    // after a fully successful run it holds R.id.take_profile_pic_complete_text and is no longer
    // read.
    int id;
    missingId: {
      id = R.id.add_my_passport_button;
      Button addMyPassportButton = rootView.findViewById(id);
      if (addMyPassportButton == null) {
        break missingId;
      }

      id = R.id.confirm_identity_text;
      MaterialTextView confirmIdentityText = rootView.findViewById(id);
      if (confirmIdentityText == null) {
        break missingId;
      }

      id = R.id.confirm_sub_text;
      MaterialTextView confirmSubText = rootView.findViewById(id);
      if (confirmSubText == null) {
        break missingId;
      }

      id = R.id.confirm_sub_text_description;
      MaterialTextView confirmSubTextDescription = rootView.findViewById(id);
      if (confirmSubTextDescription == null) {
        break missingId;
      }

      id = R.id.confirm_sub_text_description_2;
      MaterialTextView confirmSubTextDescription2 = rootView.findViewById(id);
      if (confirmSubTextDescription2 == null) {
        break missingId;
      }

      id = R.id.do_it_later_secondary_button;
      MaterialTextView doItLaterSecondaryButton = rootView.findViewById(id);
      if (doItLaterSecondaryButton == null) {
        break missingId;
      }

      id = R.id.filed_step_icon;
      MaterialTextView filedStepIcon = rootView.findViewById(id);
      if (filedStepIcon == null) {
        break missingId;
      }

      id = R.id.positive_tick;
      ImageView positiveTick = rootView.findViewById(id);
      if (positiveTick == null) {
        break missingId;
      }

      id = R.id.step_2_icon;
      MaterialTextView step2Icon = rootView.findViewById(id);
      if (step2Icon == null) {
        break missingId;
      }

      id = R.id.step_line_image;
      ImageView stepLineImage = rootView.findViewById(id);
      if (stepLineImage == null) {
        break missingId;
      }

      id = R.id.take_profile_pic_complete_text;
      MaterialTextView takeProfilePicCompleteText = rootView.findViewById(id);
      if (takeProfilePicCompleteText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast to NestedScrollView happens here,
      // so a root of another type throws ClassCastException after the lookups rather than before
      // them.
      return new FragmentCaptureIdentityBinding((NestedScrollView) rootView, addMyPassportButton,
          confirmIdentityText, confirmSubText, confirmSubTextDescription,
          confirmSubTextDescription2, doItLaterSecondaryButton, filedStepIcon, positiveTick,
          step2Icon, stepLineImage, takeProfilePicCompleteText);
    }
    // Only the first missing ID is reported; with both positive_tick and step_line_image absent,
    // the message names positive_tick because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
