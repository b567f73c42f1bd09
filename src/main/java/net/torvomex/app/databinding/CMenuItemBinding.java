/*
 * Wraps one inflated menu row and exposes its five child views as final fields, so callers can set
 * the name, description, icon and badge without looking them up again. Either inflate overload
 * inflates the row layout and passes the root to bind; bind can also be called directly on a row
 * that is already inflated, such as a recycled one. bind finds every child before the constructor
 * runs, so a constructed binding never holds a null field.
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

public final class CMenuItemBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot so callers can place the whole row in a list or
     * container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView materialDrawerBadge;

    @NonNull
    public final LinearLayout materialDrawerBadgeContainer;

    @NonNull
    public final AppCompatTextView materialDrawerDescription;

    @NonNull
    public final AppCompatImageView materialDrawerIcon;

    @NonNull
    public final AppCompatTextView materialDrawerName;

    private CMenuItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView materialDrawerBadge,
            @NonNull LinearLayout materialDrawerBadgeContainer,
            @NonNull AppCompatTextView materialDrawerDescription,
            @NonNull AppCompatImageView materialDrawerIcon,
            @NonNull AppCompatTextView materialDrawerName) {
        this.rootView = rootView;
        this.materialDrawerBadge = materialDrawerBadge;
        this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
        this.materialDrawerDescription = materialDrawerDescription;
        this.materialDrawerIcon = materialDrawerIcon;
        this.materialDrawerName = materialDrawerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is left
        // unattached; the caller must add it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while telling the inflater not to attach lets the inflater build layout
        // parameters from parent, and the add is left to the next step. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.c_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before searching. A break therefore leaves id naming the
        // first view that was not found. Lookups run badge, badge container, description, icon,
        // name.
        missingId: {
            id = R.id.material_drawer_badge;
            AppCompatTextView materialDrawerBadge = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerBadge == null) {
                break missingId;
            }

            id = R.id.material_drawer_badge_container;
            LinearLayout materialDrawerBadgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerBadgeContainer == null) {
                break missingId;
            }

            id = R.id.material_drawer_description;
            AppCompatTextView materialDrawerDescription = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerDescription == null) {
                break missingId;
            }

            id = R.id.material_drawer_icon;
            AppCompatImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerIcon == null) {
                break missingId;
            }

            id = R.id.material_drawer_name;
            AppCompatTextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerName == null) {
                break missingId;
            }

            // This is reached only after all five views are found. A root that is not a
            // LinearLayout throws ClassCastException here, not a missing-view error.
            return new CMenuItemBinding((LinearLayout) rootView, materialDrawerBadge,
                    materialDrawerBadgeContainer, materialDrawerDescription, materialDrawerIcon,
                    materialDrawerName);
        }
        // Example: if every view is present except the name, id ends as R.id.material_drawer_name.
        // The message is the fixed prefix followed by the full resource name ending in
        // id/material_drawer_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
