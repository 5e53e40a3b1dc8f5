/*
 * Binds one row of the sharing history, text views for the date, the recipient and the shared
 * values, from the item_share_history layout. Rows come from inflate, which hands the new tree to
 * bind, or from calling bind on an existing view. Either way all three views must be found before
 * the private constructor runs, and the first one missing ends in a NullPointerException.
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

public final class ItemShareHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView privacyHistoryInfoSharedDate;

  @NonNull
  public final MaterialTextView privacyHistoryInfoSharedTo;

  @NonNull
  public final MaterialTextView privacyHistoryInfoSharedValues;

  private ItemShareHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView privacyHistoryInfoSharedDate,
      @NonNull MaterialTextView privacyHistoryInfoSharedTo,
      @NonNull MaterialTextView privacyHistoryInfoSharedValues) {
    this.rootView = rootView;
    this.privacyHistoryInfoSharedDate = privacyHistoryInfoSharedDate;
    this.privacyHistoryInfoSharedTo = privacyHistoryInfoSharedTo;
    this.privacyHistoryInfoSharedValues = privacyHistoryInfoSharedValues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a parent given here only shapes layout parameters, and
    // addView below runs only for a true flag, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run date, recipient, values; with only the values view absent, the first two
    // succeed, id is left as privacy_history_info_shared_values and that name appears in the
    // message.
    missingId: {
      id = R.id.privacy_history_info_shared_date;
      MaterialTextView privacyHistoryInfoSharedDate = rootView.findViewById(id);
      if (privacyHistoryInfoSharedDate == null) {
        break missingId;
      }

      id = R.id.privacy_history_info_shared_to;
      MaterialTextView privacyHistoryInfoSharedTo = rootView.findViewById(id);
      if (privacyHistoryInfoSharedTo == null) {
        break missingId;
      }

      id = R.id.privacy_history_info_shared_values;
      MaterialTextView privacyHistoryInfoSharedValues = rootView.findViewById(id);
      if (privacyHistoryInfoSharedValues == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root cast needs a
      // ConstraintLayout.
      return new ItemShareHistoryBinding((ConstraintLayout) rootView, privacyHistoryInfoSharedDate,
          privacyHistoryInfoSharedTo, privacyHistoryInfoSharedValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
