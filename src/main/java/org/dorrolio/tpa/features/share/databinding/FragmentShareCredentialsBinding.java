/*
 * Binds the credential-sharing screen's layout to typed view references. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent, and then hand it to
 * bind; a caller that already holds an inflated view can call bind directly. bind finds ten child
 * views by ID, including the NestedScrollView named share_contents and the LinearLayout named
 * share_buttons. It then returns a holder whose fields expose those views and whose getRoot is the
 * outer LinearLayout.
 */
package org.dorrolio.tpa.features.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.share.R;

/**
 * Generated class from resource R.layout.fragment_share_credentials
 */
public final class FragmentShareCredentialsBinding implements ViewBinding {
    /**
     * All ten view fields are assigned once in the private constructor. Only bind calls it, after
     * each lookup returned non-null, so none of them is null on a returned instance.
     */
    @NonNull
    public final LinearLayout shareButtons;
    @NonNull
    public final NestedScrollView shareContents;
    /**
     * The do-not-share and privacy-policy entries are typed as MaterialTextView, not Button, so
     * this binding exposes only TextView methods on them.
     */
    @NonNull
    public final MaterialTextView shareShareCredentialsDoNotShareSecondaryButton;
    @NonNull
    public final ImageView shareShareCredentialsGreenLine;
    @NonNull
    public final ImageView shareShareCredentialsLabTubes;
    @NonNull
    public final ImageView shareShareCredentialsPassportDocument;
    @NonNull
    public final MaterialTextView shareShareCredentialsPrivacyPolicySecondaryButton;
    @NonNull
    public final MaterialTextView shareShareCredentialsRequestText;
    @NonNull
    public final MaterialTextView shareShareCredentialsRequestedFields;
    /**
     * The only field typed as Button. If the view with this ID were not a Button, the assignment
     * from findViewById in bind would throw ClassCastException.
     */
    @NonNull
    public final Button shareShareCredentialsShareDataButton;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentShareCredentialsBinding(@NonNull final LinearLayout rootView,
            @NonNull final LinearLayout shareButtons, @NonNull final NestedScrollView shareContents,
            @NonNull final MaterialTextView shareShareCredentialsDoNotShareSecondaryButton,
            @NonNull final ImageView shareShareCredentialsGreenLine,
            @NonNull final ImageView shareShareCredentialsLabTubes,
            @NonNull final ImageView shareShareCredentialsPassportDocument,
            @NonNull final MaterialTextView shareShareCredentialsPrivacyPolicySecondaryButton,
            @NonNull final MaterialTextView shareShareCredentialsRequestText,
            @NonNull final MaterialTextView shareShareCredentialsRequestedFields,
            @NonNull final Button shareShareCredentialsShareDataButton) {
        this.rootView = rootView;
        this.shareButtons = shareButtons;
        this.shareContents = shareContents;
        this.shareShareCredentialsDoNotShareSecondaryButton = shareShareCredentialsDoNotShareSecondaryButton;
        this.shareShareCredentialsGreenLine = shareShareCredentialsGreenLine;
        this.shareShareCredentialsLabTubes = shareShareCredentialsLabTubes;
        this.shareShareCredentialsPassportDocument = shareShareCredentialsPassportDocument;
        this.shareShareCredentialsPrivacyPolicySecondaryButton = shareShareCredentialsPrivacyPolicySecondaryButton;
        this.shareShareCredentialsRequestText = shareShareCredentialsRequestText;
        this.shareShareCredentialsRequestedFields = shareShareCredentialsRequestedFields;
        this.shareShareCredentialsShareDataButton = shareShareCredentialsShareDataButton;
    }

    /**
     * The outer LinearLayout. shareContents, shareButtons and the other bound views were all found
     * by searching below it, so each of them sits inside it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout parameters from a container and is
     * attached nowhere.
     */
    @NonNull
    public static FragmentShareCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareCredentialsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout parameters. The addView
        // below does the attaching, so attachToParent true requires a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_share_credentials, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareCredentialsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the failing ID
        // for the message below.
        int id;
        // Each lookup runs in order, and the first null result breaks out of the block and skips
        // the return. For example, if the first eight views exist but
        // share_share_credentials_requested_fields is absent, the ninth lookup breaks, id keeps
        // that ID, and the share-data button is never searched.
        missingId:
        {
            id = R.id.share_buttons;
            final LinearLayout shareButtons = rootView.findViewById(id);
            if (shareButtons == null) {
                break missingId;
            }
            id = R.id.share_contents;
            final NestedScrollView shareContents = rootView.findViewById(id);
            if (shareContents == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_do_not_share_secondary_button;
            final MaterialTextView shareShareCredentialsDoNotShareSecondaryButton = rootView.findViewById(id);
            if (shareShareCredentialsDoNotShareSecondaryButton == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_green_line;
            final ImageView shareShareCredentialsGreenLine = rootView.findViewById(id);
            if (shareShareCredentialsGreenLine == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_lab_tubes;
            final ImageView shareShareCredentialsLabTubes = rootView.findViewById(id);
            if (shareShareCredentialsLabTubes == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_passport_document;
            final ImageView shareShareCredentialsPassportDocument = rootView.findViewById(id);
            if (shareShareCredentialsPassportDocument == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_privacy_policy_secondary_button;
            final MaterialTextView shareShareCredentialsPrivacyPolicySecondaryButton = rootView.findViewById(id);
            if (shareShareCredentialsPrivacyPolicySecondaryButton == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_request_text;
            final MaterialTextView shareShareCredentialsRequestText = rootView.findViewById(id);
            if (shareShareCredentialsRequestText == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_requested_fields;
            final MaterialTextView shareShareCredentialsRequestedFields = rootView.findViewById(id);
            if (shareShareCredentialsRequestedFields == null) {
                break missingId;
            }
            id = R.id.share_share_credentials_share_data_button;
            final Button shareShareCredentialsShareDataButton = rootView.findViewById(id);
            if (shareShareCredentialsShareDataButton == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
            // the view given to bind is not a LinearLayout.
            return new FragmentShareCredentialsBinding((LinearLayout) rootView, shareButtons,
                    shareContents, shareShareCredentialsDoNotShareSecondaryButton,
                    shareShareCredentialsGreenLine, shareShareCredentialsLabTubes,
                    shareShareCredentialsPassportDocument,
                    shareShareCredentialsPrivacyPolicySecondaryButton,
                    shareShareCredentialsRequestText, shareShareCredentialsRequestedFields,
                    shareShareCredentialsShareDataButton);
        }
        // The numeric ID is turned into its package:type/name resource name, so the exception
        // message points at the exact missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
