/*
 * Binds an image entry of a document's details, a ConstraintLayout with a ShapeableImageView and a
 * MaterialTextView title, to typed fields. The inflate overloads create the view from
 * item_document_image and pass it to bind. bind finds the image and then the title by id and
 * throws a NullPointerException naming the first missing one.
 */
package org.dorrolio.tpa.features.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.documents.R;

public final class ItemDocumentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView documentImageItemImage;

  @NonNull
  public final MaterialTextView documentImageItemTitle;

  private ItemDocumentImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView documentImageItemImage,
      @NonNull MaterialTextView documentImageItemTitle) {
    this.rootView = rootView;
    this.documentImageItemImage = documentImageItemImage;
    this.documentImageItemTitle = documentImageItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the item root, which bind casts to ConstraintLayout.
    // Passing true for attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the image is found but the title is not, the break leaves id at
    // document_image_item_title, and that name goes into the exception message.
    missingId: {
      id = R.id.document_image_item_image;
      ShapeableImageView documentImageItemImage = rootView.findViewById(id);
      if (documentImageItemImage == null) {
        break missingId;
      }

      id = R.id.document_image_item_title;
      MaterialTextView documentImageItemTitle = rootView.findViewById(id);
      if (documentImageItemTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemDocumentImageBinding((ConstraintLayout) rootView, documentImageItemImage,
          documentImageItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
