/*
 * Binds a menu row that pairs a name, description and icon with a SwitchCompat, under a
 * LinearLayout root. It also has a badge container but, unlike the plain menu rows, no badge text
 * view. Callers inflate the row through either inflate overload or pass an existing root to bind.
 * bind finds all five children in order and builds the binding only when every one is present, so
 * callers can read materialDrawerSwitch and the other fields without null checks.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class CMenuSwitchBinding implements ViewBinding {
    /**
     * Returned by getRoot. Callers add this view to their container, not the individual children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout materialDrawerBadgeContainer;

    @NonNull
    public final AppCompatTextView materialDrawerDescription;

    @NonNull
    public final AppCompatImageView materialDrawerIcon;

    @NonNull
    public final AppCompatTextView materialDrawerName;

    /**
     * Typed as SwitchCompat, so the layout must declare a SwitchCompat or a subclass under this id
     * for the lookup to type-check at runtime.
     */
    @NonNull
    public final SwitchCompat materialDrawerSwitch;

    private CMenuSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout materialDrawerBadgeContainer,
            @NonNull AppCompatTextView materialDrawerDescription,
            @NonNull AppCompatImageView materialDrawerIcon,
            @NonNull AppCompatTextView materialDrawerName,
            @NonNull SwitchCompat materialDrawerSwitch) {
        this.rootView = rootView;
        this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
        this.materialDrawerDescription = materialDrawerDescription;
        this.materialDrawerIcon = materialDrawerIcon;
        this.materialDrawerName = materialDrawerName;
        this.materialDrawerSwitch = materialDrawerSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CMenuSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root stays detached and has no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the root is added at most once, by the step below.
        // attachToParent set to true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.c_menu_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuSwitchBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so when a lookup fails and breaks out, id names the
        // first absent child. The order is badge container, description, icon, name, switch.
        missingId: {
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

            // The switch is looked up last, so a missing switch is reported only when the four
            // earlier views are present.
            id = R.id.material_drawer_switch;
            SwitchCompat materialDrawerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (materialDrawerSwitch == null) {
                break missingId;
            }

            // Reached only once all five views are found. The root must be a LinearLayout.
            return new CMenuSwitchBinding((LinearLayout) rootView, materialDrawerBadgeContainer,
                    materialDrawerDescription, materialDrawerIcon, materialDrawerName,
                    materialDrawerSwitch);
        }
        // Example: if the icon is missing, the search stops there with id equal to
        // R.id.material_drawer_icon. The message names that resource, and the name and switch
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
