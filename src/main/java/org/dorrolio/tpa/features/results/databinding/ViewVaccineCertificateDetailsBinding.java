/*
 * Gives typed access to the views of the view_vaccine_certificate_details layout, including a
 * nested binding for the subtree under vaccine_qr_codes_outer. inflate creates the view tree and
 * passes its root to bind. bind looks up a Guideline and twenty-one MaterialTextView children by
 * ID, casts the root to ConstraintLayout, and binds the vaccine_qr_codes_outer view through
 * ResultsVaccineCertificateViewpagerBinding.bind before calling the private constructor. Any
 * missing view in this layout ends bind with a NullPointerException naming its ID, so a returned
 * instance has every field set. The root fills both rootView and
 * resultsResultsVaccineCertificateLayout.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.results.R;

public final class ViewVaccineCertificateDetailsBinding implements ViewBinding {
    /**
     * Exposed through getRoot and always the same object as
     * resultsResultsVaccineCertificateLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout positioning helper with no content of its own, yet bind still requires
     * it: a layout without R.id.guideline cannot be bound.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialTextView qrImageHeadline;

    @NonNull
    public final MaterialTextView resultsResultsVaccineAgent;

    @NonNull
    public final MaterialTextView resultsResultsVaccineAgentBody;

    /**
     * The numbered brand and date fields are separate required views. All three label/body pairs
     * of each kind must exist in the layout for bind to succeed, whatever a caller later shows in
     * them.
     */
    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand1;

    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand1Body;

    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand2;

    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand2Body;

    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand3;

    @NonNull
    public final MaterialTextView resultsResultsVaccineBrand3Body;

    /**
     * Not looked up by ID: bind assigns the root view here, so this field and getRoot() share one
     * object.
     */
    @NonNull
    public final ConstraintLayout resultsResultsVaccineCertificateLayout;

    @NonNull
    public final MaterialTextView resultsResultsVaccineCountry;

    @NonNull
    public final MaterialTextView resultsResultsVaccineCountryBody;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate1;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate1Body;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate2;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate2Body;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate3;

    @NonNull
    public final MaterialTextView resultsResultsVaccineDate3Body;

    @NonNull
    public final MaterialTextView resultsResultsVaccineType;

    @NonNull
    public final MaterialTextView resultsResultsVaccineTypeBody;

    @NonNull
    public final MaterialTextView resultsResultsVaccineValidity;

    @NonNull
    public final MaterialTextView resultsResultsVaccineValidityBody;

    /**
     * Holds a binding rather than a view, so callers reach the views under vaccine_qr_codes_outer
     * through this object's fields.
     */
    @NonNull
    public final ResultsVaccineCertificateViewpagerBinding vaccineQrCodesOuter;

    /**
     * The constructor is private; bind is the only caller, and it passes the nested binding only
     * after that binding's own bind has returned.
     */
    private ViewVaccineCertificateDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull MaterialTextView qrImageHeadline,
            @NonNull MaterialTextView resultsResultsVaccineAgent,
            @NonNull MaterialTextView resultsResultsVaccineAgentBody,
            @NonNull MaterialTextView resultsResultsVaccineBrand1,
            @NonNull MaterialTextView resultsResultsVaccineBrand1Body,
            @NonNull MaterialTextView resultsResultsVaccineBrand2,
            @NonNull MaterialTextView resultsResultsVaccineBrand2Body,
            @NonNull MaterialTextView resultsResultsVaccineBrand3,
            @NonNull MaterialTextView resultsResultsVaccineBrand3Body,
            @NonNull ConstraintLayout resultsResultsVaccineCertificateLayout,
            @NonNull MaterialTextView resultsResultsVaccineCountry,
            @NonNull MaterialTextView resultsResultsVaccineCountryBody,
            @NonNull MaterialTextView resultsResultsVaccineDate1,
            @NonNull MaterialTextView resultsResultsVaccineDate1Body,
            @NonNull MaterialTextView resultsResultsVaccineDate2,
            @NonNull MaterialTextView resultsResultsVaccineDate2Body,
            @NonNull MaterialTextView resultsResultsVaccineDate3,
            @NonNull MaterialTextView resultsResultsVaccineDate3Body,
            @NonNull MaterialTextView resultsResultsVaccineType,
            @NonNull MaterialTextView resultsResultsVaccineTypeBody,
            @NonNull MaterialTextView resultsResultsVaccineValidity,
            @NonNull MaterialTextView resultsResultsVaccineValidityBody,
            @NonNull ResultsVaccineCertificateViewpagerBinding vaccineQrCodesOuter) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.qrImageHeadline = qrImageHeadline;
        this.resultsResultsVaccineAgent = resultsResultsVaccineAgent;
        this.resultsResultsVaccineAgentBody = resultsResultsVaccineAgentBody;
        this.resultsResultsVaccineBrand1 = resultsResultsVaccineBrand1;
        this.resultsResultsVaccineBrand1Body = resultsResultsVaccineBrand1Body;
        this.resultsResultsVaccineBrand2 = resultsResultsVaccineBrand2;
        this.resultsResultsVaccineBrand2Body = resultsResultsVaccineBrand2Body;
        this.resultsResultsVaccineBrand3 = resultsResultsVaccineBrand3;
        this.resultsResultsVaccineBrand3Body = resultsResultsVaccineBrand3Body;
        this.resultsResultsVaccineCertificateLayout = resultsResultsVaccineCertificateLayout;
        this.resultsResultsVaccineCountry = resultsResultsVaccineCountry;
        this.resultsResultsVaccineCountryBody = resultsResultsVaccineCountryBody;
        this.resultsResultsVaccineDate1 = resultsResultsVaccineDate1;
        this.resultsResultsVaccineDate1Body = resultsResultsVaccineDate1Body;
        this.resultsResultsVaccineDate2 = resultsResultsVaccineDate2;
        this.resultsResultsVaccineDate2Body = resultsResultsVaccineDate2Body;
        this.resultsResultsVaccineDate3 = resultsResultsVaccineDate3;
        this.resultsResultsVaccineDate3Body = resultsResultsVaccineDate3Body;
        this.resultsResultsVaccineType = resultsResultsVaccineType;
        this.resultsResultsVaccineTypeBody = resultsResultsVaccineTypeBody;
        this.resultsResultsVaccineValidity = resultsResultsVaccineValidity;
        this.resultsResultsVaccineValidityBody = resultsResultsVaccineValidityBody;
        this.vaccineQrCodesOuter = vaccineQrCodesOuter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVaccineCertificateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut with no parent: the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVaccineCertificateDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The parent is passed only so the inflater can build
        // fitting layout params, and attaching happens through the addView below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_vaccine_certificate_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are checked only after any addView, so a failing bind can leave the root
        // already added to the parent.
        return bind(root);
    }

    @NonNull
    public static ViewVaccineCertificateDetailsBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view so its resource name can be reported.
        int id;
        missingId: {
            // Lookups follow field-name order. With several views missing, only the first in this
            // order (guideline, then qr_image_headline, and so on) is reported.
            id = R.id.guideline;
            // findViewById is generic, so a view with this ID that is not a Guideline throws
            // ClassCastException at this assignment rather than hitting the null check.
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.qr_image_headline;
            MaterialTextView qrImageHeadline = rootView.findViewById(id);
            if (qrImageHeadline == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_agent;
            MaterialTextView resultsResultsVaccineAgent = rootView.findViewById(id);
            if (resultsResultsVaccineAgent == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_agent_body;
            MaterialTextView resultsResultsVaccineAgentBody = rootView.findViewById(id);
            if (resultsResultsVaccineAgentBody == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_1;
            MaterialTextView resultsResultsVaccineBrand1 = rootView.findViewById(id);
            if (resultsResultsVaccineBrand1 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_1_body;
            MaterialTextView resultsResultsVaccineBrand1Body = rootView.findViewById(id);
            if (resultsResultsVaccineBrand1Body == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_2;
            MaterialTextView resultsResultsVaccineBrand2 = rootView.findViewById(id);
            if (resultsResultsVaccineBrand2 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_2_body;
            MaterialTextView resultsResultsVaccineBrand2Body = rootView.findViewById(id);
            if (resultsResultsVaccineBrand2Body == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_3;
            MaterialTextView resultsResultsVaccineBrand3 = rootView.findViewById(id);
            if (resultsResultsVaccineBrand3 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_brand_3_body;
            MaterialTextView resultsResultsVaccineBrand3Body = rootView.findViewById(id);
            if (resultsResultsVaccineBrand3Body == null) {
                break missingId;
            }

            // The cast comes after ten lookups. If the root is not a ConstraintLayout and one of
            // those ten views is missing, the missing ID is reported; if all ten are found, this
            // line throws ClassCastException.
            ConstraintLayout resultsResultsVaccineCertificateLayout = (ConstraintLayout) rootView;

            id = R.id.results_results_vaccine_country;
            MaterialTextView resultsResultsVaccineCountry = rootView.findViewById(id);
            if (resultsResultsVaccineCountry == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_country_body;
            MaterialTextView resultsResultsVaccineCountryBody = rootView.findViewById(id);
            if (resultsResultsVaccineCountryBody == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_1;
            MaterialTextView resultsResultsVaccineDate1 = rootView.findViewById(id);
            if (resultsResultsVaccineDate1 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_1_body;
            MaterialTextView resultsResultsVaccineDate1Body = rootView.findViewById(id);
            if (resultsResultsVaccineDate1Body == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_2;
            MaterialTextView resultsResultsVaccineDate2 = rootView.findViewById(id);
            if (resultsResultsVaccineDate2 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_2_body;
            MaterialTextView resultsResultsVaccineDate2Body = rootView.findViewById(id);
            if (resultsResultsVaccineDate2Body == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_3;
            MaterialTextView resultsResultsVaccineDate3 = rootView.findViewById(id);
            if (resultsResultsVaccineDate3 == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_date_3_body;
            MaterialTextView resultsResultsVaccineDate3Body = rootView.findViewById(id);
            if (resultsResultsVaccineDate3Body == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_type;
            MaterialTextView resultsResultsVaccineType = rootView.findViewById(id);
            if (resultsResultsVaccineType == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_type_body;
            MaterialTextView resultsResultsVaccineTypeBody = rootView.findViewById(id);
            if (resultsResultsVaccineTypeBody == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_validity;
            MaterialTextView resultsResultsVaccineValidity = rootView.findViewById(id);
            if (resultsResultsVaccineValidity == null) {
                break missingId;
            }

            id = R.id.results_results_vaccine_validity_body;
            MaterialTextView resultsResultsVaccineValidityBody = rootView.findViewById(id);
            if (resultsResultsVaccineValidityBody == null) {
                break missingId;
            }

            id = R.id.vaccine_qr_codes_outer;
            // Kept as a plain View because it is only handed to the nested binding's bind, which
            // does its own typed lookups.
            View vaccineQrCodesOuter = rootView.findViewById(id);
            if (vaccineQrCodesOuter == null) {
                break missingId;
            }
            // This is not wrapped in the missingId block's checks, so any exception the nested
            // bind throws leaves this method unchanged, with that class's message rather than one
            // built from id here.
            ResultsVaccineCertificateViewpagerBinding binding_vaccineQrCodesOuter = ResultsVaccineCertificateViewpagerBinding.bind(vaccineQrCodesOuter);

            // The root is cast a second time for rootView; this argument and
            // resultsResultsVaccineCertificateLayout are the same reference.
            return new ViewVaccineCertificateDetailsBinding((ConstraintLayout) rootView,
                    guideline, qrImageHeadline, resultsResultsVaccineAgent,
                    resultsResultsVaccineAgentBody, resultsResultsVaccineBrand1,
                    resultsResultsVaccineBrand1Body, resultsResultsVaccineBrand2,
                    resultsResultsVaccineBrand2Body, resultsResultsVaccineBrand3,
                    resultsResultsVaccineBrand3Body, resultsResultsVaccineCertificateLayout,
                    resultsResultsVaccineCountry, resultsResultsVaccineCountryBody,
                    resultsResultsVaccineDate1, resultsResultsVaccineDate1Body,
                    resultsResultsVaccineDate2, resultsResultsVaccineDate2Body,
                    resultsResultsVaccineDate3, resultsResultsVaccineDate3Body,
                    resultsResultsVaccineType, resultsResultsVaccineTypeBody,
                    resultsResultsVaccineValidity, resultsResultsVaccineValidityBody,
                    binding_vaccineQrCodesOuter);
        }
        // id still holds the ID that failed. For example, a layout whose only missing view is
        // results_results_vaccine_date_2_body passes fifteen lookups and the cast, then ends with
        // a message ending ":id/results_results_vaccine_date_2_body".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
