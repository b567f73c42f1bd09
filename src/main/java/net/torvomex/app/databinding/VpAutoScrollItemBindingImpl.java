/*
 * Implements the item binding. The constructor gathers the layout's views into a nine-slot array,
 * keeps them, and marks everything dirty so the first pass fills the views. setPost stores the
 * post and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the
 * bits under the lock, then copies the post's date, duration, type icon, cover URL, title and type
 * into the views. The duration text and the ImageView in slot 6 share one visibility, which is
 * visible only when the post has a non-empty media duration.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;

public class VpAutoScrollItemBindingImpl extends VpAutoScrollItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * sliderInfoBlock is the only view located by its id, and it is placed in slot 8 of the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sliderInfoBlock, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView6;

    public VpAutoScrollItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-element array with one slot per bound view, and the private
        // constructor then casts each slot to its exact view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VpAutoScrollItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow field order: for example, date comes from slot 3 and ivCover
        // from slot 1, so any change to the layout's slots must be mirrored in these indices.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // The tags used while mapping are cleared once each view has been captured.
        this.date.setTag(null);
        this.duration.setTag(null);
        this.iconType.setTag(null);
        this.ivCover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.name.setTag(null);
        this.type.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings pass runs every setter, even
        // before a post arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every step in executeBindings tests the
                // combined 0x3 mask and bit 0x2 alone satisfies it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, and executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "post" variable
        if (4 == variableId) {
            setPost((net.torvomex.viewdata.data.models.post.PostViewData) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(@Nullable net.torvomex.viewdata.data.models.post.PostViewData Post) {
        this.mPost = Post;
        synchronized(this) {
            // Locked because executeBindings reads and clears the flags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        // Property id 4 matches the id handled in setVariable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so field changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear, so a setPost arriving during this pass sets a fresh bit and
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torvomex.viewdata.data.models.post.PostViewData post = mPost;
        java.lang.String dateFormatted = null;
        int postIsMediaPostBooleanVisibleGone = 0;
        boolean postIsMediaPostBoolean = false;
        boolean mediaDurationIsNotEmpty = false;
        java.lang.String mediaDuration = null;
        java.lang.String title = null;
        java.lang.String type = null;
        int mediaDurationIsNotEmptyPostIsMediaPostBooleanVisibleGone = 0;
        net.torvomex.viewdata.data.enums.PostType typePost = null;
        java.lang.String imageUrl = null;

        // Mask 0x3 covers both a new post (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null post every value stays null, so the views get null values and both
                // duration views become GONE.
                if (post != null) {
                    // read post.mediaDuration
                    mediaDuration = post.getMediaDuration();
                    // read post.title
                    title = post.getTitle();
                    // read post.type
                    type = post.getType();
                    // read post.dateFormatted
                    dateFormatted = post.getDateFormatted();
                    // read post.typePost
                    typePost = post.getTypePost();
                    // read post.imageUrl
                    imageUrl = post.getImageUrl();
                }


                // read (post.mediaDuration != null)
                postIsMediaPostBoolean = (mediaDuration != null);
            // Bits 0x4 and 0x8 live only in the local copy and record which branch of the null
            // check was taken, and 0x8 gates the emptiness test below.
            if((dirtyFlags & 0x3L) != 0) {
                if(postIsMediaPostBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (post.mediaDuration != null) ? View.VISIBLE : View.GONE
                postIsMediaPostBooleanVisibleGone = ((postIsMediaPostBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // For example, a non-null but empty duration sets 0x8 above, so isEmpty runs and
        // mediaDurationIsNotEmpty stays false.
        if ((dirtyFlags & 0x8L) != 0) {

            if(mediaDuration != null) {
                mediaDurationIsNotEmpty = !mediaDuration.isEmpty();
            }
        }

        // Combines both checks. A duration such as "3:25" keeps VISIBLE, while an empty or null
        // duration yields GONE, because an empty duration passes the null test but fails the
        // emptiness test.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mediaDurationIsNotEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }

                // read (mediaDuration.isEmpty()) ? View.GONE : View.VISIBLE
                mediaDurationIsNotEmptyPostIsMediaPostBooleanVisibleGone = ((mediaDurationIsNotEmpty) ? (postIsMediaPostBooleanVisibleGone) : (android.view.View.GONE));
        }
        // All setters run together whenever either bit is set, since the single post variable is
        // the only change tracked.
        if ((dirtyFlags & 0x3L) != 0) {

            net.torvomex.app.utils.binding.BindingUtilsKt.setTitle(this.date, dateFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, mediaDuration);
            // The same computed visibility goes to mboundView6 below, so that image shows exactly
            // when the duration text does.
            this.duration.setVisibility(mediaDurationIsNotEmptyPostIsMediaPostBooleanVisibleGone);
            net.torvomex.app.utils.binding.BindingUtilsKt.setThumbnail(this.iconType, typePost);
            // loadCover receives the post's imageUrl, which is null when no post is set.
            net.torvomex.app.utils.binding.BindingUtilsKt.loadCover(this.ivCover, imageUrl);
            this.mboundView6.setVisibility(mediaDurationIsNotEmptyPostIsMediaPostBooleanVisibleGone);
            net.torvomex.app.utils.binding.BindingUtilsKt.setTitle(this.name, title);
            net.torvomex.app.utils.binding.BindingUtilsKt.setCapitalizable(this.type, type);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
