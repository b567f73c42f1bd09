/*
 * Binds the activity_post layout, whose CoordinatorLayout root holds two included layouts found by
 * the ids layoutContentMain and layoutToolbar. For each one, bind first finds the include's root
 * view and then hands it to that layout's own bind. The resulting holder therefore nests
 * ActivityContentMainBinding and ToolbarBinding objects instead of flat fields. Any exception
 * thrown by a nested bind propagates out of this one.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class ActivityPostBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Reached as layoutContentMain.adBannerView and so on; its root is the included view, not this
     * class's rootView.
     */
    @NonNull
    public final ActivityContentMainBinding layoutContentMain;
    @NonNull
    public final ToolbarBinding layoutToolbar;

    private ActivityPostBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull ActivityContentMainBinding layoutContentMain,
                                @NonNull ToolbarBinding layoutToolbar) {
        this.rootView = rootView;
        this.layoutContentMain = layoutContentMain;
        this.layoutToolbar = layoutToolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostBinding bind(@NonNull View rootView) {
        int id = R.id.layoutContentMain;
        View viewLayoutContentMain = ViewBindings.findChildViewById(rootView, id);
        // Only checks that the include is present; its inner views are checked by
        // ActivityContentMainBinding.bind on the next line, which throws with that inner id if one
        // is missing.
        if (viewLayoutContentMain == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }
        ActivityContentMainBinding layoutContentMain = ActivityContentMainBinding.bind(viewLayoutContentMain);

        id = R.id.layoutToolbar;
        View viewLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
        if (viewLayoutToolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }
        ToolbarBinding layoutToolbar = ToolbarBinding.bind(viewLayoutToolbar);

        // The CoordinatorLayout cast is done last, so a wrong root type surfaces only after both
        // includes were bound.
        return new ActivityPostBinding(
                (CoordinatorLayout) rootView,
                layoutContentMain,
                layoutToolbar
        );
    }
}
