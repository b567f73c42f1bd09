/*
 * Gives typed access to the item_report_comment layout, a LinearLayout row that holds one
 * checkbox. inflate builds the tree and passes it to bind. bind finds the checkbox by id and then
 * casts the root; when the checkbox is absent, it throws NullPointerException naming mcb_reason.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import net.torvomex.app.R;

public final class ItemReportCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox mcbReason;

  private ItemReportCommentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox mcbReason) {
    this.rootView = rootView;
    this.mcbReason = mcbReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it; otherwise
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_report_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.mcb_reason;
      // findChildViewById looks only below rootView, so a root that itself carries mcb_reason does
      // not satisfy this lookup, and a root that is not a ViewGroup yields null here.
      MaterialCheckBox mcbReason = ViewBindings.findChildViewById(rootView, id);
      if (mcbReason == null) {
        break missingId;
      }

      // The cast runs only after the checkbox is found, so a non-LinearLayout root fails with
      // ClassCastException only when the checkbox is present.
      return new ItemReportCommentBinding((LinearLayout) rootView, mcbReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
