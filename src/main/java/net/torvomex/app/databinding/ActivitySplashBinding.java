/*
 * Binds the activity_splash layout: a ConstraintLayout root holding an ImageView imgLogo and a
 * LottieAnimationView logo. Both inflate overloads inflate without attaching, optionally add the
 * view to the parent, then call bind. bind casts the root and checks the two children in order.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.torvomex.app.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root view itself; content and getRoot() return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final LottieAnimationView logo;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout content,
                                  @NonNull ImageView imgLogo,
                                  @NonNull LottieAnimationView logo) {
        this.rootView = rootView;
        this.content = content;
        this.imgLogo = imgLogo;
        this.logo = logo;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToParent is applied by addView below, so passing true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Casting first means a layout whose root is not a ConstraintLayout throws
        // ClassCastException before any child lookup.
        ConstraintLayout content = (ConstraintLayout) rootView;

        // imgLogo is checked before logo, so if both are missing the exception names imgLogo; the
        // id variable is reused so each message names the id just looked up.
        int id = R.id.imgLogo;
        ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
        if (imgLogo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        id = R.id.logo;
        LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        return new ActivitySplashBinding(
                (ConstraintLayout) rootView,
                content,
                imgLogo,
                logo
        );
    }
}
