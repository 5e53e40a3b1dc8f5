/*
 * Binds a title-and-value row of a document's details, a ConstraintLayout with two
 * MaterialTextViews, to typed fields. Either inflate overload builds the row from
 * item_document_info and passes it to bind. bind resolves the title and then the value by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package org.dorrolio.tpa.features.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.documents.R;

public final class ItemDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView documentInfoItemTitle;

  @NonNull
  public final MaterialTextView documentInfoItemValue;

  private ItemDocumentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView documentInfoItemTitle,
      @NonNull MaterialTextView documentInfoItemValue) {
    this.rootView = rootView;
    this.documentInfoItemTitle = documentInfoItemTitle;
    this.documentInfoItemValue = documentInfoItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout parameters declared on the row's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root that bind casts. Adding it when
    // attachToParent is true calls addView on parent, which therefore must not be null.
    View root = inflater.inflate(R.layout.item_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The title is looked up before the value; a null from either breaks out with id naming that
    // lookup, and the value is never searched once the title is missing.
    missingId: {
      id = R.id.document_info_item_title;
      MaterialTextView documentInfoItemTitle = rootView.findViewById(id);
      if (documentInfoItemTitle == null) {
        break missingId;
      }

      id = R.id.document_info_item_value;
      MaterialTextView documentInfoItemValue = rootView.findViewById(id);
      if (documentInfoItemValue == null) {
        break missingId;
      }

      // Both views were found; rootView must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemDocumentInfoBinding((ConstraintLayout) rootView, documentInfoItemTitle,
          documentInfoItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
