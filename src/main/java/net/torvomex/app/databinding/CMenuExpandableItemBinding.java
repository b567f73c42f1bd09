/*
 * Binds the c_menu_expandable_item layout: a ConstraintLayout root holding two
 * AppCompatImageViews, arrow and icon, and two AppCompatTextViews, name and description, with ids
 * prefixed material_drawer_. bind looks them up in the order arrow, description, icon, name and
 * throws on the first one missing. Both inflate overloads funnel into bind, so an inflated view
 * passes the same checks as one bound later.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class CMenuExpandableItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four fields are non-null once the constructor returns, since bind throws before
     * constructing if any lookup fails.
     */
    @NonNull
    public final AppCompatImageView materialDrawerArrow;
    @NonNull
    public final AppCompatTextView materialDrawerDescription;
    @NonNull
    public final AppCompatImageView materialDrawerIcon;
    @NonNull
    public final AppCompatTextView materialDrawerName;

    private CMenuExpandableItemBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatImageView materialDrawerArrow,
                                       @NonNull AppCompatTextView materialDrawerDescription,
                                       @NonNull AppCompatImageView materialDrawerIcon,
                                       @NonNull AppCompatTextView materialDrawerName) {
        this.rootView = rootView;
        this.materialDrawerArrow = materialDrawerArrow;
        this.materialDrawerDescription = materialDrawerDescription;
        this.materialDrawerIcon = materialDrawerIcon;
        this.materialDrawerName = materialDrawerName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CMenuExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates detached, so a given parent only supplies layout params; addView below then
        // attaches it, which throws NullPointerException if parent is null while attachToParent is
        // true.
        View root = inflater.inflate(R.layout.c_menu_expandable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuExpandableItemBinding bind(@NonNull View rootView) {
        // The order of lookups decides which id the exception reports: with both
        // material_drawer_arrow and material_drawer_name missing, the first check fails and the
        // message names material_drawer_arrow.
        int id = R.id.material_drawer_arrow;
        AppCompatImageView materialDrawerArrow = ViewBindings.findChildViewById(rootView, id);
        if (materialDrawerArrow == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // Reassigning id before each lookup keeps the message in step with the view being checked;
        // adding a view means setting id first, then looking the view up and checking it.
        id = R.id.material_drawer_description;
        AppCompatTextView materialDrawerDescription = ViewBindings.findChildViewById(rootView, id);
        if (materialDrawerDescription == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        id = R.id.material_drawer_icon;
        AppCompatImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
        if (materialDrawerIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        id = R.id.material_drawer_name;
        AppCompatTextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
        if (materialDrawerName == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id)
            );
        }

        // The root cast happens only after all four children were found, so a wrong root type
        // throws ClassCastException last.
        return new CMenuExpandableItemBinding(
                (ConstraintLayout) rootView,
                materialDrawerArrow,
                materialDrawerDescription,
                materialDrawerIcon,
                materialDrawerName
        );
    }
}
