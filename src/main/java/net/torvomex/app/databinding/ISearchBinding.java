/*
 * Holds the three id'd views of the i_search layout and two variables, a search item and a View.
 * Subclasses set the variables through the abstract setters, and the getters read them back.
 * Static factories inflate i_search or attach to a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component to their deprecated twins.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.viewdata.data.models.search.SearchItemViewData;

public abstract class ISearchBinding extends ViewDataBinding {

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout youtubeThumbnail;

  /**
   * Null until setPost runs, so getPost returns null before then.
   */
  @Bindable
  protected SearchItemViewData mPost;

  @Bindable
  protected View mView;

  /**
   * The three views are stored as given and must already be children of _root.
   */
  protected ISearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView title, ConstraintLayout youtubeThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.youtubeThumbnail = youtubeThumbnail;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setPost(@Nullable SearchItemViewData post);

  @Nullable
  public SearchItemViewData getPost() {
    return mPost;
  }

  @NonNull
  @Deprecated
  public static ISearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.i_search into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ISearchBinding>inflateInternal(inflater, R.layout.i_search, root, attachToRoot, component);
  }

  @NonNull
  public static ISearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ISearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the binding for a detached view, which the
    // caller adds to a hierarchy itself.
    return ViewDataBinding.<ISearchBinding>inflateInternal(inflater, R.layout.i_search, null, false, component);
  }

  @NonNull
  public static ISearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ISearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an i_search layout.
    return (ISearchBinding)bind(component, view, R.layout.i_search);
  }

  @NonNull
  public static ISearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
