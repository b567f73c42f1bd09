/*
 * Holds the title text view of the i_taxonomy layout and a TaxonomyItemViewData variable. The
 * variable is set through the abstract setTaxonomy and read back by getTaxonomy, which returns
 * null until the setter runs. Static factories inflate i_taxonomy or attach to a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component to
 * their deprecated twins.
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
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData;

public abstract class ITaxonomyBinding extends ViewDataBinding {

  @NonNull
  public final TextView txtTitle;

  @Bindable
  protected TaxonomyItemViewData mTaxonomy;

  /**
   * txtTitle is stored as given and must already be a child of _root.
   */
  protected ITaxonomyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = txtTitle;
  }

  public abstract void setTaxonomy(@Nullable TaxonomyItemViewData taxonomy);

  @Nullable
  public TaxonomyItemViewData getTaxonomy() {
    return mTaxonomy;
  }

  @NonNull
  @Deprecated
  public static ITaxonomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.i_taxonomy into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ITaxonomyBinding>inflateInternal(inflater, R.layout.i_taxonomy, root, attachToRoot, component);
  }

  @NonNull
  public static ITaxonomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ITaxonomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned binding's root has no parent until the caller adds it.
    return ViewDataBinding.<ITaxonomyBinding>inflateInternal(inflater, R.layout.i_taxonomy, null, false, component);
  }

  @NonNull
  public static ITaxonomyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ITaxonomyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an i_taxonomy layout.
    return (ITaxonomyBinding)bind(component, view, R.layout.i_taxonomy);
  }

  @NonNull
  public static ITaxonomyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
