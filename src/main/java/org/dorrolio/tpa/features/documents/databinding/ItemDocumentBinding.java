/*
 * Binds one row of the documents list to typed fields. The row is a ConstraintLayout holding name,
 * issued and date texts, an icon, a view button, an inner layout and a barrier. The inflate
 * overloads create the row from item_document and pass it to bind. bind finds all seven children
 * by id in a fixed order and throws a NullPointerException naming the first one missing. Every
 * field is final and set once in the private constructor, so a binding keeps the exact views bind
 * found.
 */
package org.dorrolio.tpa.features.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.documents.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that positions other children and draws nothing of its
   * own, yet bind still requires it to be present.
   */
  @NonNull
  public final Barrier documentsDocumentsDocumentBarrier;

  @NonNull
  public final MaterialTextView documentsDocumentsDocumentDate;

  @NonNull
  public final ImageView documentsDocumentsDocumentIcon;

  /**
   * Typed as plain View, so any widget or layout carrying this id satisfies the lookup; callers
   * needing layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View documentsDocumentsDocumentInnerLayout;

  @NonNull
  public final MaterialTextView documentsDocumentsDocumentIssued;

  @NonNull
  public final MaterialTextView documentsDocumentsDocumentName;

  @NonNull
  public final MaterialButton documentsDocumentsDocumentView;

  private ItemDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier documentsDocumentsDocumentBarrier,
      @NonNull MaterialTextView documentsDocumentsDocumentDate,
      @NonNull ImageView documentsDocumentsDocumentIcon, @NonNull View documentsDocumentsDocumentInnerLayout,
      @NonNull MaterialTextView documentsDocumentsDocumentIssued,
      @NonNull MaterialTextView documentsDocumentsDocumentName,
      @NonNull MaterialButton documentsDocumentsDocumentView) {
    this.rootView = rootView;
    this.documentsDocumentsDocumentBarrier = documentsDocumentsDocumentBarrier;
    this.documentsDocumentsDocumentDate = documentsDocumentsDocumentDate;
    this.documentsDocumentsDocumentIcon = documentsDocumentsDocumentIcon;
    this.documentsDocumentsDocumentInnerLayout = documentsDocumentsDocumentInnerLayout;
    this.documentsDocumentsDocumentIssued = documentsDocumentsDocumentIssued;
    this.documentsDocumentsDocumentName = documentsDocumentsDocumentName;
    this.documentsDocumentsDocumentView = documentsDocumentsDocumentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row's root layout parameters are not resolved against a container.
    // Inside a list, the three-argument form with the list as parent is the one that keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root itself, which bind casts. Adding it here
    // with addView when attachToParent is true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run barrier, date, icon, inner layout, issued, name, then view, and the first null
    // breaks out with id still set. For example, if both the icon and the button are absent, only
    // documents_documents_document_icon is reported, because the search stops at the icon.
    missingId: {
      id = R.id.documents_documents_document_barrier;
      Barrier documentsDocumentsDocumentBarrier = rootView.findViewById(id);
      if (documentsDocumentsDocumentBarrier == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_date;
      MaterialTextView documentsDocumentsDocumentDate = rootView.findViewById(id);
      if (documentsDocumentsDocumentDate == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_icon;
      ImageView documentsDocumentsDocumentIcon = rootView.findViewById(id);
      if (documentsDocumentsDocumentIcon == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_inner_layout;
      View documentsDocumentsDocumentInnerLayout = rootView.findViewById(id);
      if (documentsDocumentsDocumentInnerLayout == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_issued;
      MaterialTextView documentsDocumentsDocumentIssued = rootView.findViewById(id);
      if (documentsDocumentsDocumentIssued == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_name;
      MaterialTextView documentsDocumentsDocumentName = rootView.findViewById(id);
      if (documentsDocumentsDocumentName == null) {
        break missingId;
      }

      id = R.id.documents_documents_document_view;
      MaterialButton documentsDocumentsDocumentView = rootView.findViewById(id);
      if (documentsDocumentsDocumentView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView must itself be a ConstraintLayout
      // for the cast to pass.
      return new ItemDocumentBinding((ConstraintLayout) rootView, documentsDocumentsDocumentBarrier,
          documentsDocumentsDocumentDate, documentsDocumentsDocumentIcon,
          documentsDocumentsDocumentInnerLayout, documentsDocumentsDocumentIssued,
          documentsDocumentsDocumentName, documentsDocumentsDocumentView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
