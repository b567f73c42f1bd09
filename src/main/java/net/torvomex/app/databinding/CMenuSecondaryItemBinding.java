/*
 * Holds the views of the secondary menu row layout: a name, description, icon, and badge text
 * inside its own container, all under a LinearLayout root. The inflate overloads create the row
 * from its layout and delegate to bind, which is also the entry point for a view inflated
 * elsewhere. bind checks that all five children exist before building the binding, so a layout
 * change that drops or renames one of these ids fails at bind time instead of leaving a null
 * field.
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

public final class CMenuSecondaryItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * LinearLayout.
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

    private CMenuSecondaryItemBinding(@NonNull LinearLayout rootView,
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
    public static CMenuSecondaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent or attachment. The returned root has no
        // parent-derived layout parameters until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuSecondaryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The single addView below decides attachment, and it
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.c_menu_secondary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuSecondaryItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit for any failed lookup. Because id is updated
        // before each search, the exception reports exactly the first child that was not found.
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

            // Only reached when all five lookups succeed. The cast requires the layout root to be
            // a LinearLayout.
            return new CMenuSecondaryItemBinding((LinearLayout) rootView, materialDrawerBadge,
                    materialDrawerBadgeContainer, materialDrawerDescription, materialDrawerIcon,
                    materialDrawerName);
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        // If the id has no resource entry, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
