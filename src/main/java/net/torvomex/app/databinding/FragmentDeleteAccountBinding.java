/*
 * Gives typed, non-null references to the views of the fragment_delete_account layout: a
 * ConstraintLayout root holding a logo image, two buttons and two text views. An instance comes
 * either from inflate, which builds the view tree and hands it to bind, or from bind called on a
 * tree inflated elsewhere. bind fetches each child by id and either builds the object or throws.
 * The root stays private and is reached through getRoot.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialButton mbAbort;

  @NonNull
  public final MaterialButton mbDelete;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final MaterialTextView mtvTitle;

  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull MaterialButton mbAbort, @NonNull MaterialButton mbDelete,
      @NonNull MaterialTextView mtvDescription, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.mbAbort = mbAbort;
    this.mbDelete = mbDelete;
    this.mtvDescription = mtvDescription;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params and the method can
    // return the binding; the view is added by hand below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it still holds the id that was not found;
    // lookups run in a fixed order and only the first missing view is reported.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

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

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, ivLogo, mbAbort,
          mbDelete, mtvDescription, mtvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
