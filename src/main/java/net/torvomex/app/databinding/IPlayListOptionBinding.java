/*
 * Declares the data-binding holder for the i_play_list_option layout: one TextView for the
 * playlist name and a bindable PlaylistViewData. setPlaylist is abstract;
 * IPlayListOptionBindingImpl stores the value and fills the name from the playlist's title. The
 * inflate and bind overloads resolve R.layout.i_play_list_option through ViewDataBinding and pass
 * the default binding component unless one is supplied.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData;

public abstract class IPlayListOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView playListName;

  /**
   * Null until setPlaylist runs; getPlaylist returns this same reference.
   */
  @Bindable
  protected PlaylistViewData mPlaylist;

  protected IPlayListOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView playListName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playListName = playListName;
  }

  public abstract void setPlaylist(@Nullable PlaylistViewData playlist);

  @Nullable
  public PlaylistViewData getPlaylist() {
    return mPlaylist;
  }

  @NonNull
  public static IPlayListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IPlayListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IPlayListOptionBinding>inflateInternal(inflater, R.layout.i_play_list_option, root, attachToRoot, component);
  }

  @NonNull
  public static IPlayListOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IPlayListOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the view.
    return ViewDataBinding.<IPlayListOptionBinding>inflateInternal(inflater, R.layout.i_play_list_option, null, false, component);
  }

  @NonNull
  public static IPlayListOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IPlayListOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against the i_play_list_option layout id and casts the result
    // to this type.
    return (IPlayListOptionBinding)bind(component, view, R.layout.i_play_list_option);
  }
}
