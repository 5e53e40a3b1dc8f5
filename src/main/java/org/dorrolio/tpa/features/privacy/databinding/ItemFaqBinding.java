/*
 * Binds one FAQ row, the question and answer text views of the item_faq layout. inflate hands the
 * new tree to bind, which finds both views before constructing, so a row binding either holds both
 * or is never created.
 */
package org.dorrolio.tpa.features.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.privacy.R;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView privacyFaqsAnswer;

  @NonNull
  public final MaterialTextView privacyFaqsQuestion;

  private ItemFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView privacyFaqsAnswer, @NonNull MaterialTextView privacyFaqsQuestion) {
    this.rootView = rootView;
    this.privacyFaqsAnswer = privacyFaqsAnswer;
    this.privacyFaqsQuestion = privacyFaqsQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets a list parent supply the row's layout
    // parameters; a true attachToParent needs a non-null parent and adds the row at once.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    int id;
    // The answer is looked up before the question, so when both are absent the message names
    // privacy_faqs_answer.
    missingId: {
      id = R.id.privacy_faqs_answer;
      MaterialTextView privacyFaqsAnswer = rootView.findViewById(id);
      if (privacyFaqsAnswer == null) {
        break missingId;
      }

      id = R.id.privacy_faqs_question;
      MaterialTextView privacyFaqsQuestion = rootView.findViewById(id);
      if (privacyFaqsQuestion == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root must be a ConstraintLayout for the
      // cast.
      return new ItemFaqBinding((ConstraintLayout) rootView, privacyFaqsAnswer, privacyFaqsQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
