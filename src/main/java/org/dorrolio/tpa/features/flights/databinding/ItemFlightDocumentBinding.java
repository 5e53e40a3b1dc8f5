/*
 * Gives typed access to the four id-tagged views of item_flight_document under its
 * ConstraintLayout root: a status image and three MaterialTextViews. inflate builds the view tree
 * and passes it to bind, which finds each view by id and builds the binding only when all four
 * exist.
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

public final class ItemFlightDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a MaterialTextView or a subclass, since bind assigns it to this
   * type.
   */
  @NonNull
  public final MaterialTextView flightChecklistDocumentButton;

  @NonNull
  public final MaterialTextView flightChecklistDocumentDescription;

  @NonNull
  public final AppCompatImageView flightChecklistDocumentStatusImg;

  @NonNull
  public final MaterialTextView flightChecklistDocumentTitle;

  /**
   * Only bind calls this, with four views it has already checked for null.
   */
  private ItemFlightDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView flightChecklistDocumentButton,
      @NonNull MaterialTextView flightChecklistDocumentDescription,
      @NonNull AppCompatImageView flightChecklistDocumentStatusImg,
      @NonNull MaterialTextView flightChecklistDocumentTitle) {
    this.rootView = rootView;
    this.flightChecklistDocumentButton = flightChecklistDocumentButton;
    this.flightChecklistDocumentDescription = flightChecklistDocumentDescription;
    this.flightChecklistDocumentStatusImg = flightChecklistDocumentStatusImg;
    this.flightChecklistDocumentTitle = flightChecklistDocumentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root, not parent. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_flight_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order button, description, status image, title. The first id not found
   * stops the search and is the one named in the exception.
   */
  @NonNull
  public static ItemFlightDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.flight_checklist_document_button;
      MaterialTextView flightChecklistDocumentButton = rootView.findViewById(id);
      if (flightChecklistDocumentButton == null) {
        break missingId;
      }

      id = R.id.flight_checklist_document_description;
      MaterialTextView flightChecklistDocumentDescription = rootView.findViewById(id);
      if (flightChecklistDocumentDescription == null) {
        break missingId;
      }

      id = R.id.flight_checklist_document_status_img;
      AppCompatImageView flightChecklistDocumentStatusImg = rootView.findViewById(id);
      if (flightChecklistDocumentStatusImg == null) {
        break missingId;
      }

      id = R.id.flight_checklist_document_title;
      MaterialTextView flightChecklistDocumentTitle = rootView.findViewById(id);
      if (flightChecklistDocumentTitle == null) {
        break missingId;
      }

      // Cast last, after all four children are found. A root other than a ConstraintLayout throws
      // ClassCastException here.
      return new ItemFlightDocumentBinding((ConstraintLayout) rootView,
          flightChecklistDocumentButton, flightChecklistDocumentDescription,
          flightChecklistDocumentStatusImg, flightChecklistDocumentTitle);
    }
    // getResourceName gives the readable package:id/entry form of the failing id, for example one
    // ending in id/flight_checklist_document_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
