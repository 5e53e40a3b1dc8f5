/*
 * Binds the loading_screen layout to a text label, a circular progress indicator and a guideline,
 * all inside a ConstraintLayout root. It can be inflated on its own. Other bindings also use bind
 * to wrap the layout where it is included, so a failure here also aborts their bind. bind checks
 * the three children by ID, and the root is exposed both through getRoot and through
 * spinnerLayout.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.app.R;

public final class LoadingScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView loadSpinnerText;

  @NonNull
  public final CircularProgressIndicator loadingSpinner;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * This field is the same ConstraintLayout as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout spinnerLayout;

  private LoadingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView loadSpinnerText,
      @NonNull CircularProgressIndicator loadingSpinner, @NonNull Guideline middleGuideline,
      @NonNull ConstraintLayout spinnerLayout) {
    this.rootView = rootView;
    this.loadSpinnerText = loadSpinnerText;
    this.loadingSpinner = loadingSpinner;
    this.middleGuideline = middleGuideline;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and attachment is handled explicitly below.
    View root = inflater.inflate(R.layout.loading_screen, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set, and that id becomes the message below.
    missingId: {
      id = R.id.load_spinner_text;
      MaterialTextView loadSpinnerText = rootView.findViewById(id);
      if (loadSpinnerText == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      CircularProgressIndicator loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      // The guideline must be present in the layout like the other children, or the bind fails.
      Guideline middleGuideline = rootView.findViewById(id);
      if (middleGuideline == null) {
        break missingId;
      }

      // No lookup is made for this view because it is the root itself; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout spinnerLayout = (ConstraintLayout) rootView;

      // The root is passed both as the root and as spinnerLayout.
      return new LoadingScreenBinding((ConstraintLayout) rootView, loadSpinnerText, loadingSpinner,
          middleGuideline, spinnerLayout);
    }
    // This line is reached only after a break, and it names the first missing child's resource in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
