/*
 * Binds the fragment_comment_details layout to final fields; its ConstraintLayout root holds two
 * ImageViews, a MaterialTextView, a RecyclerView and a plain View. inflate creates the tree and
 * hands it to bind. bind finds each child by id in a fixed order and builds the instance only when
 * all five exist; otherwise it throws with the missing id's resource name.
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

public final class FragmentCommentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final RecyclerView rvComments;

  /**
   * This field is typed as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View vDialogScrim;

  private FragmentCommentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull MaterialTextView mtvTitle,
      @NonNull RecyclerView rvComments, @NonNull View vDialogScrim) {
    this.rootView = rootView;
    this.ivBack = ivBack;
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
  public static FragmentCommentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_details, parent, false);
    // A true flag with a null parent fails at addView, so callers who ask to attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // ivBack is checked before ivClose, so a layout missing both is reported as missing iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // Passing rootView itself keeps getRoot returning the exact view bind was given. The cast
      // fails with a ClassCastException if that view is not a ConstraintLayout.
      return new FragmentCommentDetailsBinding((ConstraintLayout) rootView, ivBack, ivClose,
          mtvTitle, rvComments, vDialogScrim);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
