/*
 * Binds a dialog layout with one RecyclerView, playList, under a LinearLayout root. Either inflate
 * overload inflates that layout and passes the root to bind. bind fails with a named error if the
 * list is absent, so callers can set an adapter on playList without a null check.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class DialogBottomSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot for use as the dialog's content view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView playList;

    private DialogBottomSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView playList) {
        this.rootView = rootView;
        this.playList = playList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached, without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bottom_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSettingsBinding bind(@NonNull View rootView) {
        // Only one lookup, so no labeled block is needed. A missing list throws right away, naming
        // playList's full resource name.
        int id = R.id.playList;
        RecyclerView playList = ViewBindings.findChildViewById(rootView, id);
        if (playList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when playList exists. The root must be a LinearLayout or the cast throws.
        return new DialogBottomSettingsBinding((LinearLayout) rootView, playList);
    }
}
