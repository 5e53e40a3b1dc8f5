/*
 * Binds the results_vaccine_certificate_viewpager layout: a ViewPager2 and a TabLayout inside a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up the two
 * children by id and throws, naming the first id not found. vaccineQrCodesLayout is not looked up
 * at all; it is the root itself, so it and getRoot() refer to the same view.
 */
package org.dorrolio.tpa.features.results.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.dorrolio.tpa.features.results.R;

public final class ResultsVaccineCertificateViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 healthQrCodeViewpager;

  @NonNull
  public final TabLayout qrCodeGuidelineIndicator;

  /**
   * Same object as rootView, so changes made through this field, such as visibility or padding,
   * apply to the whole layout.
   */
  @NonNull
  public final ConstraintLayout vaccineQrCodesLayout;

  private ResultsVaccineCertificateViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 healthQrCodeViewpager,
      @NonNull TabLayout qrCodeGuidelineIndicator,
      @NonNull ConstraintLayout vaccineQrCodesLayout) {
    this.rootView = rootView;
    this.healthQrCodeViewpager = healthQrCodeViewpager;
    this.qrCodeGuidelineIndicator = qrCodeGuidelineIndicator;
    this.vaccineQrCodesLayout = vaccineQrCodesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsVaccineCertificateViewpagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultsVaccineCertificateViewpagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.results_vaccine_certificate_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsVaccineCertificateViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with id set to the first missing view.
    int id;
    // health_qr_code_viewpager is checked before qr_code_guideline_indicator, so when both are
    // absent, the error names the ViewPager2 id.
    missingId: {
      id = R.id.health_qr_code_viewpager;
      ViewPager2 healthQrCodeViewpager = rootView.findViewById(id);
      if (healthQrCodeViewpager == null) {
        break missingId;
      }

      id = R.id.qr_code_guideline_indicator;
      TabLayout qrCodeGuidelineIndicator = rootView.findViewById(id);
      if (qrCodeGuidelineIndicator == null) {
        break missingId;
      }

      // Needs no null check, because it reuses the rootView argument rather than searching for a
      // child; it fails only if the root is not a ConstraintLayout.
      ConstraintLayout vaccineQrCodesLayout = (ConstraintLayout) rootView;

      return new ResultsVaccineCertificateViewpagerBinding((ConstraintLayout) rootView,
          healthQrCodeViewpager, qrCodeGuidelineIndicator, vaccineQrCodesLayout);
    }
    // Reached only through a break, so id is whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
