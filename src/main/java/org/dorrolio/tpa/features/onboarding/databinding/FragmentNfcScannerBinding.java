/*
 * Binds the fragment_nfc_scanner layout, a NestedScrollView holding a button, an image and two
 * text views. inflate builds the tree and hands it to bind. bind looks up the four views in
 * declaration order and builds the object only if all are present. Otherwise it throws, naming the
 * first missing id.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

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

import org.dorrolio.tpa.features.onboarding.R;

public final class FragmentNfcScannerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * profileAddPassportButton is the only clickable control among the four views bound here. The
   * rest are an image and two text views.
   */
  @NonNull
  public final Button profileAddPassportButton;

  @NonNull
  public final ImageView profilePassportNfcImage;

  @NonNull
  public final MaterialTextView profileScanPassportGuidelineHeadline;

  @NonNull
  public final MaterialTextView profileScanPassportGuidelineSubHeadline;

  /**
   * The constructor is private and reached only from bind, after all four views have been checked
   * against null.
   */
  private FragmentNfcScannerBinding(@NonNull NestedScrollView rootView,
      @NonNull Button profileAddPassportButton, @NonNull ImageView profilePassportNfcImage,
      @NonNull MaterialTextView profileScanPassportGuidelineHeadline,
      @NonNull MaterialTextView profileScanPassportGuidelineSubHeadline) {
    this.rootView = rootView;
    this.profileAddPassportButton = profileAddPassportButton;
    this.profilePassportNfcImage = profilePassportNfcImage;
    this.profileScanPassportGuidelineHeadline = profileScanPassportGuidelineHeadline;
    this.profileScanPassportGuidelineSubHeadline = profileScanPassportGuidelineSubHeadline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself. The optional parent is used only for
    // layout params, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_nfc_scanner, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcScannerBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id tracks the current one. If both headline views are
      // absent, the error names profile_scan_passport_guideline_headline, because it is checked
      // first.
      id = R.id.profile_add_passport_button;
      Button profileAddPassportButton = rootView.findViewById(id);
      if (profileAddPassportButton == null) {
        break missingId;
      }

      id = R.id.profile_passport_nfc_image;
      ImageView profilePassportNfcImage = rootView.findViewById(id);
      if (profilePassportNfcImage == null) {
        break missingId;
      }

      id = R.id.profile_scan_passport_guideline_headline;
      MaterialTextView profileScanPassportGuidelineHeadline = rootView.findViewById(id);
      if (profileScanPassportGuidelineHeadline == null) {
        break missingId;
      }

      id = R.id.profile_scan_passport_guideline_sub_headline;
      MaterialTextView profileScanPassportGuidelineSubHeadline = rootView.findViewById(id);
      if (profileScanPassportGuidelineSubHeadline == null) {
        break missingId;
      }

      // This cast requires the root to be a NestedScrollView.
      return new FragmentNfcScannerBinding((NestedScrollView) rootView, profileAddPassportButton,
          profilePassportNfcImage, profileScanPassportGuidelineHeadline,
          profileScanPassportGuidelineSubHeadline);
    }
    // Turns the failing numeric id into its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
