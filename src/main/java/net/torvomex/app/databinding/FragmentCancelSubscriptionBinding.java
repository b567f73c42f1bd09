/*
 * Holds typed references to the two MaterialButtons and two MaterialTextViews of the
 * fragment_cancel_subscription layout, under a FrameLayout root. inflate builds the tree from the
 * layout resource and hands it to bind. bind looks up each child by id in a fixed order and builds
 * the holder only when all four are found. The references are final, so an instance always
 * reflects the tree it was bound to.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentCancelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbBack;

  @NonNull
  public final MaterialButton mbCancel;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final MaterialTextView mtvTitle;

  private FragmentCancelSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mbBack, @NonNull MaterialButton mbCancel,
      @NonNull MaterialTextView mtvDescription, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.mbBack = mbBack;
    this.mbCancel = mbCancel;
    this.mtvDescription = mtvDescription;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes a null parent and no attach, so the root gets no layout params from a parent
   * and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Lookups run in field order, so when several views are absent only the first one checked is
    // reported. For example, if both mb_cancel and mtv_title are gone, the message names
    // mb_cancel.
    missingId: {
      id = R.id.mb_back;
      MaterialButton mbBack = ViewBindings.findChildViewById(rootView, id);
      if (mbBack == null) {
        break missingId;
      }

      id = R.id.mb_cancel;
      MaterialButton mbCancel = ViewBindings.findChildViewById(rootView, id);
      if (mbCancel == null) {
        break missingId;
      }

      id = R.id.mtv_description;
      MaterialTextView mtvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mtvDescription == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails here with a
      // ClassCastException rather than with the missing-view message.
      return new FragmentCancelSubscriptionBinding((FrameLayout) rootView, mbBack, mbCancel,
          mtvDescription, mtvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
