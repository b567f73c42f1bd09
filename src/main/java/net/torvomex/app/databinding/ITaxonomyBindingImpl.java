/*
 * Writes a TaxonomyItemViewData's title into txtTitle. setTaxonomy stores the item and sets dirty
 * bit 0x1, and invalidateAll sets 0x2. executeBindings checks both bits under mask 0x3 before
 * writing the title. The flags are taken and cleared under the instance lock, so an update made
 * during a pass waits for the next one.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ITaxonomyBindingImpl extends ITaxonomyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags_0 = -1L;

    public ITaxonomyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: 0 for the root layout and 1 for the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ITaxonomyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Once the views are mapped, each bound view's tag is cleared to null.
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the next pass rewrite the title even if no taxonomy was ever set.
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
        // Only variable id 5 is accepted; for example, setVariable(1, x) returns false and leaves
        // the taxonomy unchanged.
        if (5 == variableId) {
            setTaxonomy((net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaxonomy(@Nullable net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData Taxonomy) {
        this.mTaxonomy = Taxonomy;
        synchronized(this) {
            // Without this bit, the next pass would skip the title.
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // Clearing the flags under the lock means a setter that runs later queues its own
            // pass.
            mDirtyFlags_0 = 0;
        }
        java.lang.String taxonomyTitle = null;
        net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData taxonomy = mTaxonomy;


        if ((dirtyFlags & 0x3L) != 0) {



                // A null taxonomy leaves taxonomyTitle null, so the title text is set from null.
                if (taxonomy != null) {
                    // read taxonomy.title
                    taxonomyTitle = taxonomy.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, taxonomyTitle);
        }
    }
}
