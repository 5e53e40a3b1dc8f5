/*
 * Gives typed access to the lab locator web view layout: both inflate overloads load the layout
 * and pass its root to bind, which finds the WebView by ID and wraps it with the root in one
 * immutable holder.
 */
package org.dorrolio.tpa.features.lablocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorrolio.tpa.features.lablocator.R;

public final class FragmentLabLocatorWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView labLocatorWebView;

  private FragmentLabLocatorWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView labLocatorWebView) {
    this.rootView = rootView;
    this.labLocatorWebView = labLocatorWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabLocatorWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabLocatorWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params; attaching is done
    // separately below when requested.
    View root = inflater.inflate(R.layout.fragment_lab_locator_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabLocatorWebviewBinding bind(@NonNull View rootView) {
    WebView labLocatorWebView = (WebView) rootView.findViewById(R.id.lab_locator_web_view);
    // Fails fast with a NullPointerException naming the missing ID's resource name when the layout
    // lacks the web view.
    if (labLocatorWebView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.lab_locator_web_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Casting requires the given root to be a ConstraintLayout, otherwise a ClassCastException is
    // thrown.
    return new FragmentLabLocatorWebviewBinding((ConstraintLayout) rootView, labLocatorWebView);
  }
}
