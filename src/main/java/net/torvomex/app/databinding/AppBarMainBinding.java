/*
 * Binds the app_bar_main layout, a DrawerLayout root that holds the included content and toolbar
 * layouts plus a MaterialDrawerSliderView with id slider. bind finds each include's root and binds
 * it with its own class, so the holder nests ActivityContentMainBinding and ToolbarBinding. It
 * then checks for slider. The checks run in a fixed order, and the first failure, including one
 * inside a nested bind, ends the call with an exception.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import net.torvomex.app.R;

public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ActivityContentMainBinding layoutContentMain;
    @NonNull
    public final ToolbarBinding layoutToolbar;
    /**
     * Same DrawerLayout object as rootView, exposed as a public field while rootView itself is
     * private.
     */
    @NonNull
    public final DrawerLayout root;
    @NonNull
    public final MaterialDrawerSliderView slider;

    private AppBarMainBinding(@NonNull DrawerLayout rootView,
                              @NonNull ActivityContentMainBinding layoutContentMain,
                              @NonNull ToolbarBinding layoutToolbar,
                              @NonNull DrawerLayout root,
                              @NonNull MaterialDrawerSliderView slider) {
        this.rootView = rootView;
        this.layoutContentMain = layoutContentMain;
        this.layoutToolbar = layoutToolbar;
        this.root = root;
        this.slider = slider;
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // inflate always passes false to the inflater; attaching is done by addView, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        int id = R.id.layoutContentMain;
        View viewLayoutContentMain = ViewBindings.findChildViewById(rootView, id);
        if (viewLayoutContentMain == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }
        // Missing inner views of the content layout, such as ad_banner_view, throw from this
        // nested call before the toolbar or slider are looked up.
        ActivityContentMainBinding layoutContentMain = ActivityContentMainBinding.bind(viewLayoutContentMain);

        id = R.id.layoutToolbar;
        View viewLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
        if (viewLayoutToolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }
        ToolbarBinding layoutToolbar = ToolbarBinding.bind(viewLayoutToolbar);

        // Casting the root here means a non-DrawerLayout root throws ClassCastException after both
        // includes were bound but before slider is checked.
        DrawerLayout root = (DrawerLayout) rootView;

        // slider is looked up after the includes, so a layout missing both the toolbar include and
        // slider reports layoutToolbar.
        id = R.id.slider;
        MaterialDrawerSliderView slider = ViewBindings.findChildViewById(rootView, id);
        if (slider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        return new AppBarMainBinding(
                (DrawerLayout) rootView,
                layoutContentMain,
                layoutToolbar,
                root,
                slider
        );
    }
}
