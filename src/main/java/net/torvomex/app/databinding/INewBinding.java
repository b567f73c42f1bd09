/*
 * Declares the data-binding holder for the i_new layout. It exposes the title, description,
 * post-type icon and label, a menu button and a ConstraintLayout named for the thumbnail. It
 * carries a SimpleAction listener and a PostViewData post as bindable variables, and leaves their
 * setters abstract for an implementing class. The static inflate and bind overloads pass
 * R.layout.i_new to ViewDataBinding's helpers and use the default binding component unless one is
 * given. The overloads that take a component are deprecated.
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

public abstract class INewBinding extends ViewDataBinding {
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

  /**
   * Bindable fields written only through the abstract setters and read by getListener and getPost;
   * both are null until set.
   */
  @Bindable
  protected SimpleAction mListener;

  @Bindable
  protected PostViewData mPost;

  /**
   * Receives views that have already been located; the base constructor runs first, and then each
   * view is stored in its final field.
   */
  protected INewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static INewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static INewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.i_new into a binding of this type; with attachToRoot true
    // the view is added to root.
    return ViewDataBinding.<INewBinding>inflateInternal(inflater, R.layout.i_new, root, attachToRoot, component);
  }

  @NonNull
  public static INewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static INewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<INewBinding>inflateInternal(inflater, R.layout.i_new, null, false, component);
  }

  @NonNull
  public static INewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static INewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against i_new; the cast assumes the view was inflated from that
    // layout.
    return (INewBinding)bind(component, view, R.layout.i_new);
  }
}
