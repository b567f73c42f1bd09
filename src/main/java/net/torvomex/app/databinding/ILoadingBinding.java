/*
 * Declares the data-binding holder for the i_loading layout: a ProgressBar plus two bindable
 * variables, a SimpleAction listener and a PostViewData post. The setters are abstract, and
 * ILoadingBindingImpl decides how a change to post reaches the views. The static inflate and bind
 * overloads route through ViewDataBinding with the i_loading layout id and the default binding
 * component. The overloads that take an explicit component are marked deprecated.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.app.utils.SimpleAction;
import net.torvomex.viewdata.data.models.post.PostViewData;

public abstract class ILoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  /**
   * Written by the subclass setters and read back unchanged by getListener and getPost; both start
   * null.
   */
  @Bindable
  protected SimpleAction mListener;

  @Bindable
  protected PostViewData mPost;

  protected ILoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  public abstract void setListener(@Nullable SimpleAction listener);

  @Nullable
  public SimpleAction getListener() {
    return mListener;
  }

  public abstract void setPost(@Nullable PostViewData post);

  @Nullable
  public PostViewData getPost() {
    return mPost;
  }

  @NonNull
  public static ILoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this non-deprecated overload ends on the
    // same path as the one that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ILoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ILoadingBinding>inflateInternal(inflater, R.layout.i_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ILoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ILoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers that add the view themselves.
    return ViewDataBinding.<ILoadingBinding>inflateInternal(inflater, R.layout.i_loading, null, false, component);
  }

  @NonNull
  public static ILoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ILoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against the i_loading layout id and casts the result to this
    // type.
    return (ILoadingBinding)bind(component, view, R.layout.i_loading);
  }
}
