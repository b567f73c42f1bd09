/*
 * Binds the socials menu row: a name text, a divider, and seven image views that act as link
 * icons, all held under a LinearLayout root. The inflate overloads inflate that row layout and
 * pass its root to bind, which finds all nine children before constructing the binding. Callers
 * then read the public fields directly, for example to set click handlers on each icon. Every
 * field is final and non-null once a binding exists.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class CMenuSocialsItemBinding implements ViewBinding {
    /**
     * The row root; getRoot hands it out so callers can insert the row into its container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView facebook;

    @NonNull
    public final AppCompatImageView gettr;

    @NonNull
    public final AppCompatImageView instagram;

    /**
     * Declared as a plain View because only its presence is needed, not widget-specific behaviour.
     */
    @NonNull
    public final View materialDrawerDivider;

    @NonNull
    public final AppCompatTextView materialDrawerName;

    @NonNull
    public final AppCompatImageView odysee;

    @NonNull
    public final AppCompatImageView telegram;

    @NonNull
    public final AppCompatImageView twitter;

    @NonNull
    public final AppCompatImageView youtube;

    private CMenuSocialsItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView facebook, @NonNull AppCompatImageView gettr,
            @NonNull AppCompatImageView instagram, @NonNull View materialDrawerDivider,
            @NonNull AppCompatTextView materialDrawerName, @NonNull AppCompatImageView odysee,
            @NonNull AppCompatImageView telegram, @NonNull AppCompatImageView twitter,
            @NonNull AppCompatImageView youtube) {
        this.rootView = rootView;
        this.facebook = facebook;
        this.gettr = gettr;
        this.instagram = instagram;
        this.materialDrawerDivider = materialDrawerDivider;
        this.materialDrawerName = materialDrawerName;
        this.odysee = odysee;
        this.telegram = telegram;
        this.twitter = twitter;
        this.youtube = youtube;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CMenuSocialsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given layout parameters
        // by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuSocialsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when parent is given, so parent only shapes the
        // layout parameters. The addView below then attaches, and it requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.c_menu_socials_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuSocialsItemBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in field order, from the first icon through the divider and name to the
        // last icon. Each one writes id first, so a break leaves id naming the first missing
        // child. Earlier views that were found are discarded.
        missingId: {
            id = R.id.facebook;
            AppCompatImageView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.gettr;
            AppCompatImageView gettr = ViewBindings.findChildViewById(rootView, id);
            if (gettr == null) {
                break missingId;
            }

            id = R.id.instagram;
            AppCompatImageView instagram = ViewBindings.findChildViewById(rootView, id);
            if (instagram == null) {
                break missingId;
            }

            // The divider lookup accepts any View type, unlike the image-view lookups around it.
            id = R.id.material_drawer_divider;
            View materialDrawerDivider = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerDivider == null) {
                break missingId;
            }

            id = R.id.material_drawer_name;
            AppCompatTextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerName == null) {
                break missingId;
            }

            id = R.id.odysee;
            AppCompatImageView odysee = ViewBindings.findChildViewById(rootView, id);
            if (odysee == null) {
                break missingId;
            }

            id = R.id.telegram;
            AppCompatImageView telegram = ViewBindings.findChildViewById(rootView, id);
            if (telegram == null) {
                break missingId;
            }

            id = R.id.twitter;
            AppCompatImageView twitter = ViewBindings.findChildViewById(rootView, id);
            if (twitter == null) {
                break missingId;
            }

            id = R.id.youtube;
            AppCompatImageView youtube = ViewBindings.findChildViewById(rootView, id);
            if (youtube == null) {
                break missingId;
            }

            // Runs only when all nine children are found. The root must be a LinearLayout or the
            // cast throws.
            return new CMenuSocialsItemBinding((LinearLayout) rootView, facebook, gettr, instagram,
                    materialDrawerDivider, materialDrawerName, odysee, telegram, twitter, youtube);
        }
        // Example: if every child exists except the divider, id is R.id.material_drawer_divider.
        // The message ends with the full resource name of that id. Lookups after the divider never
        // run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
