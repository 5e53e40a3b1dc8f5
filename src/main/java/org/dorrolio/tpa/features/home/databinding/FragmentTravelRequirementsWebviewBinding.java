/*
 * Binds the fragment_travel_requirements_webview layout, a ConstraintLayout holding one WebView,
 * to a typed field. inflate builds the tree and passes it to bind, which looks up the WebView by
 * id and either returns the binding or throws naming the missing id.
 */
package org.dorrolio.tpa.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.home.R;

public final class FragmentTravelRequirementsWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView travelRequirementsWebView;

  private FragmentTravelRequirementsWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView travelRequirementsWebView) {
    this.rootView = rootView;
    this.travelRequirementsWebView = travelRequirementsWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelRequirementsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelRequirementsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_travel_requirements_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelRequirementsWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single required view, reaching the throw always means travel_requirements_web_view
    // was absent, and its resource name goes into the message.
    missingId: {
      id = R.id.travel_requirements_web_view;
      WebView travelRequirementsWebView = rootView.findViewById(id);
      if (travelRequirementsWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new FragmentTravelRequirementsWebviewBinding((ConstraintLayout) rootView,
          travelRequirementsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
