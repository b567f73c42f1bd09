/*
 * Holds the ImageView, MaterialButton, MaterialTextView and RecyclerView of the
 * fragment_comment_report layout, under a ConstraintLayout root. inflate builds the views from the
 * layout and passes the root to bind. bind resolves the four children by id and returns the holder
 * only when each is found; the first absent id is reported in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentCommentReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton mbReport;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so the only way to get an instance is bind, which guarantees every
   * argument is non-null.
   */
  private FragmentCommentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull MaterialButton mbReport,
      @NonNull MaterialTextView mtvTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mbReport = mbReport;
    this.mtvTitle = mtvTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and its root layout params are not
   * resolved against a parent.
   */
  @NonNull
  public static FragmentCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Checks run in the order iv_close, mb_report, mtv_title, recycler_view. For example, with
    // mb_report and recycler_view both absent, the chain stops at mb_report and that is the name
    // reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mb_report;
      MaterialButton mbReport = ViewBindings.findChildViewById(rootView, id);
      if (mbReport == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentCommentReportBinding((ConstraintLayout) rootView, ivClose, mbReport,
          mtvTitle, recyclerView);
    }
    // The message is the fixed prefix followed by the resource name, so a missing mb_report gives
    // text ending in its package:id/mb_report name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
