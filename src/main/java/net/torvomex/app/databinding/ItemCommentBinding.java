/*
 * Gives typed access to the item_comment layout, whose whole tree is a single CommentView root
 * with no child fields. inflate builds the view and passes it to bind. bind rejects null with
 * NullPointerException and otherwise casts, failing with ClassCastException for any other root
 * type.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.torvomex.app.R;
import net.torvomex.app.ui.comments.widget.CommentView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final CommentView rootView;

  private ItemCommentBinding(@NonNull CommentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it;
    // otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommentBinding((CommentView) rootView);
  }
}
