/*
 * Binds the login screen's layout to typed references: a NestedScrollView root holding a
 * description text, a Google sign-in button and two images. Either inflate overload builds the
 * view tree from fragment_login and hands it to bind. bind can also be called directly on a view
 * inflated elsewhere; it looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package org.dorrolio.tpa.features.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;

import org.dorrolio.tpa.features.account.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as NestedScrollView rather
   * than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accountLoginDescription;

  @NonNull
  public final SignInButton accountLoginLogin;

  @NonNull
  public final ImageView accountLoginPassportImage;

  @NonNull
  public final ImageView accountLoginTravelPass;

  private FragmentLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accountLoginDescription, @NonNull SignInButton accountLoginLogin,
      @NonNull ImageView accountLoginPassportImage, @NonNull ImageView accountLoginTravelPass) {
    this.rootView = rootView;
    this.accountLoginDescription = accountLoginDescription;
    this.accountLoginLogin = accountLoginLogin;
    this.accountLoginPassportImage = accountLoginPassportImage;
    this.accountLoginTravelPass = accountLoginTravelPass;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's own root, which bind later casts;
    // the parent is still passed so the root's layout parameters are generated for it. A caller
    // passing true for attachToParent must also pass a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_login_description;
      TextView accountLoginDescription = rootView.findViewById(id);
      if (accountLoginDescription == null) {
        break missingId;
      }

      id = R.id.account_login_login;
      SignInButton accountLoginLogin = rootView.findViewById(id);
      if (accountLoginLogin == null) {
        break missingId;
      }

      id = R.id.account_login_passport_image;
      ImageView accountLoginPassportImage = rootView.findViewById(id);
      if (accountLoginPassportImage == null) {
        break missingId;
      }

      id = R.id.account_login_travel_pass;
      ImageView accountLoginTravelPass = rootView.findViewById(id);
      if (accountLoginTravelPass == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView must itself be a NestedScrollView, or
      // the cast throws ClassCastException.
      return new FragmentLoginBinding((NestedScrollView) rootView, accountLoginDescription,
          accountLoginLogin, accountLoginPassportImage, accountLoginTravelPass);
    }
    // id still holds the lookup that failed, so a layout lacking only the travel-pass image
    // reports account_login_travel_pass, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
