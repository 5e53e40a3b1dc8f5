/*
 * Binds the fragment_biometrics layout to an image, two buttons (logout and try again) and a text
 * view. inflate builds the view from the layout resource and passes the root to bind. bind finds
 * each child by ID, in field order, and stops at the first one missing. The root is cast to
 * ConstraintLayout, so a layout with a different root type fails with a ClassCastException rather
 * than the missing-view error.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.app.R;

public final class FragmentBiometricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBiometricsImage;

  @NonNull
  public final Button appBiometricsLogout;

  @NonNull
  public final Button appBiometricsTryAgain;

  @NonNull
  public final MaterialTextView materialTextView;

  private FragmentBiometricsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBiometricsImage, @NonNull Button appBiometricsLogout,
      @NonNull Button appBiometricsTryAgain, @NonNull MaterialTextView materialTextView) {
    this.rootView = rootView;
    this.appBiometricsImage = appBiometricsImage;
    this.appBiometricsLogout = appBiometricsLogout;
    this.appBiometricsTryAgain = appBiometricsTryAgain;
    this.materialTextView = materialTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives a detached root, since it passes no parent and no attach request.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned binding always wraps the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_biometrics, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, with id
    // still naming that lookup.
    missingId: {
      id = R.id.app_biometrics_image;
      ImageView appBiometricsImage = rootView.findViewById(id);
      if (appBiometricsImage == null) {
        break missingId;
      }

      id = R.id.app_biometrics_logout;
      Button appBiometricsLogout = rootView.findViewById(id);
      if (appBiometricsLogout == null) {
        break missingId;
      }

      id = R.id.app_biometrics_try_again;
      Button appBiometricsTryAgain = rootView.findViewById(id);
      if (appBiometricsTryAgain == null) {
        break missingId;
      }

      // The text view's ID keeps its camel-case form, unlike the other IDs here, and the field is
      // named after it.
      id = R.id.materialTextView;
      MaterialTextView materialTextView = rootView.findViewById(id);
      if (materialTextView == null) {
        break missingId;
      }

      // The constructor runs only once all four lookups have succeeded, so every public field is
      // non-null.
      return new FragmentBiometricsBinding((ConstraintLayout) rootView, appBiometricsImage,
          appBiometricsLogout, appBiometricsTryAgain, materialTextView);
    }
    // If, say, the try-again button is absent, id still holds R.id.app_biometrics_try_again, and
    // its full resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
