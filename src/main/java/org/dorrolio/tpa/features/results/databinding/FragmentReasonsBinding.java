/*
 * Holds typed references to the views of the fragment_reasons layout, so callers can reach them
 * without doing their own id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind checks each required child id in turn and builds the holder only when all are
 * present; otherwise it throws, naming the first missing id. Because the constructor is private,
 * bind is the only way to get an instance.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

/**
 * Every public field points into the tree returned by getRoot, so the holder is valid for as long
 * as that tree is in use.
 */
public final class FragmentReasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton reasonsClose;

  @NonNull
  public final FrameLayout reasonsCloseRoot;

  @NonNull
  public final MaterialTextView reasonsHeadline;

  @NonNull
  public final RecyclerView reasonsList;

  @NonNull
  public final CircularProgressIndicator reasonsProgressIndicator;

  private FragmentReasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton reasonsClose, @NonNull FrameLayout reasonsCloseRoot,
      @NonNull MaterialTextView reasonsHeadline, @NonNull RecyclerView reasonsList,
      @NonNull CircularProgressIndicator reasonsProgressIndicator) {
    this.rootView = rootView;
    this.reasonsClose = reasonsClose;
    this.reasonsCloseRoot = reasonsCloseRoot;
    this.reasonsHeadline = reasonsHeadline;
    this.reasonsList = reasonsList;
    this.reasonsProgressIndicator = reasonsProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so that inflate returns the layout's own root rather
    // than the parent; a given parent still supplies the root's layout params. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReasonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // Lookups run in alphabetical id order, so if both reasons_headline and reasons_list are
    // missing, the exception names reasons_headline. A child of the wrong class fails with a
    // ClassCastException at its assignment instead of reaching this error path.
    missingId: {
      id = R.id.reasons_close;
      MaterialButton reasonsClose = rootView.findViewById(id);
      if (reasonsClose == null) {
        break missingId;
      }

      id = R.id.reasons_close_root;
      FrameLayout reasonsCloseRoot = rootView.findViewById(id);
      if (reasonsCloseRoot == null) {
        break missingId;
      }

      id = R.id.reasons_headline;
      MaterialTextView reasonsHeadline = rootView.findViewById(id);
      if (reasonsHeadline == null) {
        break missingId;
      }

      id = R.id.reasons_list;
      RecyclerView reasonsList = rootView.findViewById(id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.reasons_progress_indicator;
      CircularProgressIndicator reasonsProgressIndicator = rootView.findViewById(id);
      if (reasonsProgressIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; getRoot relies on that
      // type.
      return new FragmentReasonsBinding((ConstraintLayout) rootView, reasonsClose, reasonsCloseRoot,
          reasonsHeadline, reasonsList, reasonsProgressIndicator);
    }
    // id still holds the id that failed, so with reasons_close_root absent the message ends in
    // ":id/reasons_close_root".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
