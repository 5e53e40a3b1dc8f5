/*
 * Gives typed access to the FAQ screen's search field, its input layout, the list and the
 * learn-more label from the fragment_faq layout. Both inflate overloads end in bind, which looks
 * each view up by ID under the root and builds the instance only once all of them are found, so no
 * caller gets a partly filled binding. A root that is not a ConstraintLayout fails on the cast in
 * bind.
 */
package org.dorrolio.tpa.features.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.privacy.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText privacyFaqSearchEdit;

  @NonNull
  public final TextInputLayout privacyFaqSearchLayout;

  @NonNull
  public final RecyclerView privacyFaqsList;

  @NonNull
  public final MaterialTextView privacyFaqsPrivacyLearnMoreLabel;

  private FragmentFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText privacyFaqSearchEdit,
      @NonNull TextInputLayout privacyFaqSearchLayout, @NonNull RecyclerView privacyFaqsList,
      @NonNull MaterialTextView privacyFaqsPrivacyLearnMoreLabel) {
    this.rootView = rootView;
    this.privacyFaqSearchEdit = privacyFaqSearchEdit;
    this.privacyFaqSearchLayout = privacyFaqSearchLayout;
    this.privacyFaqsList = privacyFaqsList;
    this.privacyFaqsPrivacyLearnMoreLabel = privacyFaqsPrivacyLearnMoreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only supplies layout parameters; attaching is
    // done by hand below, and a true flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the first ID
    // that was not found, and the views after it are not searched.
    missingId: {
      id = R.id.privacy_faq_search_edit;
      TextInputEditText privacyFaqSearchEdit = rootView.findViewById(id);
      if (privacyFaqSearchEdit == null) {
        break missingId;
      }

      id = R.id.privacy_faq_search_layout;
      TextInputLayout privacyFaqSearchLayout = rootView.findViewById(id);
      if (privacyFaqSearchLayout == null) {
        break missingId;
      }

      id = R.id.privacy_faqs_list;
      RecyclerView privacyFaqsList = rootView.findViewById(id);
      if (privacyFaqsList == null) {
        break missingId;
      }

      id = R.id.privacy_faqs_privacy_learn_more_label;
      MaterialTextView privacyFaqsPrivacyLearnMoreLabel = rootView.findViewById(id);
      if (privacyFaqsPrivacyLearnMoreLabel == null) {
        break missingId;
      }

      return new FragmentFaqBinding((ConstraintLayout) rootView, privacyFaqSearchEdit,
          privacyFaqSearchLayout, privacyFaqsList, privacyFaqsPrivacyLearnMoreLabel);
    }
    // Turns the number into a readable resource name, for example one ending in
    // id/privacy_faqs_list when the list is absent, so the exception names the view to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
