/*
 * Binds a dialog layout holding a RatingBar under a LinearLayout root. inflate creates it from its
 * layout and calls bind. Only the rating bar is looked up by id; the container field is the root
 * itself, so container and getRoot return the same view.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class DialogAskRatingBinding implements ViewBinding {
    /**
     * Shares its instance with container, since bind passes the same root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RatingBar rating;

    private DialogAskRatingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull RatingBar rating) {
        this.rootView = rootView;
        this.container = container;
        this.rating = rating;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAskRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAskRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done only by the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_ask_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAskRatingBinding bind(@NonNull View rootView) {
        // The root layout itself serves as the container
        LinearLayout container = (LinearLayout) rootView;

        // The only required child. If it is absent, the message names R.id.rating by its full
        // resource name.
        int id = R.id.rating;
        RatingBar rating = ViewBindings.findChildViewById(rootView, id);
        if (rating == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root was already cast for container, so a non-LinearLayout root throws before the
        // rating lookup.
        return new DialogAskRatingBinding((LinearLayout) rootView, container, rating);
    }
}
