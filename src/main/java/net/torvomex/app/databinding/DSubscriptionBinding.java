/*
 * Binds a dialog content layout with a checkbox and a message text under a ConstraintLayout root.
 * inflate builds it from its layout and passes the root to bind, which requires both children
 * before creating the binding, so callers can read checkbox state or set message text without null
 * checks.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class DSubscriptionBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout, matching the cast in bind and the return type of getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final TextView message;

    private DSubscriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkbox, @NonNull TextView message) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root comes back detached, ready to be set as dialog content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below does, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.d_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DSubscriptionBinding bind(@NonNull View rootView) {
        int id;
        // The checkbox is searched first and then the message. id records the current search, so a
        // break reports the first missing one.
        missingId: {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Runs only with both views found. The root must be a ConstraintLayout.
            return new DSubscriptionBinding((ConstraintLayout) rootView, checkbox, message);
        }
        // Turns the missing id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
