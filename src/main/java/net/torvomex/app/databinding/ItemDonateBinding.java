/*
 * Gives typed access to the item_donate layout, a FrameLayout root that holds a MaterialCardView
 * and an amount text view. inflate builds the tree and passes it to bind. bind finds the two
 * children by id in that order and only then casts the root. A missing child ends in
 * NullPointerException naming its resource id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class ItemDonateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView mcvContainer;

  @NonNull
  public final MaterialTextView mtvAmount;

  private ItemDonateBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView mcvContainer, @NonNull MaterialTextView mtvAmount) {
    this.rootView = rootView;
    this.mcvContainer = mcvContainer;
    this.mtvAmount = mtvAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root; if attachToParent is true it must be
    // non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.item_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDonateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The container is looked up first, so if neither view exists the message names
      // mcv_container, not mtv_amount.
      id = R.id.mcv_container;
      MaterialCardView mcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvContainer == null) {
        break missingId;
      }

      id = R.id.mtv_amount;
      MaterialTextView mtvAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvAmount == null) {
        break missingId;
      }

      return new ItemDonateBinding((FrameLayout) rootView, mcvContainer, mtvAmount);
    }
    // getResourceName gives a package:type/entry name, for example ...:id/mtv_amount when only the
    // amount view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
