/*
 * Binds a SearchItemViewData to the i_search views. setPost stores the item, marks it dirty and
 * requests a rebind; executeBindings later reads the item's title, formatted date, icon URL and
 * media duration and writes them into the views. Pending work is kept as bits in mDirtyFlags_0:
 * setters and invalidateAll set them under the instance lock, and executeBindings takes and clears
 * them in one step. The duration icon and text are shown only when the duration is non-null and
 * non-empty. setView only stores its value, because no binding here reads it.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torvomex.app.R;

public class ISearchBindingImpl extends ISearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // youtube_thumbnail has an id but no binding expression, so it is looked up by id and
        // placed in slot 6 of the bindings array.
        sViewsWithIds.put(R.id.youtube_thumbnail, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    private long mDirtyFlags_0 = -1L;

    public ISearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array. Slots 0 to 3 hold the root layout, cover image,
        // duration icon and duration text; 4 and 5 hold the title and description; 6 holds the
        // thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ISearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Once the views are mapped, each bound view's tag is cleared to null.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding, so later bind calls on the same view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-variables bit. executeBindings tests it together with the post
                // bit 0x1 as mask 0x5, so every view is rewritten on the next pass.
                mDirtyFlags_0 = 0x4L;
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
        // Variable id 4 is the post and 6 is the view. Any other id returns false and changes
        // nothing; for example, setVariable(9, x) is ignored.
        if (4 == variableId) {
            setPost((net.torvomex.viewdata.data.models.search.SearchItemViewData) variable);
        }
        else if (6 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPost(@Nullable net.torvomex.viewdata.data.models.search.SearchItemViewData Post) {
        this.mPost = Post;
        synchronized(this) {
            // 0x1 marks the post as changed. Without it, the next executeBindings would skip every
            // view update.
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setView(@Nullable android.view.View View) {
        // No dirty bit, notification or rebind follows, because executeBindings never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs after this sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
        }
        java.lang.String postMediaDuration = null;
        boolean boolMediaDuration1 = false;
        java.lang.String postTitle = null;
        java.lang.String postDateFormatted = null;
        net.torvomex.viewdata.data.models.search.SearchItemViewData post = mPost;
        java.lang.String iconUrl = null;
        int boolMediaDurationVisibilityMboundView2androidIntGONEmboundView2Visible = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null post, every string stays null and the duration is treated as
                // missing.
                if (post != null) {
                    // read post.mediaDuration
                    postMediaDuration = post.getMediaDuration();
                    // read post.title
                    postTitle = post.getTitle();
                    // read post.dateFormatted
                    postDateFormatted = post.getDateFormatted();
                    // read post.iconUrl
                    iconUrl = post.getIconUrl();
                }


                // read post.mediaDuration != null
                boolMediaDuration1 = (postMediaDuration) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(boolMediaDuration1) {
                        // 0x10 or 0x8 records locally which way the duration went: 0x10 when it is
                        // non-null, which enables the isEmpty check below, and 0x8 when it is
                        // null.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {

                // read !(post.mediaDuration.isEmpty())
                androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1 = !(postMediaDuration != null ? postMediaDuration.isEmpty() : false);
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // the duration is shown only when present and not empty
                androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1 = boolMediaDuration1 ? androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1 : false;
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1 ? 0x40L : 0x20L;
            }

                // Traced cases: a null post gives GONE, a duration of "" gives GONE, and "3:45"
                // gives VISIBLE.
                if (androidxDatabindingViewDataBindingSafeUnboxpostMediaDurationIsEmptyPostMediaDuration1) {
                    boolMediaDurationVisibilityMboundView2androidIntGONEmboundView2Visible = View.VISIBLE;
                } else {
                    boolMediaDurationVisibilityMboundView2androidIntGONEmboundView2Visible = View.GONE;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The description shows the formatted date through setTitle, and the cover image is
            // loaded from iconUrl.
            net.torvomex.app.utils.binding.BindingUtilsKt.setTitle(this.description, postDateFormatted);
            net.torvomex.app.utils.binding.BindingUtilsKt.loadCover(this.mboundView1, iconUrl);
            // The icon and the duration text share one visibility value, so they appear and
            // disappear together.
            this.mboundView2.setVisibility(boolMediaDurationVisibilityMboundView2androidIntGONEmboundView2Visible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, postMediaDuration);
            this.mboundView3.setVisibility(boolMediaDurationVisibilityMboundView2androidIntGONEmboundView2Visible);
            // The title text goes through setHtmlAsText rather than plain setText.
            net.torvomex.app.utils.binding.BindingUtilsKt.setHtmlAsText(this.title, postTitle);
        }
    }
}
