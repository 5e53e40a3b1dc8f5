/*
 * Binds the fragment_checklist layout: a ConstraintLayout with two headers, a document
 * RecyclerView, a checkbox and a submit button. Both inflate overloads inflate without attaching,
 * optionally add the view to parent, and hand it to bind. bind finds the five children in order,
 * stops at the first absent one and reports its resource name in a NullPointerException; only a
 * complete set reaches the private constructor.
 */
package org.dorrolio.tpa.features.flights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.flights.R;

public final class FragmentChecklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a MaterialCheckBox; the binding stores it but sets no listener or checked state.
   */
  @NonNull
  public final MaterialCheckBox flightChecklistCheckbox;

  @NonNull
  public final RecyclerView flightChecklistDocumentList;

  @NonNull
  public final MaterialTextView flightChecklistHeader1;

  @NonNull
  public final MaterialTextView flightChecklistHeader2;

  @NonNull
  public final Button flightsChecklistSubmitButton;

  /**
   * Arguments follow the same order as the lookups in bind; the constructor only stores them.
   */
  private FragmentChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox flightChecklistCheckbox,
      @NonNull RecyclerView flightChecklistDocumentList,
      @NonNull MaterialTextView flightChecklistHeader1,
      @NonNull MaterialTextView flightChecklistHeader2,
      @NonNull Button flightsChecklistSubmitButton) {
    this.rootView = rootView;
    this.flightChecklistCheckbox = flightChecklistCheckbox;
    this.flightChecklistDocumentList = flightChecklistDocumentList;
    this.flightChecklistHeader1 = flightChecklistHeader1;
    this.flightChecklistHeader2 = flightChecklistHeader2;
    this.flightsChecklistSubmitButton = flightsChecklistSubmitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers that attach must pass a
    // parent.
    View root = inflater.inflate(R.layout.fragment_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChecklistBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that a break leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.flight_checklist_checkbox;
      MaterialCheckBox flightChecklistCheckbox = rootView.findViewById(id);
      if (flightChecklistCheckbox == null) {
        break missingId;
      }

      id = R.id.flight_checklist_document_list;
      RecyclerView flightChecklistDocumentList = rootView.findViewById(id);
      if (flightChecklistDocumentList == null) {
        break missingId;
      }

      id = R.id.flight_checklist_header_1;
      MaterialTextView flightChecklistHeader1 = rootView.findViewById(id);
      if (flightChecklistHeader1 == null) {
        break missingId;
      }

      // If flight_checklist_header_2 is missing, the checkbox, list and first header have already
      // been found, but the break skips the submit button lookup and the message names header_2.
      id = R.id.flight_checklist_header_2;
      MaterialTextView flightChecklistHeader2 = rootView.findViewById(id);
      if (flightChecklistHeader2 == null) {
        break missingId;
      }

      id = R.id.flights_checklist_submit_button;
      Button flightsChecklistSubmitButton = rootView.findViewById(id);
      if (flightsChecklistSubmitButton == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views.
      return new FragmentChecklistBinding((ConstraintLayout) rootView, flightChecklistCheckbox, flightChecklistDocumentList, flightChecklistHeader1, flightChecklistHeader2, flightsChecklistSubmitButton);
    }
    // getResourceName converts the id to a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
