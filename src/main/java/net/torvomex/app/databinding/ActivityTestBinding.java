/*
 * Binds the activity_test layout, exposing its ExoPlayer PlayerView videoView under a
 * ConstraintLayout root; inflate ends in bind, which checks for that single child and casts the
 * root.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import net.torvomex.app.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PlayerView videoView;

    private ActivityTestBinding(@NonNull ConstraintLayout rootView,
                                @NonNull PlayerView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated detached, so the parent only provides layout params; addView below attaches it
        // when requested, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        int id = R.id.videoView;
        PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
        // If videoView is absent the message gives its resource name, so a layout that lacks it
        // fails at bind time rather than at first use.
        if (videoView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // The root cast is done after the lookup, so a non-ConstraintLayout root throws
        // ClassCastException only when videoView exists.
        return new ActivityTestBinding(
                (ConstraintLayout) rootView,
                videoView
        );
    }
}
