/*
 * Declares the data-binding holder for the vp_auto_scroll_item layout, with seven child views and
 * one bindable variable, post, of type PostViewData. The class is abstract and leaves setPost to a
 * subclass. The static inflate and bind methods delegate to ViewDataBinding, which supplies the
 * concrete binding for the layout. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.viewdata.data.models.post.PostViewData;

public abstract class VpAutoScrollItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout sliderInfoBlock;

  @NonNull
  public final TextView type;

  /**
   * Written by the subclass in setPost and read by getPost, and null until a post is set.
   */
  @Bindable
  protected PostViewData mPost;

  protected VpAutoScrollItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView duration, ImageView iconType, AppCompatImageView ivCover,
      TextView name, ConstraintLayout sliderInfoBlock, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.duration = duration;
    this.iconType = iconType;
    this.ivCover = ivCover;
    this.name = name;
    this.sliderInfoBlock = sliderInfoBlock;
    this.type = type;
  }

  /**
   * Implementations store the value and schedule a rebind of the views.
   */
  public abstract void setPost(@Nullable PostViewData post);

  @Nullable
  public PostViewData getPost() {
    return mPost;
  }

  @NonNull
  public static VpAutoScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the deprecated overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VpAutoScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates vp_auto_scroll_item and returns its binding, attaching to parent
    // only when attachToParent is true.
    return ViewDataBinding.<VpAutoScrollItemBinding>inflateInternal(inflater, R.layout.vp_auto_scroll_item, parent, attachToParent, component);
  }

  @NonNull
  public static VpAutoScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VpAutoScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root comes back unattached.
    return ViewDataBinding.<VpAutoScrollItemBinding>inflateInternal(inflater, R.layout.vp_auto_scroll_item, null, false, component);
  }

  public static VpAutoScrollItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VpAutoScrollItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from vp_auto_scroll_item, which is the
    // layout id passed to bind.
    return (VpAutoScrollItemBinding)bind(component, view, R.layout.vp_auto_scroll_item);
  }
}
