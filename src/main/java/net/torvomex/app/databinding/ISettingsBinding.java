/*
 * Holds the radio button of the i_settings layout and a SettingsItem variable. The item is set
 * through the abstract setItem and read back by getItem, which returns null until setItem runs.
 * Static factories inflate i_settings or attach to a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component to their deprecated twins.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;
import net.torvomex.viewdata.data.models.common.SettingsItem;

public abstract class ISettingsBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton radio;

  @Bindable
  protected SettingsItem mItem;

  /**
   * The radio button is stored as given and must already be a child of _root.
   */
  protected ISettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radio = radio;
  }

  public abstract void setItem(@Nullable SettingsItem item);

  @Nullable
  public SettingsItem getItem() {
    return mItem;
  }

  @NonNull
  @Deprecated
  public static ISettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.i_settings into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ISettingsBinding>inflateInternal(inflater, R.layout.i_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ISettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ISettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a binding whose root is not attached to any parent.
    return ViewDataBinding.<ISettingsBinding>inflateInternal(inflater, R.layout.i_settings, null, false, component);
  }

  @NonNull
  public static ISettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ISettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of an i_settings layout.
    return (ISettingsBinding)bind(component, view, R.layout.i_settings);
  }

  @NonNull
  public static ISettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
