/*
 * Gives typed access to the fragment_change_password layout under its ConstraintLayout root: one
 * AppCompatButton, one MaterialTextView, three TextInputEditTexts and three TextInputLayouts.
 * inflate turns the layout into views and passes the root to bind. bind resolves every child by id
 * and only then calls the private constructor. Any absent id ends binding with a
 * NullPointerException naming that id, so every public field of a returned instance is non-null.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * An instance holds no state beyond these final view references and does no work after
 * construction.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangePassword;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final TextInputEditText tietCurrentPassword;

  @NonNull
  public final TextInputEditText tietNewPassword;

  @NonNull
  public final TextInputEditText tietNewPassword2;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextInputLayout tilNewPassword2;

  /**
   * Arguments arrive in the same order bind looks them up. Swapping two parameters of the same
   * type here, such as the three TextInputEditText ones, would still compile but would bind the
   * wrong views.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangePassword, @NonNull MaterialTextView mtvTitle,
      @NonNull TextInputEditText tietCurrentPassword, @NonNull TextInputEditText tietNewPassword,
      @NonNull TextInputEditText tietNewPassword2, @NonNull TextInputLayout tilCurrentPassword,
      @NonNull TextInputLayout tilNewPassword, @NonNull TextInputLayout tilNewPassword2) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.mtvTitle = mtvTitle;
    this.tietCurrentPassword = tietCurrentPassword;
    this.tietNewPassword = tietNewPassword;
    this.tietNewPassword2 = tietNewPassword2;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.tilNewPassword2 = tilNewPassword2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root has no parent to take layout params from and
   * is not attached.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from attaching. When attaching is asked for, it happens
    // through addView, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Eight lookups run in declaration order, and the first null skips the rest, leaving id on the
    // failed view. For example, with only tilNewPassword2 missing, seven lookups succeed and the
    // error names tilNewPassword2.
    missingId: {
      id = R.id.btn_change_password;
      AppCompatButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.tietCurrentPassword;
      TextInputEditText tietCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tietNewPassword;
      TextInputEditText tietNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietNewPassword == null) {
        break missingId;
      }

      id = R.id.tietNewPassword2;
      TextInputEditText tietNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tietNewPassword2 == null) {
        break missingId;
      }

      id = R.id.tilCurrentPassword;
      TextInputLayout tilCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword2;
      TextInputLayout tilNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, btnChangePassword,
          mtvTitle, tietCurrentPassword, tietNewPassword, tietNewPassword2, tilCurrentPassword,
          tilNewPassword, tilNewPassword2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
