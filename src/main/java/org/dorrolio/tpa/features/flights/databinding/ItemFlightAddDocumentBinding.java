/*
 * Binds the two id-tagged views of item_flight_add_document, a ConstraintLayout-rooted layout with
 * a status image and a title text. inflate builds the tree, bind finds each view by id, and a
 * missing id throws instead of yielding a binding.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class ItemFlightAddDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView flightChecklistAddDocumentStatusImg;

  @NonNull
  public final MaterialTextView flightChecklistAddDocumentTitle;

  /**
   * Reachable only from bind, after both lookups returned non-null views.
   */
  private ItemFlightAddDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView flightChecklistAddDocumentStatusImg,
      @NonNull MaterialTextView flightChecklistAddDocumentTitle) {
    this.rootView = rootView;
    this.flightChecklistAddDocumentStatusImg = flightChecklistAddDocumentStatusImg;
    this.flightChecklistAddDocumentTitle = flightChecklistAddDocumentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightAddDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightAddDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's own root, which bind needs. Attaching
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flight_add_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the status image first and the title second, so when both are missing the exception
   * names the status image's id.
   */
  @NonNull
  public static ItemFlightAddDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.flight_checklist_add_document_status_img;
      AppCompatImageView flightChecklistAddDocumentStatusImg = rootView.findViewById(id);
      if (flightChecklistAddDocumentStatusImg == null) {
        break missingId;
      }

      id = R.id.flight_checklist_add_document_title;
      MaterialTextView flightChecklistAddDocumentTitle = rootView.findViewById(id);
      if (flightChecklistAddDocumentTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new ItemFlightAddDocumentBinding((ConstraintLayout) rootView,
          flightChecklistAddDocumentStatusImg, flightChecklistAddDocumentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
