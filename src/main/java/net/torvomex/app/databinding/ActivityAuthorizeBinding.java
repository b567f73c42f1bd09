/*
 * Holds typed references to the views of the activity_authorize layout: a LinearLayout root and a
 * FragmentContainerView with id nav_host_fragment. Both inflate overloads end in bind, and a
 * caller that already has the view can call bind directly. bind checks that the child exists,
 * casts the root and then builds the holder.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class ActivityAuthorizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; the root is cast and stored under both names.
     */
    @NonNull
    public final LinearLayout mainContentLayout;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityAuthorizeBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout mainContentLayout,
                                     @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.mainContentLayout = mainContentLayout;
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout params; attaching is
        // done by addView below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_authorize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthorizeBinding bind(@NonNull View rootView) {
        LinearLayout mainContentLayout = (LinearLayout) rootView;

        int id = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
        // A layout without nav_host_fragment fails here with its resource name in the message,
        // rather than later at first use.
        if (navHostFragment == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        return new ActivityAuthorizeBinding(
                (LinearLayout) rootView,
                mainContentLayout,
                navHostFragment
        );
    }
}
