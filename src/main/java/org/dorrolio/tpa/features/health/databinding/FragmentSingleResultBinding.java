/*
 * Binds the view tree of layout fragment_single_result to typed fields for its close button and
 * its details RecyclerView. Both inflate overloads create the tree and then hand it to bind, which
 * can also be called directly on a tree built elsewhere. bind checks the required children in a
 * fixed order and builds the binding only when all of them are found, so every field of a finished
 * binding refers to a view from that same tree.
 */
package org.dorrolio.tpa.features.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorrolio.tpa.features.health.R;

public final class FragmentSingleResultBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the incoming view to ConstraintLayout,
   * so a tree with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton healthResultClose;

  @NonNull
  public final RecyclerView healthResultDetailsList;

  private FragmentSingleResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton healthResultClose, @NonNull RecyclerView healthResultDetailsList) {
    this.rootView = rootView;
    this.healthResultClose = healthResultClose;
    this.healthResultDetailsList = healthResultDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked. A non-null parent
    // still gives the inflater layout params for the root, and attachToParent true with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_single_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.health_result_close;
      MaterialButton healthResultClose = rootView.findViewById(id);
      if (healthResultClose == null) {
        break missingId;
      }

      id = R.id.health_result_details_list;
      RecyclerView healthResultDetailsList = rootView.findViewById(id);
      if (healthResultDetailsList == null) {
        break missingId;
      }

      return new FragmentSingleResultBinding((ConstraintLayout) rootView, healthResultClose,
          healthResultDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
