/*
 * Gives typed, final access to the views of the vaccine certificate download layout: the primary
 * button, the status text, the status logo and the status subtext. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing tree to bind. In both cases
 * bind resolves the four children by ID in a fixed order and fails on the first one that is
 * absent. getRoot returns the scroll container that the tree is cast to.
 */
package org.dorrolio.tpa.features.health.databinding;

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

import org.dorrolio.tpa.features.health.R;

public final class FragmentDownloadVaccineCertificateBinding implements ViewBinding {
  /**
   * This is the root scroll container. The cast in bind requires the layout's top element to be of
   * this class.
   */
  private final NestedScrollView rootView;

  public final Button healthVaccineDownloadPrimaryButton;

  public final MaterialTextView healthVaccineDownloadStatus;

  public final ImageView healthVaccineDownloadStatusLogo;

  public final MaterialTextView healthVaccineDownloadStatusSubtext;

  /**
   * The constructor is reachable only from bind, so every public field it stores has already been
   * checked and is non-null.
   */
  private FragmentDownloadVaccineCertificateBinding(NestedScrollView rootView,
      Button healthVaccineDownloadPrimaryButton,
      MaterialTextView healthVaccineDownloadStatus, ImageView healthVaccineDownloadStatusLogo,
      MaterialTextView healthVaccineDownloadStatusSubtext) {
    this.rootView = rootView;
    this.healthVaccineDownloadPrimaryButton = healthVaccineDownloadPrimaryButton;
    this.healthVaccineDownloadStatus = healthVaccineDownloadStatus;
    this.healthVaccineDownloadStatusLogo = healthVaccineDownloadStatusLogo;
    this.healthVaccineDownloadStatusSubtext = healthVaccineDownloadStatusSubtext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadVaccineCertificateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadVaccineCertificateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment happens separately
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_download_vaccine_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadVaccineCertificateBinding bind(@NonNull View rootView) {
    // This is updated before each lookup, so on failure it still holds the ID that could not be
    // found.
    int id;
    // The four lookups share one exit. The first null result breaks out of this labeled block, and
    // the remaining lookups are not attempted.
    missingId: {
      id = R.id.health_vaccine_download_primary_button;
      Button healthVaccineDownloadPrimaryButton = rootView.findViewById(id);
      if (healthVaccineDownloadPrimaryButton == null) {
        break missingId;
      }

      id = R.id.health_vaccine_download_status;
      MaterialTextView healthVaccineDownloadStatus = rootView.findViewById(id);
      if (healthVaccineDownloadStatus == null) {
        break missingId;
      }

      id = R.id.health_vaccine_download_status_logo;
      ImageView healthVaccineDownloadStatusLogo = rootView.findViewById(id);
      if (healthVaccineDownloadStatusLogo == null) {
        break missingId;
      }

      id = R.id.health_vaccine_download_status_subtext;
      MaterialTextView healthVaccineDownloadStatusSubtext = rootView.findViewById(id);
      if (healthVaccineDownloadStatusSubtext == null) {
        break missingId;
      }

      return new FragmentDownloadVaccineCertificateBinding((NestedScrollView) rootView,
          healthVaccineDownloadPrimaryButton, healthVaccineDownloadStatus,
          healthVaccineDownloadStatusLogo, healthVaccineDownloadStatusSubtext);
    }
    // The failure is reported as a NullPointerException whose message carries the resource name of
    // the absent view rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
