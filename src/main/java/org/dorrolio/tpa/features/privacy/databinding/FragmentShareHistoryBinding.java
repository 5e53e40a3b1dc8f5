/*
 * Binds the sharing-history screen, a heading text view and the list of share records, from the
 * fragment_share_history layout. inflate builds the tree and bind checks both IDs before
 * constructing, so each field is non-null for the life of the binding. A missing view stops with a
 * NullPointerException that names it.
 */
package org.dorrolio.tpa.features.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.privacy.R;

public final class FragmentShareHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView privacyHistoryWhoSharedTo;

  @NonNull
  public final RecyclerView privacyShareHistoryList;

  private FragmentShareHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView privacyHistoryWhoSharedTo,
      @NonNull RecyclerView privacyShareHistoryList) {
    this.rootView = rootView;
    this.privacyHistoryWhoSharedTo = privacyHistoryWhoSharedTo;
    this.privacyShareHistoryList = privacyShareHistoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment during inflation; when attachToParent is true the view is added to the parent
    // afterwards, and the parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_share_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The heading is checked first, so if both views are missing the error names
    // privacy_history_who_shared_to rather than the list.
    missingId: {
      id = R.id.privacy_history_who_shared_to;
      MaterialTextView privacyHistoryWhoSharedTo = rootView.findViewById(id);
      if (privacyHistoryWhoSharedTo == null) {
        break missingId;
      }

      id = R.id.privacy_share_history_list;
      RecyclerView privacyShareHistoryList = rootView.findViewById(id);
      if (privacyShareHistoryList == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, otherwise it fails with
      // ClassCastException.
      return new FragmentShareHistoryBinding((ConstraintLayout) rootView, privacyHistoryWhoSharedTo,
          privacyShareHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
