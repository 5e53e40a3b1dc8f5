/*
 * Inflates the dialog_scan_nfc_bottom_sheet_view layout and holds typed references to five of its
 * views and to its ConstraintLayout root. Both inflate overloads end in bind, which finds each
 * view by ID in a fixed order and constructs the binding only once all five are found. Every
 * public field of a returned object is therefore non-null, and because the fields are final they
 * never change.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

public final class DialogScanNfcBottomSheetViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts whatever view it receives to ConstraintLayout, so a
   * layout whose top element is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button profileCancelButton;

  @NonNull
  public final ImageView profileIconNfcStatus;

  @NonNull
  public final CircularProgressIndicator profileNfcProgressIndicators;

  @NonNull
  public final MaterialTextView profileNfcStatusText;

  @NonNull
  public final MaterialTextView readyToScanText;

  /**
   * Private, so bind is the only path to an instance, and the constructor runs only after every
   * lookup has returned non-null.
   */
  private DialogScanNfcBottomSheetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button profileCancelButton, @NonNull ImageView profileIconNfcStatus,
      @NonNull CircularProgressIndicator profileNfcProgressIndicators,
      @NonNull MaterialTextView profileNfcStatusText,
      @NonNull MaterialTextView readyToScanText) {
    this.rootView = rootView;
    this.profileCancelButton = profileCancelButton;
    this.profileIconNfcStatus = profileIconNfcStatus;
    this.profileNfcProgressIndicators = profileNfcProgressIndicators;
    this.profileNfcStatusText = profileNfcStatusText;
    this.readyToScanText = readyToScanText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanNfcBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanNfcBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than the
    // parent; bind needs that root, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.dialog_scan_nfc_bottom_sheet_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanNfcBottomSheetViewBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so a failed lookup breaks out with id naming that view; for
    // example, if the button is found but the ImageView is missing, id is
    // R.id.profile_icon_nfc_status when the block exits.
    int id;
    missingId: {
      id = R.id.profile_cancel_button;
      Button profileCancelButton = rootView.findViewById(id);
      if (profileCancelButton == null) {
        break missingId;
      }

      id = R.id.profile_icon_nfc_status;
      ImageView profileIconNfcStatus = rootView.findViewById(id);
      if (profileIconNfcStatus == null) {
        break missingId;
      }

      id = R.id.profile_nfc_progress_indicators;
      CircularProgressIndicator profileNfcProgressIndicators = rootView.findViewById(id);
      if (profileNfcProgressIndicators == null) {
        break missingId;
      }

      id = R.id.profile_nfc_status_text;
      MaterialTextView profileNfcStatusText = rootView.findViewById(id);
      if (profileNfcStatusText == null) {
        break missingId;
      }

      id = R.id.ready_to_scan_text;
      MaterialTextView readyToScanText = rootView.findViewById(id);
      if (readyToScanText == null) {
        break missingId;
      }

      return new DialogScanNfcBottomSheetViewBinding((ConstraintLayout) rootView, profileCancelButton,
          profileIconNfcStatus, profileNfcProgressIndicators, profileNfcStatusText, readyToScanText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
