/*
 * Holds the views and bound variables for the i_recommended layout. The constructor takes six view
 * references, and subclasses store a listener and a post through the abstract setters. Static
 * factories either inflate the layout or attach to a view that already exists. The getters only
 * return what the last setter stored, so they give null until a setter has run. Each factory
 * without a component argument hands off to its component-taking twin, passing DataBindingUtil's
 * default component.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.app.utils.SimpleAction;
import net.torvomex.viewdata.data.models.post.PostViewData;

public abstract class IRecommendedBinding extends ViewDataBinding {

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView postTypeDescription;

  @NonNull
  public final ImageView postTypeIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout youtubeThumbnail;

  @Bindable
  protected SimpleAction mListener;

  @Bindable
  protected PostViewData mPost;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
   * fields. The view arguments are stored as given, so they must already belong to _root.
   */
  protected IRecommendedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageButton menu, TextView postTypeDescription,
      ImageView postTypeIcon, TextView title, ConstraintLayout youtubeThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.menu = menu;
    this.postTypeDescription = postTypeDescription;
    this.postTypeIcon = postTypeIcon;
    this.title = title;
    this.youtubeThumbnail = youtubeThumbnail;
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
  @Deprecated
  public static IRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.i_recommended into root, attaching it only when
    // attachToRoot is true, and returns the binding the library builds for that layout.
    return ViewDataBinding.<IRecommendedBinding>inflateInternal(inflater, R.layout.i_recommended, root, attachToRoot, component);
  }

  @NonNull
  public static IRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller gets a detached view and must add it to a
    // hierarchy itself.
    return ViewDataBinding.<IRecommendedBinding>inflateInternal(inflater, R.layout.i_recommended, null, false, component);
  }

  @NonNull
  public static IRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IRecommendedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an i_recommended layout, since bind looks up the
    // binding by that layout id.
    return (IRecommendedBinding)bind(component, view, R.layout.i_recommended);
  }

  @NonNull
  public static IRecommendedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
