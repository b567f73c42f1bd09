/*
 * Gives typed access to the item_add_comment layout, whose root is a MaterialCardView and which
 * has no children looked up by id. inflate builds the tree and passes it to bind, which only
 * rejects null and casts. As a result, rootView and mcvAddComment refer to the same card.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import net.torvomex.app.R;

public final class ItemAddCommentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final MaterialCardView mcvAddComment;

  private ItemAddCommentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView mcvAddComment) {
    this.rootView = rootView;
    this.mcvAddComment = mcvAddComment;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; if attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCommentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView fails here with ClassCastException.
    MaterialCardView mcvAddComment = (MaterialCardView) rootView;

    return new ItemAddCommentBinding((MaterialCardView) rootView, mcvAddComment);
  }
}
