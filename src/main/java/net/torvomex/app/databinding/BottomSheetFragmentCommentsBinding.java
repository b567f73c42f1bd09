/*
 * Binds the bottom_sheet_fragment_comments layout: a FrameLayout root whose only exposed child is
 * a FragmentContainerView with id fragment_container_comments. The inflate overloads inflate
 * detached, attach by addView when asked, then call bind. bind checks for the container and casts
 * the root.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class BottomSheetFragmentCommentsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The container view for hosting a fragment; this class only finds it and does not add any
     * fragment.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerComments;

    private BottomSheetFragmentCommentsBinding(@NonNull FrameLayout rootView,
                                               @NonNull FragmentContainerView fragmentContainerComments) {
        this.rootView = rootView;
        this.fragmentContainerComments = fragmentContainerComments;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Passing false here keeps the parent's layout params but defers attaching to addView
        // below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_fragment_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetFragmentCommentsBinding bind(@NonNull View rootView) {
        int id = R.id.fragment_container_comments;
        FragmentContainerView fragmentContainerComments = ViewBindings.findChildViewById(rootView, id);
        // Failing here names fragment_container_comments via its resource name, so a mismatched
        // layout is reported at bind time.
        if (fragmentContainerComments == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // A root other than a FrameLayout throws ClassCastException here.
        return new BottomSheetFragmentCommentsBinding(
                (FrameLayout) rootView,
                fragmentContainerComments
        );
    }
}
