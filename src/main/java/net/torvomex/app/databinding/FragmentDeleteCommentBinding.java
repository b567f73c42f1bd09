/*
 * Gives typed, non-null references to the views of the fragment_delete_comment layout: a
 * FrameLayout root with two buttons and two text views. inflate builds the tree from the layout
 * and passes it to bind, which looks up every child by id before the private constructor stores
 * them. Callers that inflate the layout themselves can call bind directly.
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

public final class FragmentDeleteCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbAbort;

  @NonNull
  public final MaterialButton mbDelete;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final MaterialTextView mtvTitle;

  private FragmentDeleteCommentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mbAbort, @NonNull MaterialButton mbDelete,
      @NonNull MaterialTextView mtvDescription, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.mbAbort = mbAbort;
    this.mbDelete = mbDelete;
    this.mtvDescription = mtvDescription;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so the layout attributes
    // on the root of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing view, control leaves this block with id still set to the failing lookup and
    // skips the constructor; the order of the checks decides which missing id is named.
    missingId: {
      id = R.id.mb_abort;
      MaterialButton mbAbort = ViewBindings.findChildViewById(rootView, id);
      if (mbAbort == null) {
        break missingId;
      }

      id = R.id.mb_delete;
      MaterialButton mbDelete = ViewBindings.findChildViewById(rootView, id);
      if (mbDelete == null) {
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

      return new FragmentDeleteCommentBinding((FrameLayout) rootView, mbAbort, mbDelete,
          mtvDescription, mtvTitle);
    }
    // getResourceName maps the numeric id back to its resource name, so the exception names the
    // absent view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
