/*
 * Binds the comment entry layout: a FrameLayout root with an EditText, etComment, and an
 * ImageView, ivSend, both exposed as fields. bind finds them by the ids et_comment and iv_send,
 * checking etComment first, so a layout lacking both reports et_comment.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FragmentAddCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivSend;

  private FragmentAddCommentBinding(@NonNull FrameLayout rootView, @NonNull EditText etComment,
      @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand only on request, so the object passed
    // to bind is the FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_add_comment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // id is updated before each lookup so the message after the block names the view that was not
    // found.
    missingId: {
      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires the layout root to be a FrameLayout.
      return new FragmentAddCommentBinding((FrameLayout) rootView, etComment, ivSend);
    }
    // getResourceName gives the readable name, for example the one for R.id.iv_send if only the
    // send icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
