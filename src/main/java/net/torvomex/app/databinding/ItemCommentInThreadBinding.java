/*
 * Gives typed access to the item_comment_in_thread layout, a tree made of a single CommentView
 * root with no child fields. inflate builds the view and passes it to bind. bind throws
 * NullPointerException for a null root and casts any other, so a root of another type ends in
 * ClassCastException.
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

public final class ItemCommentInThreadBinding implements ViewBinding {
  @NonNull
  private final CommentView rootView;

  private ItemCommentInThreadBinding(@NonNull CommentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentInThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentInThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it; otherwise
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_comment_in_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentInThreadBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCommentInThreadBinding((CommentView) rootView);
  }
}
