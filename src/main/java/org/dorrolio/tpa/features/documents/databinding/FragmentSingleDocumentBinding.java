/*
 * Binds the single-document screen's layout, a ConstraintLayout root with a close button and a
 * RecyclerView list, to typed fields. The inflate overloads build the tree from
 * fragment_single_document and pass it to bind. bind resolves the two children by id in order and
 * throws a NullPointerException naming whichever is absent first.
 */
package org.dorrolio.tpa.features.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorrolio.tpa.features.documents.R;

public final class FragmentSingleDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton documentsSingleDocumentClose;

  @NonNull
  public final RecyclerView documentsSingleDocumentList;

  private FragmentSingleDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton documentsSingleDocumentClose,
      @NonNull RecyclerView documentsSingleDocumentList) {
    this.rootView = rootView;
    this.documentsSingleDocumentClose = documentsSingleDocumentClose;
    this.documentsSingleDocumentList = documentsSingleDocumentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the ConstraintLayout root rather than the parent.
    // When attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_single_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block before the return, so control falls to the error path with id set
    // to the lookup that came back null. The close button is checked before the list, so if both
    // are missing only the button's id is reported.
    missingId: {
      id = R.id.documents_single_document_close;
      MaterialButton documentsSingleDocumentClose = rootView.findViewById(id);
      if (documentsSingleDocumentClose == null) {
        break missingId;
      }

      id = R.id.documents_single_document_list;
      RecyclerView documentsSingleDocumentList = rootView.findViewById(id);
      if (documentsSingleDocumentList == null) {
        break missingId;
      }

      // Both children were found; the cast requires rootView itself to be a ConstraintLayout.
      return new FragmentSingleDocumentBinding((ConstraintLayout) rootView,
          documentsSingleDocumentClose, documentsSingleDocumentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
