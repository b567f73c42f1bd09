/*
 * Gives typed access to the view_subscription_card layout, a ConstraintLayout root with three
 * ImageViews, a MaterialButton and three MaterialTextViews. Callers use inflate to create the
 * card, optionally attaching it to a parent, or pass an existing card root to bind. bind looks up
 * the seven children one by one, stops at the first that is absent and throws with its resource
 * name. A returned binding therefore has every field set.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class ViewSubscriptionCardBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a root that is not a ConstraintLayout fails with
   * ClassCastException only after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivKebab;

  @NonNull
  public final ImageView ivSubscriptionIcon;

  @NonNull
  public final ImageView ivSuspend;

  @NonNull
  public final MaterialButton mbSubscribe;

  @NonNull
  public final MaterialTextView mtvName;

  @NonNull
  public final MaterialTextView mtvPrice;

  @NonNull
  public final MaterialTextView mtvSuspend;

  private ViewSubscriptionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivKebab, @NonNull ImageView ivSubscriptionIcon,
      @NonNull ImageView ivSuspend, @NonNull MaterialButton mbSubscribe,
      @NonNull MaterialTextView mtvName, @NonNull MaterialTextView mtvPrice,
      @NonNull MaterialTextView mtvSuspend) {
    this.rootView = rootView;
    this.ivKebab = ivKebab;
    this.ivSubscriptionIcon = ivSubscriptionIcon;
    this.ivSuspend = ivSuspend;
    this.mbSubscribe = mbSubscribe;
    this.mtvName = mtvName;
    this.mtvPrice = mtvPrice;
    this.mtvSuspend = mtvSuspend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attachment is applied by hand below. This way the
    // returned view is the card root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_subscription_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the shared failure path after the block reads.
    int id;
    missingId: {
      id = R.id.iv_kebab;
      ImageView ivKebab = ViewBindings.findChildViewById(rootView, id);
      if (ivKebab == null) {
        break missingId;
      }

      id = R.id.iv_subscription_icon;
      ImageView ivSubscriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionIcon == null) {
        break missingId;
      }

      id = R.id.iv_suspend;
      ImageView ivSuspend = ViewBindings.findChildViewById(rootView, id);
      if (ivSuspend == null) {
        break missingId;
      }

      id = R.id.mb_subscribe;
      MaterialButton mbSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (mbSubscribe == null) {
        break missingId;
      }

      id = R.id.mtv_name;
      MaterialTextView mtvName = ViewBindings.findChildViewById(rootView, id);
      if (mtvName == null) {
        break missingId;
      }

      id = R.id.mtv_price;
      MaterialTextView mtvPrice = ViewBindings.findChildViewById(rootView, id);
      if (mtvPrice == null) {
        break missingId;
      }

      id = R.id.mtv_suspend;
      MaterialTextView mtvSuspend = ViewBindings.findChildViewById(rootView, id);
      if (mtvSuspend == null) {
        break missingId;
      }

      // The root cast happens last, after all seven children were found under it.
      return new ViewSubscriptionCardBinding((ConstraintLayout) rootView, ivKebab,
          ivSubscriptionIcon, ivSuspend, mbSubscribe, mtvName, mtvPrice, mtvSuspend);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
