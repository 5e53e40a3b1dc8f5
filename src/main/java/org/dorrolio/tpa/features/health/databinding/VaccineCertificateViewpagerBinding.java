/*
 * Binds the view tree of layout vaccine_certificate_viewpager to a ViewPager2 healthQrCodeList and
 * a TabLayout qrCodeGuidelineIndicator under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind, the one place that finds both children and builds the binding. The binding
 * only holds references; it does nothing to connect the pager to the tab layout.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.dorrolio.tpa.features.health.R;

public final class VaccineCertificateViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 healthQrCodeList;

  @NonNull
  public final TabLayout qrCodeGuidelineIndicator;

  private VaccineCertificateViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 healthQrCodeList, @NonNull TabLayout qrCodeGuidelineIndicator) {
    this.rootView = rootView;
    this.healthQrCodeList = healthQrCodeList;
    this.qrCodeGuidelineIndicator = qrCodeGuidelineIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccineCertificateViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccineCertificateViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation, while still passing the parent, gives the root layout params
    // from that parent. The root is added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccine_certificate_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccineCertificateViewpagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The pager is looked up before the tab layout, so a tree missing both reports
      // health_qr_code_list.
      id = R.id.health_qr_code_list;
      ViewPager2 healthQrCodeList = rootView.findViewById(id);
      if (healthQrCodeList == null) {
        break missingId;
      }

      id = R.id.qr_code_guideline_indicator;
      TabLayout qrCodeGuidelineIndicator = rootView.findViewById(id);
      if (qrCodeGuidelineIndicator == null) {
        break missingId;
      }

      return new VaccineCertificateViewpagerBinding((ConstraintLayout) rootView, healthQrCodeList,
          qrCodeGuidelineIndicator);
    }
    // id keeps the value of the failed lookup, and getResourceName renders it with its package and
    // type prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
