/*
 * Binds the confirmation screen's layout to typed view references. A caller either inflates the
 * layout through one of the inflate overloads, which both end in bind, or passes an already
 * inflated view straight to bind. bind looks up six child views by ID in a fixed order. Once all
 * six are found, it builds a holder whose public final fields expose them and whose getRoot
 * returns the top-level scroll view.
 */
package org.dorrolio.tpa.features.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.share.R;

/**
 * Generated class from resource R.layout.fragment_share_confirmation
 */
public final class FragmentShareConfirmationBinding implements ViewBinding {
    /**
     * Each view field is set once by the private constructor, and only bind calls that constructor
     * after a non-null lookup, so no field is null on a returned instance.
     */
    @NonNull
    public final MaterialTextView shareShareConfirmationConfirmText;
    @NonNull
    public final ImageView shareShareConfirmationDocument;
    @NonNull
    public final ImageView shareShareConfirmationGreenLine;
    @NonNull
    public final ImageView shareShareConfirmationLabTubes;
    @NonNull
    public final Button shareShareConfirmationOkPrimaryButton;
    @NonNull
    public final ImageView shareShareConfirmationPositiveTick;
    /**
     * Reached through getRoot, which narrows the ViewBinding return type to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;
    private FragmentShareConfirmationBinding(@NonNull final NestedScrollView rootView,
            @NonNull final MaterialTextView shareShareConfirmationConfirmText,
            @NonNull final ImageView shareShareConfirmationDocument,
            @NonNull final ImageView shareShareConfirmationGreenLine,
            @NonNull final ImageView shareShareConfirmationLabTubes,
            @NonNull final Button shareShareConfirmationOkPrimaryButton,
            @NonNull final ImageView shareShareConfirmationPositiveTick) {
        this.rootView = rootView;
        this.shareShareConfirmationConfirmText = shareShareConfirmationConfirmText;
        this.shareShareConfirmationDocument = shareShareConfirmationDocument;
        this.shareShareConfirmationGreenLine = shareShareConfirmationGreenLine;
        this.shareShareConfirmationLabTubes = shareShareConfirmationLabTubes;
        this.shareShareConfirmationOkPrimaryButton = shareShareConfirmationOkPrimaryButton;
        this.shareShareConfirmationPositiveTick = shareShareConfirmationPositiveTick;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflated root takes no layout parameters from a container and is
     * attached nowhere.
     */
    @NonNull
    public static FragmentShareConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater only uses parent for layout parameters.
        // Any attaching is done by the explicit addView below, so attachToParent true needs a
        // non-null parent.
        final View root = inflater.inflate(R.layout.fragment_share_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareConfirmationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Lookups run in the listed order, and the first null result jumps past the return. For
        // example, if the confirm text is found but the document image is not, id stays
        // share_share_confirmation_document and the remaining four lookups never run.
        missingId:
        {
            id = R.id.share_share_confirmation_confirm_text;
            final MaterialTextView shareShareConfirmationConfirmText = rootView.findViewById(id);
            if (shareShareConfirmationConfirmText == null) {
                break missingId;
            }
            id = R.id.share_share_confirmation_document;
            final ImageView shareShareConfirmationDocument = rootView.findViewById(id);
            if (shareShareConfirmationDocument == null) {
                break missingId;
            }
            id = R.id.share_share_confirmation_green_line;
            final ImageView shareShareConfirmationGreenLine = rootView.findViewById(id);
            if (shareShareConfirmationGreenLine == null) {
                break missingId;
            }
            id = R.id.share_share_confirmation_lab_tubes;
            final ImageView shareShareConfirmationLabTubes = rootView.findViewById(id);
            if (shareShareConfirmationLabTubes == null) {
                break missingId;
            }
            id = R.id.share_share_confirmation_ok_primary_button;
            final Button shareShareConfirmationOkPrimaryButton = rootView.findViewById(id);
            if (shareShareConfirmationOkPrimaryButton == null) {
                break missingId;
            }
            id = R.id.share_share_confirmation_positive_tick;
            final ImageView shareShareConfirmationPositiveTick = rootView.findViewById(id);
            if (shareShareConfirmationPositiveTick == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded. The cast throws ClassCastException if
            // the view passed to bind is not a NestedScrollView.
            return new FragmentShareConfirmationBinding((NestedScrollView) rootView,
                    shareShareConfirmationConfirmText, shareShareConfirmationDocument,
                    shareShareConfirmationGreenLine, shareShareConfirmationLabTubes,
                    shareShareConfirmationOkPrimaryButton, shareShareConfirmationPositiveTick);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the exception
        // names the missing view rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
