/*
 * Implements the playlist-option binding. It keeps a dirty-flag mask, and on each binding pass it
 * writes the playlist's title into the single TextView, or null when no playlist is set.
 * setPlaylist marks flag 0x1, notifies observers of property 3 and requests a rebind, while
 * invalidateAll marks 0x2. executeBindings takes a snapshot of the mask and clears it under the
 * lock, then sets the text when either flag was set.
 */
package net.torvomex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IPlayListOptionBindingImpl extends IPlayListOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public IPlayListOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view; index 0 is the TextView, which is also the layout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IPlayListOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.playListName.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first pass sets the text even before any playlist
        // is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag; executeBindings tests the mask 0x3, which covers
                // it and the playlist flag.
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
        // Only variable id 3 is handled; any other id returns false and stores nothing, and a
        // value of the wrong type fails at the cast.
        if (3 == variableId) {
            setPlaylist((net.torvomex.viewdata.data.models.playlist.PlaylistViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaylist(@Nullable net.torvomex.viewdata.data.models.playlist.PlaylistViewData Playlist) {
        this.mPlaylist = Playlist;
        synchronized(this) {
            // Set under the lock so it cannot race with executeBindings clearing the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Takes a snapshot and clears the flags inside the lock, so a setPlaylist that arrives
            // during the pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torvomex.viewdata.data.models.playlist.PlaylistViewData playlist = mPlaylist;
        java.lang.String playlistTitle = null;

        // Example: a playlist titled Mix sets the text to Mix, while a null playlist leaves
        // playlistTitle null and null is passed to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (playlist != null) {
                    // read playlist.title
                    playlistTitle = playlist.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playListName, playlistTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playlist
        flag 1 (0x2L): null
    flag mapping end*/
}
