/*
 * Inflates or binds the fragment_set_new_password layout and holds typed references to its confirm
 * button, logo, three text views and the two password fields with their input layouts. Callers
 * either use an inflate overload, which inflates the layout and hands the root to bind, or call
 * bind directly on a view that is already inflated. bind looks up each child by id in a fixed
 * order and builds the object only when all nine are found. The first missing view stops the
 * lookup and raises a NullPointerException that names its id. getRoot returns the root view, which
 * bind has cast to ConstraintLayout.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentSetNewPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputEditText tietPasswordConfirmation;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPasswordConfirmation;

  private FragmentSetNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivLogo,
      @NonNull MaterialTextView materialTextView, @NonNull MaterialTextView materialTextView2,
      @NonNull MaterialTextView mtvDescription, @NonNull TextInputEditText tietPassword,
      @NonNull TextInputEditText tietPasswordConfirmation,
      @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilPasswordConfirmation) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivLogo = ivLogo;
    this.materialTextView = materialTextView;
    this.materialTextView2 = materialTextView2;
    this.mtvDescription = mtvDescription;
    this.tietPassword = tietPassword;
    this.tietPasswordConfirmation = tietPasswordConfirmation;
    this.tilPassword = tilPassword;
    this.tilPasswordConfirmation = tilPasswordConfirmation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller asks to attach, then adds the view by hand,
    // so bind always receives the layout root rather than the parent. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_set_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNewPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Labelled block: id is assigned before each lookup, so after a break it still holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.mtv_description;
      MaterialTextView mtvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mtvDescription == null) {
        break missingId;
      }

      id = R.id.tiet_password;
      TextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.tiet_password_confirmation;
      TextInputEditText tietPasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tietPasswordConfirmation == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_password_confirmation;
      TextInputLayout tilPasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tilPasswordConfirmation == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. Example: if til_password is absent, the
      // break skips this line with id equal to R.id.til_password.
      return new FragmentSetNewPasswordBinding((ConstraintLayout) rootView, btnConfirm, ivLogo,
          materialTextView, materialTextView2, mtvDescription, tietPassword,
          tietPasswordConfirmation, tilPassword, tilPasswordConfirmation);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name, so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
