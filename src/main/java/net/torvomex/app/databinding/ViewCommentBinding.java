/*
 * Exposes the seven child views of the view_comment layout, three ImageViews and four
 * MaterialTextViews. inflate adds the layout's contents to a non-null parent and binds against
 * that parent, so getRoot returns the caller's container. bind resolves each id in a fixed order
 * and keeps track of the current id, so the first missing view is reported by resource name in a
 * NullPointerException. Nothing is constructed until all seven are found.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class ViewCommentBinding implements ViewBinding {
  /**
   * The container passed to bind, which under inflate is the parent the layout was added to rather
   * than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCommentDetails;

  @NonNull
  public final ImageView ivKebab;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final MaterialTextView mtvAnswersCount;

  @NonNull
  public final MaterialTextView mtvComment;

  @NonNull
  public final MaterialTextView mtvLikesCount;

  @NonNull
  public final MaterialTextView mtvTitle;

  private ViewCommentBinding(@NonNull View rootView, @NonNull ImageView ivCommentDetails,
      @NonNull ImageView ivKebab, @NonNull ImageView ivLike,
      @NonNull MaterialTextView mtvAnswersCount, @NonNull MaterialTextView mtvComment,
      @NonNull MaterialTextView mtvLikesCount, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.ivCommentDetails = ivCommentDetails;
    this.ivKebab = ivKebab;
    this.ivLike = ivLike;
    this.mtvAnswersCount = mtvAnswersCount;
    this.mtvComment = mtvComment;
    this.mtvLikesCount = mtvLikesCount;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the parent is both the inflation target and the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_comment, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the shared error path below knows which id failed. For
    // example, if iv_like is absent, the first two lookups succeed, id is left at iv_like, and the
    // message names it.
    int id;
    missingId: {
      id = R.id.iv_comment_details;
      ImageView ivCommentDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentDetails == null) {
        break missingId;
      }

      id = R.id.iv_kebab;
      ImageView ivKebab = ViewBindings.findChildViewById(rootView, id);
      if (ivKebab == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.mtv_answers_count;
      MaterialTextView mtvAnswersCount = ViewBindings.findChildViewById(rootView, id);
      if (mtvAnswersCount == null) {
        break missingId;
      }

      id = R.id.mtv_comment;
      MaterialTextView mtvComment = ViewBindings.findChildViewById(rootView, id);
      if (mtvComment == null) {
        break missingId;
      }

      id = R.id.mtv_likes_count;
      MaterialTextView mtvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (mtvLikesCount == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      // Only reached when every lookup returned non-null, which keeps the @NonNull fields true.
      return new ViewCommentBinding(rootView, ivCommentDetails, ivKebab, ivLike, mtvAnswersCount,
          mtvComment, mtvLikesCount, mtvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
