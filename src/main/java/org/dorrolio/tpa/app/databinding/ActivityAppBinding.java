/*
 * Binds the activity_app layout to typed references for its navigation host, toolbar and included
 * loading screen. Callers either use inflate, which builds the view tree and passes its root to
 * bind, or call bind directly on an existing root. bind finds each required child by ID, wraps the
 * included loading screen in its own LoadingScreenBinding, and casts the root to ConstraintLayout.
 * If any child is missing, it throws a NullPointerException naming that child's resource.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import org.dorrolio.tpa.app.R;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView appAppNavHostFragment;

  @NonNull
  public final MaterialToolbar appAppToolbar;

  @NonNull
  public final LoadingScreenBinding layoutLoadingSpinner;

  private ActivityAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView appAppNavHostFragment,
      @NonNull MaterialToolbar appAppToolbar, @NonNull LoadingScreenBinding layoutLoadingSpinner) {
    this.rootView = rootView;
    this.appAppNavHostFragment = appAppNavHostFragment;
    this.appAppToolbar = appAppToolbar;
    this.layoutLoadingSpinner = layoutLoadingSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false gives a detached root that the caller must
    // add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a null parent is accepted here; attaching,
    // when requested, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id holding the first child that was
    // not found; for example, a missing toolbar leaves R.id.app_app_toolbar.
    missingId: {
      id = R.id.app_app_nav_host_fragment;
      FragmentContainerView appAppNavHostFragment = rootView.findViewById(id);
      if (appAppNavHostFragment == null) {
        break missingId;
      }

      id = R.id.app_app_toolbar;
      MaterialToolbar appAppToolbar = rootView.findViewById(id);
      if (appAppToolbar == null) {
        break missingId;
      }

      id = R.id.layout_loading_spinner;
      View layoutLoadingSpinner = rootView.findViewById(id);
      if (layoutLoadingSpinner == null) {
        break missingId;
      }
      // This nested bind runs the same checks on the included layout and can throw for the loading
      // screen's own missing children.
      LoadingScreenBinding binding_layoutLoadingSpinner = LoadingScreenBinding.bind(layoutLoadingSpinner);

      return new ActivityAppBinding((ConstraintLayout) rootView, appAppNavHostFragment,
          appAppToolbar, binding_layoutLoadingSpinner);
    }
    // This line is reached only through a break, and the resource name makes the error message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
