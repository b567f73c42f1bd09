/*
 * Keeps the i_new views in step with a post and a listener. setPost marks bit 0x1 and asks for a
 * rebind. executeBindings later takes and clears the dirty bits under the lock and writes the
 * post's fields into the views through the BindingUtilsKt adapters. setListener acts at once
 * instead, with no dirty bit. The constructor must map every view before invalidateAll queues the
 * first full bind.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;

/**
 * Binds a PostViewData to i_new (tags as in res/layout/i_new.xml): slot 1 the cover, 2 and 3 the
 * duration icon and text, 4 the title, 5 the date, 6 and 7 the post type icon and name; the
 * thumbnail block (8) and the menu button (9) are found by id. The menu button shows with a
 * listener and hands its taps to it with the row's post.
 * Bit 0x1 means post changed and 0x2 means rebind all.
 */
public class INewBindingImpl extends INewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id; each number is that view's slot in the
        // mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.youtube_thumbnail, 8);
        sViewsWithIds.put(R.id.menu, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public INewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 7 come from layout tags, and 8 and 9 come from the id
        // table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private INewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed fields; slots 5, 9, 7, 6, 4 and 8 go to the base
        // class's view fields in its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // Clears the tag that each view carried for mapBindings, now that the view is held in a
        // field.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.postTypeDescription.setTag(null);
        this.postTypeIcon.setTag(null);
        this.title.setTag(null);
        // The lambda reads mListener and mPost at tap time, so a tap after setPost uses the new
        // post even before the rebind runs.
        this.menu.setOnClickListener(v -> { if (mListener != null) mListener.onMenuClick(v, mPost); });
        // Lets the binding be looked up later from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than adds, so any pending post bit is folded into the full rebind
                // that 0x2 asks for.
                mDirtyFlags = 0x2L;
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
        if (net.torvomex.app.BR.listener == variableId) {
            setListener((net.torvomex.app.utils.SimpleAction) variable);
        }
        else if (net.torvomex.app.BR.post == variableId) {
            setPost((net.torvomex.viewdata.data.models.post.PostViewData) variable);
        }
        else {
            // Any other variable id is refused with false, so the caller knows it was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable net.torvomex.app.utils.SimpleAction Listener) {
        this.mListener = Listener;
        // Applied at once without a dirty bit, so the button follows the listener even before the
        // next rebind; a null listener takes the button out of the layout with GONE.
        this.menu.setVisibility(Listener != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    @Override
    public void setPost(@Nullable net.torvomex.viewdata.data.models.post.PostViewData Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(net.torvomex.app.BR.post);
        // requestRebind schedules executeBindings instead of binding here, so several changes in a
        // row are applied in one pass.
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
            // Taking and clearing the bits in one locked step means a setPost that arrives during
            // binding leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mPost is read only once, so a whole pass uses one post even if setPost runs meanwhile.
        net.torvomex.viewdata.data.models.post.PostViewData post = mPost;
        java.lang.String title = null;
        java.lang.String dateFormatted = null;
        java.lang.String imageUrl = null;
        java.lang.String type = null;
        net.torvomex.viewdata.data.enums.PostType typePost = null;
        java.lang.String mediaDuration = null;
        int mediaDurationVisibility = android.view.View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null post every value stays null, so the views are bound empty and both
                // duration views are hidden.
                if (post != null) {
                    title = post.getTitle();
                    dateFormatted = post.getDateFormatted();
                    imageUrl = post.getImageUrl();
                    type = post.getType();
                    typePost = post.getTypePost();
                    mediaDuration = post.getMediaDuration();
                }
                // the duration and its icon show only for a non-empty duration
                mediaDurationVisibility = (mediaDuration != null && !mediaDuration.isEmpty())
                        ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            net.torvomex.app.utils.binding.BindingUtilsKt.setTitle(this.description, dateFormatted);
            net.torvomex.app.utils.binding.BindingUtilsKt.loadCover(this.mboundView1, imageUrl);
            this.mboundView2.setVisibility(mediaDurationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mediaDuration);
            this.mboundView3.setVisibility(mediaDurationVisibility);
            net.torvomex.app.utils.binding.BindingUtilsKt.setCapitalizable(this.postTypeDescription, type);
            net.torvomex.app.utils.binding.BindingUtilsKt.setThumbnail(this.postTypeIcon, typePost);
            net.torvomex.app.utils.binding.BindingUtilsKt.setHtmlAsText(this.title, title);
        }
    }
}
