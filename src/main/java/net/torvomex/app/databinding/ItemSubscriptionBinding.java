/*
 * Gives typed access to the item_subscription layout, whose tree is a single SubscriptionView root
 * with no child fields. inflate builds the view and passes it to bind. bind throws
 * NullPointerException for a null root and casts any other, so a root of another type ends in
 * ClassCastException.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.torvomex.app.R;
import net.torvomex.app.ui.views.SubscriptionView;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final SubscriptionView rootView;

  private ItemSubscriptionBinding(@NonNull SubscriptionView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SubscriptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters unless attachToParent is true, in which case
    // it must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSubscriptionBinding((SubscriptionView) rootView);
  }
}
