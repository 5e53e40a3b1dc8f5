/*
 * Wraps the view tree of the test certificate download layout and exposes typed, final references
 * to its primary button, status text, status logo and status subtext. Both inflate overloads
 * create the tree and pass it to bind, which looks up each child by ID once and builds the
 * binding; bind can also be used on a tree that was inflated elsewhere. The binding keeps no state
 * beyond these references, and getRoot returns the outer scroll container.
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

public final class FragmentDownloadTestCertificateBinding implements ViewBinding {
  /**
   * This is the outer container of the layout. bind casts the root it is given to this type, so a
   * root of any other class fails with a ClassCastException.
   */
  private final NestedScrollView rootView;

  public final Button healthTestDownloadPrimaryButton;

  public final MaterialTextView healthTestDownloadStatus;

  public final ImageView healthTestDownloadStatusLogo;

  public final MaterialTextView healthTestDownloadStatusSubtext;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * field for null.
   */
  private FragmentDownloadTestCertificateBinding(NestedScrollView rootView,
      Button healthTestDownloadPrimaryButton, MaterialTextView healthTestDownloadStatus,
      ImageView healthTestDownloadStatusLogo,
      MaterialTextView healthTestDownloadStatusSubtext) {
    this.rootView = rootView;
    this.healthTestDownloadPrimaryButton = healthTestDownloadPrimaryButton;
    this.healthTestDownloadStatus = healthTestDownloadStatus;
    this.healthTestDownloadStatusLogo = healthTestDownloadStatusLogo;
    this.healthTestDownloadStatusSubtext = healthTestDownloadStatusSubtext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadTestCertificateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form has no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadTestCertificateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward lets the parent supply layout params during
    // inflation while the flag alone decides attachment. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_download_test_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadTestCertificateBinding bind(@NonNull View rootView) {
    // This holds the ID currently being looked up, so after a break it names the first view that
    // was absent.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the error path.
    missingId: {
      id = R.id.health_test_download_primary_button;
      Button healthTestDownloadPrimaryButton = rootView.findViewById(id);
      if (healthTestDownloadPrimaryButton == null) {
        break missingId;
      }

      id = R.id.health_test_download_status;
      MaterialTextView healthTestDownloadStatus = rootView.findViewById(id);
      if (healthTestDownloadStatus == null) {
        break missingId;
      }

      id = R.id.health_test_download_status_logo;
      ImageView healthTestDownloadStatusLogo = rootView.findViewById(id);
      if (healthTestDownloadStatusLogo == null) {
        break missingId;
      }

      id = R.id.health_test_download_status_subtext;
      MaterialTextView healthTestDownloadStatusSubtext = rootView.findViewById(id);
      if (healthTestDownloadStatusSubtext == null) {
        break missingId;
      }

      return new FragmentDownloadTestCertificateBinding((NestedScrollView) rootView,
          healthTestDownloadPrimaryButton, healthTestDownloadStatus, healthTestDownloadStatusLogo,
          healthTestDownloadStatusSubtext);
    }
    // The numeric ID is turned into its resource name for the message, so a missing button is
    // reported by a name ending in health_test_download_primary_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
