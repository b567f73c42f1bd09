/*
 * Exposes the fragment_comments layout, rooted at a ConstraintLayout, as five typed fields: two
 * plain Views, an ImageView, a MaterialTextView and a RecyclerView. Both inflate overloads end in
 * bind, which can also bind a tree built elsewhere. bind looks up each child by id, stops at the
 * first absent one and throws naming it; otherwise it returns the filled holder.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider and vDialogScrim are typed only as View, so the lookup accepts any view class placed
   * under those ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final View vDialogScrim;

  private FragmentCommentsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivClose, @NonNull MaterialTextView mtvTitle,
      @NonNull RecyclerView rvComments, @NonNull View vDialogScrim) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivClose = ivClose;
    this.mtvTitle = mtvTitle;
    this.rvComments = rvComments;
    this.vDialogScrim = vDialogScrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent. The
    // addView below does the attach only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The first lookup is divider, so a tree lacking it fails at once and the other four children
    // are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.v_dialog_scrim;
      View vDialogScrim = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScrim == null) {
        break missingId;
      }

      // All five children are non-null here. The cast requires a ConstraintLayout root.
      return new FragmentCommentsBinding((ConstraintLayout) rootView, divider, ivClose, mtvTitle,
          rvComments, vDialogScrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
