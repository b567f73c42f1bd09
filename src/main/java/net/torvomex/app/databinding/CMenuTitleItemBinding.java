/*
 * Binds a title menu row made of a divider and a name text under a LinearLayout root. Its fields
 * match the text row, but it inflates its own layout. The inflate overloads delegate to bind,
 * which requires both children before creating the binding.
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

public final class CMenuTitleItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view callers insert into a list or container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View materialDrawerDivider;

    @NonNull
    public final AppCompatTextView materialDrawerName;

    private CMenuTitleItemBinding(@NonNull LinearLayout rootView,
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
    public static CMenuTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CMenuTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only contributes layout parameters. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.c_menu_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CMenuTitleItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go divider first, then name. Each one writes id first, so the failure message
        // names whichever was missing first.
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

            // Only reached with both children found. The root must be a LinearLayout.
            return new CMenuTitleItemBinding((LinearLayout) rootView, materialDrawerDivider,
                    materialDrawerName);
        }
        // The message appends the missing view's full resource name to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
