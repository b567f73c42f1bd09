/*
 * Binds a text-only menu row holding a divider and a name text under a LinearLayout root. inflate
 * creates the row from its layout and calls bind, or callers call bind on a root that is already
 * inflated. bind succeeds only when both children exist.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class CMenuTextItemBinding implements ViewBinding {
    /**
     * Exposed through getRoot for adding the row to a container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View materialDrawerDivider;

    @NonNull
    public final AppCompatTextView materialDrawerName;

    private CMenuTextItemBinding(@NonNull LinearLayout rootView,
            @NonNull View materialDrawerDivider, @NonNull AppCompatTextView materialDrawerName) {
        this.rootView = rootView;
        this.materialDrawerDivider = materialDrawerDivider;
        this.materialDrawerName = materialDrawerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CMenuTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached, without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment happens only in the addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.c_menu_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuTextItemBinding bind(@NonNull View rootView) {
        int id;
        // The divider is checked before the name. If both are missing, id still names the divider
        // when the block is left.
        missingId: {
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

            // Runs only when both views are found. A root that is not a LinearLayout throws
            // ClassCastException.
            return new CMenuTextItemBinding((LinearLayout) rootView, materialDrawerDivider,
                    materialDrawerName);
        }
        // The id is converted to its full resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
