/*
 * Binds the fragment_splash layout, whose only required child is a single image. inflate builds
 * the view tree without attaching it, attaches it by hand if asked, and then calls bind. bind
 * looks up the image by ID, casts the root to ConstraintLayout, and throws a NullPointerException
 * naming the image's resource if it is absent.
 */
package org.dorrolio.tpa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.app.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appSplashImage;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appSplashImage) {
    this.rootView = rootView;
    this.appSplashImage = appSplashImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view even when a parent is given; the
    // parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break can only mean the image is missing, so id always refers to it when
    // the error code runs.
    missingId: {
      id = R.id.app_splash_image;
      ImageView appSplashImage = rootView.findViewById(id);
      if (appSplashImage == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, appSplashImage);
    }
    // getResourceName converts the numeric ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
