/*
 * Binds the alert_layout view tree, a card with a title, an action text and a close button, to
 * typed fields. inflate builds the tree and defers to bind, which resolves each child by id and
 * throws naming the first absent one. FragmentHomeBinding also calls bind directly on the root of
 * each included alert card.
 */
package org.dorrolio.tpa.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.home.R;

public final class AlertLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView actionText;

  @NonNull
  public final ImageButton alertCrossImage;

  @NonNull
  public final MaterialCardView layoutAlert;

  @NonNull
  public final MaterialTextView titleText;

  private AlertLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView actionText, @NonNull ImageButton alertCrossImage,
      @NonNull MaterialCardView layoutAlert, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.alertCrossImage = alertCrossImage;
    this.layoutAlert = layoutAlert;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the card itself as the returned root while still
    // using the parent for layout params. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_text;
      MaterialTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.alert_cross_image;
      ImageButton alertCrossImage = rootView.findViewById(id);
      if (alertCrossImage == null) {
        break missingId;
      }

      // The card is taken as the root itself rather than looked up by id, so it is the same object
      // as rootView and needs no id match. A root of any other type fails this cast.
      MaterialCardView layoutAlert = (MaterialCardView) rootView;

      id = R.id.title_text;
      MaterialTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new AlertLayoutBinding((MaterialCardView) rootView, actionText, alertCrossImage,
          layoutAlert, titleText);
    }
    // getResourceName gives the full package:type/entry name for the message, so the error points
    // to the exact id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
