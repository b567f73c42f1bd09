/*
 * Implements the i_loading binding: a bit mask of dirty flags records pending work, and each
 * binding pass shows the progress bar only when the bound post's id equals -1. setPost stores the
 * value, marks the post flag, notifies observers of property 4 and requests a rebind.
 * executeBindings then clears the mask under the lock and applies the visibility. setListener only
 * stores its value and marks nothing, so it does not cause a rebind by itself.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ILoadingBindingImpl extends ILoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ILoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views from the root: index 0 is the LinearLayout root and index
        // 1 is the progress bar passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ILoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once the views are mapped, then setRootTag records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first pass sets the progress visibility even if no
        // post was ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag. executeBindings tests the mask 0x6, so this flag
                // forces the post-dependent update as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 2 and 4 map to listener and post. Any other id returns false so the caller
        // knows it was not handled, and a value of the wrong type fails at the cast.
        if (2 == variableId) {
            setListener((net.torvomex.app.utils.SimpleAction) variable);
        }
        else if (4 == variableId) {
            setPost((net.torvomex.viewdata.data.models.post.PostViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable net.torvomex.app.utils.SimpleAction Listener) {
        // No dirty flag and no rebind: executeBindings never reads the listener, so changing it
        // leaves the views as they are.
        this.mListener = Listener;
    }
    @Override
    public void setPost(@Nullable net.torvomex.viewdata.data.models.post.PostViewData Post) {
        this.mPost = Post;
        synchronized(this) {
            // 0x2 marks post dirty. The lock keeps this update from racing with executeBindings,
            // which reads and clears mDirtyFlags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // Takes a snapshot and resets the flags inside the lock, so a change made during this
            // pass is queued for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torvomex.viewdata.data.models.post.PostViewData post = mPost;
        boolean postIdNoId = false;
        int progressVisibility = 0;

        // 0x6 means the post changed or the whole binding was invalidated. Example: a post with id
        // -1 sets postIdNoId to true and the bar becomes VISIBLE; id 5 or a null post leaves it
        // false, which gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                if (post != null) {
                    // read post.id
                    postIdNoId = (post.getId()) == (-1);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(postIdNoId) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                progressVisibility = ((postIdNoId) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.progress.setVisibility(progressVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): post
        flag 2 (0x4L): null
    flag mapping end*/
}
