/*
 * Gives typed access to the activity_content_main layout: an AdBannerView, a FrameLayout fragment
 * container and an inner LinearLayout with id rootLayout, all under a LinearLayout root. Both
 * inflate overloads end in bind, which looks up each required child in a fixed order and throws on
 * the first one missing. ActivityPostBinding and AppBarMainBinding call this bind on an included
 * view, so these checks also run while those holders are built.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;
import net.torvomex.app.utils.adversting.view.AdBannerView;

public final class ActivityContentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdBannerView adBannerView;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Refers to the same view as rootView, not to the child with id rootLayout.
     */
    @NonNull
    public final LinearLayout mainContentLayout;

    @NonNull
    public final LinearLayout rootLayout;

    private ActivityContentMainBinding(@NonNull LinearLayout rootView,
                                       @NonNull AdBannerView adBannerView,
                                       @NonNull FrameLayout fragmentContainer,
                                       @NonNull LinearLayout mainContentLayout,
                                       @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.adBannerView = adBannerView;
        this.fragmentContainer = fragmentContainer;
        this.mainContentLayout = mainContentLayout;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContentMainBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent, when given, only supplies layout params here; the view is added by addView
        // below only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContentMainBinding bind(@NonNull View rootView) {
        // The id variable is reused for each lookup so the message reports the id that failed;
        // lookups go ad_banner_view, fragment_container, rootLayout, so with the first two both
        // missing the message names ad_banner_view.
        int id = R.id.ad_banner_view;
        AdBannerView adBannerView = ViewBindings.findChildViewById(rootView, id);
        if (adBannerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        id = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // Cast of the root itself; a root that is not a LinearLayout throws ClassCastException
        // here, after the first two lookups succeeded.
        LinearLayout mainContentLayout = (LinearLayout) rootView;

        id = R.id.rootLayout;
        LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        return new ActivityContentMainBinding(
                (LinearLayout) rootView,
                adBannerView,
                fragmentContainer,
                mainContentLayout,
                rootLayout
        );
    }
}
