/*
 * Wraps the view tree of the take-picture guidance layout in one object that holds the root
 * NestedScrollView and seven child views as final fields, so callers reach them without repeated
 * lookups. Both inflate overloads expand the layout and pass the result to bind, which finds each
 * child by id in a fixed order and throws if any is absent. The single-argument inflate passes no
 * parent and does no attaching, so its tree stays detached until a caller adds getRoot()
 * somewhere. Instances come only from bind, because the constructor is private.
 */
package org.dorrolio.tpa.features.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import org.dorrolio.tpa.features.onboarding.R;

/**
 * A view binding for the {@code layout/fragment_take_picture_guidance.xml} layout file.
 */
public final class FragmentTakePictureGuidanceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it typed as NestedScrollView rather
   * than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView profileGuidelineHeadline;

  @NonNull
  public final TabLayout profileGuidelineIndicator;

  @NonNull
  public final MaterialTextView profileGuidelineSubHeadline;

  @NonNull
  public final MaterialTextView profilePhotoGuidelineTitle;

  @NonNull
  public final MaterialCardView profilePhotoGuidelines;

  @NonNull
  public final ViewPager2 profilePhotoGuidelinesWalkthrough;

  @NonNull
  public final Button profileTakePicture;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null promise
   * on every field depends on bind having rejected any missing view first.
   */
  private FragmentTakePictureGuidanceBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView profileGuidelineHeadline,
      @NonNull TabLayout profileGuidelineIndicator,
      @NonNull MaterialTextView profileGuidelineSubHeadline,
      @NonNull MaterialTextView profilePhotoGuidelineTitle,
      @NonNull MaterialCardView profilePhotoGuidelines,
      @NonNull ViewPager2 profilePhotoGuidelinesWalkthrough, @NonNull Button profileTakePicture) {
    this.rootView = rootView;
    this.profileGuidelineHeadline = profileGuidelineHeadline;
    this.profileGuidelineIndicator = profileGuidelineIndicator;
    this.profileGuidelineSubHeadline = profileGuidelineSubHeadline;
    this.profilePhotoGuidelineTitle = profilePhotoGuidelineTitle;
    this.profilePhotoGuidelines = profilePhotoGuidelines;
    this.profilePhotoGuidelinesWalkthrough = profilePhotoGuidelinesWalkthrough;
    this.profileTakePicture = profileTakePicture;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakePictureGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, because
    // there is no parent type to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakePictureGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params for that parent,
    // but attaching is always false here and done below with addView; this way inflate returns the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_take_picture_guidance, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakePictureGuidanceBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the first view in
    // this order that was not found, and later views are not searched; if
    // profile_guideline_indicator is missing, the message names it even though the headline was
    // found.
    missingId: {
      id = R.id.profile_guideline_headline;
      MaterialTextView profileGuidelineHeadline = rootView.findViewById(id);
      if (profileGuidelineHeadline == null) {
        break missingId;
      }

      id = R.id.profile_guideline_indicator;
      TabLayout profileGuidelineIndicator = rootView.findViewById(id);
      if (profileGuidelineIndicator == null) {
        break missingId;
      }

      id = R.id.profile_guideline_sub_headline;
      MaterialTextView profileGuidelineSubHeadline = rootView.findViewById(id);
      if (profileGuidelineSubHeadline == null) {
        break missingId;
      }

      id = R.id.profile_photo_guideline_title;
      MaterialTextView profilePhotoGuidelineTitle = rootView.findViewById(id);
      if (profilePhotoGuidelineTitle == null) {
        break missingId;
      }

      id = R.id.profile_photo_guidelines;
      MaterialCardView profilePhotoGuidelines = rootView.findViewById(id);
      if (profilePhotoGuidelines == null) {
        break missingId;
      }

      id = R.id.profile_photo_guidelines_walkthrough;
      ViewPager2 profilePhotoGuidelinesWalkthrough = rootView.findViewById(id);
      if (profilePhotoGuidelinesWalkthrough == null) {
        break missingId;
      }

      id = R.id.profile_take_picture;
      Button profileTakePicture = rootView.findViewById(id);
      if (profileTakePicture == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast throws ClassCastException if the
      // given view is not a NestedScrollView, for example a child view passed in place of the
      // layout root.
      return new FragmentTakePictureGuidanceBinding((NestedScrollView) rootView,
          profileGuidelineHeadline, profileGuidelineIndicator, profileGuidelineSubHeadline,
          profilePhotoGuidelineTitle, profilePhotoGuidelines, profilePhotoGuidelinesWalkthrough,
          profileTakePicture);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the views therefore fails here, at bind time, instead of later
    // when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
