/*
 * Gives typed access to the views of the view_test_result_details layout: a ConstraintLayout root
 * holding a Barrier and six title/body pairs of text views, for method, result, result date, taken
 * date, technique and type. inflate builds the view tree and hands its root to bind, which casts
 * the root, looks up each child by ID and only then calls the private constructor. A returned
 * instance therefore has every field set, and a layout lacking any listed ID makes bind throw a
 * NullPointerException naming it. The root is stored twice, as rootView and as
 * resultsResultsTestDetailsLayout.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class ViewTestResultDetailsBinding implements ViewBinding {
    /**
     * Kept private behind getRoot, and always the same object as resultsResultsTestDetailsLayout,
     * since bind passes the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled with the root view itself, not a child found by ID, so changes made through this
     * field affect getRoot() too.
     */
    @NonNull
    public final ConstraintLayout resultsResultsTestDetailsLayout;

    /**
     * A ConstraintLayout helper rather than visible content; it has to exist in the layout for
     * bind to succeed even though callers may never touch it.
     */
    @NonNull
    public final Barrier resultsResultsTestInfoBarrier;

    /**
     * Each title/body pair has two separate required fields; removing either view from the layout
     * makes bind fail, not just leave one text blank.
     */
    @NonNull
    public final MaterialTextView resultsResultsTestMethodBody;

    @NonNull
    public final MaterialTextView resultsResultsTestMethodTitle;

    @NonNull
    public final MaterialTextView resultsResultsTestResultBody;

    @NonNull
    public final MaterialTextView resultsResultsTestResultDateBody;

    @NonNull
    public final MaterialTextView resultsResultsTestResultDateTitle;

    @NonNull
    public final MaterialTextView resultsResultsTestResultTitle;

    @NonNull
    public final MaterialTextView resultsResultsTestTakenDateBody;

    @NonNull
    public final MaterialTextView resultsResultsTestTakenDateTitle;

    @NonNull
    public final MaterialTextView resultsResultsTestTechniqueBody;

    @NonNull
    public final MaterialTextView resultsResultsTestTechniqueTitle;

    @NonNull
    public final MaterialTextView resultsResultsTestTypeBody;

    @NonNull
    public final MaterialTextView resultsResultsTestTypeTitle;

    /**
     * The constructor is private, so the only instances are those bind builds after every lookup
     * has returned non-null.
     */
    private ViewTestResultDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout resultsResultsTestDetailsLayout,
            @NonNull Barrier resultsResultsTestInfoBarrier,
            @NonNull MaterialTextView resultsResultsTestMethodBody,
            @NonNull MaterialTextView resultsResultsTestMethodTitle,
            @NonNull MaterialTextView resultsResultsTestResultBody,
            @NonNull MaterialTextView resultsResultsTestResultDateBody,
            @NonNull MaterialTextView resultsResultsTestResultDateTitle,
            @NonNull MaterialTextView resultsResultsTestResultTitle,
            @NonNull MaterialTextView resultsResultsTestTakenDateBody,
            @NonNull MaterialTextView resultsResultsTestTakenDateTitle,
            @NonNull MaterialTextView resultsResultsTestTechniqueBody,
            @NonNull MaterialTextView resultsResultsTestTechniqueTitle,
            @NonNull MaterialTextView resultsResultsTestTypeBody,
            @NonNull MaterialTextView resultsResultsTestTypeTitle) {
        this.rootView = rootView;
        this.resultsResultsTestDetailsLayout = resultsResultsTestDetailsLayout;
        this.resultsResultsTestInfoBarrier = resultsResultsTestInfoBarrier;
        this.resultsResultsTestMethodBody = resultsResultsTestMethodBody;
        this.resultsResultsTestMethodTitle = resultsResultsTestMethodTitle;
        this.resultsResultsTestResultBody = resultsResultsTestResultBody;
        this.resultsResultsTestResultDateBody = resultsResultsTestResultDateBody;
        this.resultsResultsTestResultDateTitle = resultsResultsTestResultDateTitle;
        this.resultsResultsTestResultTitle = resultsResultsTestResultTitle;
        this.resultsResultsTestTakenDateBody = resultsResultsTestTakenDateBody;
        this.resultsResultsTestTakenDateTitle = resultsResultsTestTakenDateTitle;
        this.resultsResultsTestTechniqueBody = resultsResultsTestTechniqueBody;
        this.resultsResultsTestTechniqueTitle = resultsResultsTestTechniqueTitle;
        this.resultsResultsTestTypeBody = resultsResultsTestTypeBody;
        this.resultsResultsTestTypeTitle = resultsResultsTestTypeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTestResultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the layout with no parent, so the root gets no parent-derived layout params and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTestResultDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself (attachToRoot is false). The parent only
        // supplies layout params, and the addView call below does the attaching, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_test_result_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is reported only after the root has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ViewTestResultDetailsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its resource name can be reported.
        int id;
        missingId: {
            // The cast comes first here, so a root of any other type fails with a
            // ClassCastException before any ID lookup is tried.
            ConstraintLayout resultsResultsTestDetailsLayout = (ConstraintLayout) rootView;

            // findViewById is generic, so if this ID belongs to a view that is not a Barrier, the
            // assignment throws ClassCastException instead of reaching the null check.
            id = R.id.results_results_test_info_barrier;
            Barrier resultsResultsTestInfoBarrier = rootView.findViewById(id);
            if (resultsResultsTestInfoBarrier == null) {
                break missingId;
            }

            // The remaining lookups follow field-name order, body before title within each pair.
            // When several views are missing, the first in this order is reported.
            id = R.id.results_results_test_method_body;
            MaterialTextView resultsResultsTestMethodBody = rootView.findViewById(id);
            if (resultsResultsTestMethodBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_method_title;
            MaterialTextView resultsResultsTestMethodTitle = rootView.findViewById(id);
            if (resultsResultsTestMethodTitle == null) {
                break missingId;
            }

            id = R.id.results_results_test_result_body;
            MaterialTextView resultsResultsTestResultBody = rootView.findViewById(id);
            if (resultsResultsTestResultBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_result_date_body;
            MaterialTextView resultsResultsTestResultDateBody = rootView.findViewById(id);
            if (resultsResultsTestResultDateBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_result_date_title;
            MaterialTextView resultsResultsTestResultDateTitle = rootView.findViewById(id);
            if (resultsResultsTestResultDateTitle == null) {
                break missingId;
            }

            id = R.id.results_results_test_result_title;
            MaterialTextView resultsResultsTestResultTitle = rootView.findViewById(id);
            if (resultsResultsTestResultTitle == null) {
                break missingId;
            }

            id = R.id.results_results_test_taken_date_body;
            MaterialTextView resultsResultsTestTakenDateBody = rootView.findViewById(id);
            if (resultsResultsTestTakenDateBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_taken_date_title;
            MaterialTextView resultsResultsTestTakenDateTitle = rootView.findViewById(id);
            if (resultsResultsTestTakenDateTitle == null) {
                break missingId;
            }

            id = R.id.results_results_test_technique_body;
            MaterialTextView resultsResultsTestTechniqueBody = rootView.findViewById(id);
            if (resultsResultsTestTechniqueBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_technique_title;
            MaterialTextView resultsResultsTestTechniqueTitle = rootView.findViewById(id);
            if (resultsResultsTestTechniqueTitle == null) {
                break missingId;
            }

            id = R.id.results_results_test_type_body;
            MaterialTextView resultsResultsTestTypeBody = rootView.findViewById(id);
            if (resultsResultsTestTypeBody == null) {
                break missingId;
            }

            id = R.id.results_results_test_type_title;
            MaterialTextView resultsResultsTestTypeTitle = rootView.findViewById(id);
            if (resultsResultsTestTypeTitle == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and resultsResultsTestDetailsLayout
            // hold the same reference.
            return new ViewTestResultDetailsBinding((ConstraintLayout) rootView,
                    resultsResultsTestDetailsLayout, resultsResultsTestInfoBarrier,
                    resultsResultsTestMethodBody, resultsResultsTestMethodTitle, resultsResultsTestResultBody,
                    resultsResultsTestResultDateBody, resultsResultsTestResultDateTitle,
                    resultsResultsTestResultTitle, resultsResultsTestTakenDateBody,
                    resultsResultsTestTakenDateTitle, resultsResultsTestTechniqueBody,
                    resultsResultsTestTechniqueTitle, resultsResultsTestTypeBody,
                    resultsResultsTestTypeTitle);
        }
        // id holds the last ID tried, which is the one whose lookup failed. For example, if only
        // results_results_test_type_title is absent, every earlier lookup passes and the message
        // ends in ":id/results_results_test_type_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
