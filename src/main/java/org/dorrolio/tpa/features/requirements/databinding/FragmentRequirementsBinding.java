/*
 * Wraps the requirements screen layout so callers get its headline, last-fetched text, close
 * button and its container, list and progress indicator as typed fields. Both inflate overloads
 * end in bind, which finds every child by id once and passes them to the private constructor.
 * After that the instance only holds those references. bind also works on a view tree inflated
 * elsewhere, as long as its root is a ConstraintLayout holding all six ids.
 */
package org.dorrolio.tpa.features.requirements.databinding;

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

import org.dorrolio.tpa.features.requirements.R;

public final class FragmentRequirementsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView requirementLastFetched;

  @NonNull
  public final MaterialButton requirementsClose;

  @NonNull
  public final FrameLayout requirementsCloseRoot;

  @NonNull
  public final MaterialTextView requirementsHeadline;

  @NonNull
  public final RecyclerView requirementsList;

  @NonNull
  public final CircularProgressIndicator requirementsProgressIndicator;

  private FragmentRequirementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView requirementLastFetched,
      @NonNull MaterialButton requirementsClose, @NonNull FrameLayout requirementsCloseRoot,
      @NonNull MaterialTextView requirementsHeadline, @NonNull RecyclerView requirementsList,
      @NonNull CircularProgressIndicator requirementsProgressIndicator) {
    this.rootView = rootView;
    this.requirementLastFetched = requirementLastFetched;
    this.requirementsClose = requirementsClose;
    this.requirementsCloseRoot = requirementsCloseRoot;
    this.requirementsHeadline = requirementsHeadline;
    this.requirementsList = requirementsList;
    this.requirementsProgressIndicator = requirementsProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs. With true,
    // LayoutInflater would return the parent instead. Attaching is done afterwards by addView when
    // asked.
    View root = inflater.inflate(R.layout.fragment_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequirementsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any missing view to one error path. id is set before each lookup, so
    // after a break it still holds the id that failed; checks stop at the first miss.
    missingId: {
      id = R.id.requirement_last_fetched;
      MaterialTextView requirementLastFetched = rootView.findViewById(id);
      if (requirementLastFetched == null) {
        break missingId;
      }

      id = R.id.requirements_close;
      MaterialButton requirementsClose = rootView.findViewById(id);
      if (requirementsClose == null) {
        break missingId;
      }

      id = R.id.requirements_close_root;
      FrameLayout requirementsCloseRoot = rootView.findViewById(id);
      if (requirementsCloseRoot == null) {
        break missingId;
      }

      id = R.id.requirements_headline;
      MaterialTextView requirementsHeadline = rootView.findViewById(id);
      if (requirementsHeadline == null) {
        break missingId;
      }

      id = R.id.requirements_list;
      RecyclerView requirementsList = rootView.findViewById(id);
      if (requirementsList == null) {
        break missingId;
      }

      id = R.id.requirements_progress_indicator;
      CircularProgressIndicator requirementsProgressIndicator = rootView.findViewById(id);
      if (requirementsProgressIndicator == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentRequirementsBinding((ConstraintLayout) rootView, requirementLastFetched,
          requirementsClose, requirementsCloseRoot, requirementsHeadline, requirementsList,
          requirementsProgressIndicator);
    }
    // getResourceName returns the full name, so a missing close button gives a message ending in
    // the form package:id/requirements_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
