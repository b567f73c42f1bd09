/*
 * Binds a SettingsItem to the i_settings views. setItem stores the item and sets dirty bit 0x1;
 * executeBindings later writes the item's data into the text view and its selected state into the
 * radio button. invalidateAll sets bit 0x2, and either bit under mask 0x3 triggers the update. The
 * bits are set and cleared under the instance lock, so a change made during a pass is applied on
 * the next one.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ISettingsBindingImpl extends ISettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // There are no id-only views, since every mapped view takes part in a binding.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    private long mDirtyFlags_0 = -1L;

    public ISettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 for the root layout, 1 for the radio button and 2 for the
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ISettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Once the views are mapped, each bound view's tag is cleared to null.
        this.mboundView2.setTag(null);
        this.radio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the text and the checked state to be rewritten on the next pass.
                mDirtyFlags_0 = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and leaves the item
        // unchanged.
        if (1 == variableId) {
            setItem((net.torvomex.viewdata.data.models.common.SettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable net.torvomex.viewdata.data.models.common.SettingsItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Without this bit, the next executeBindings would leave both views as they were.
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags_0;
            // The flags are cleared while the lock is held, so a concurrent setItem sets its bit
            // for the next pass.
            mDirtyFlags_0 = 0;
        }
        java.lang.String itemData = null;
        boolean itemBoolSelected = false;
        net.torvomex.viewdata.data.models.common.SettingsItem item = mItem;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the text null and the radio button unchecked.
                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                    // read item.selected
                    itemBoolSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemData);
            // The radio button's checked state follows item.isSelected().
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio, itemBoolSelected);
        }
    }
}
