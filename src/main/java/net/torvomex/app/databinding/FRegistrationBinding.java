/*
 * Wraps the registration screen's inflated view tree and exposes thirteen of its descendant views
 * as typed, non-null fields. Callers either use one of the inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up every child by id in a
 * fixed order and builds an instance only once all of them are found, so a constructed object
 * never holds a missing view. The root must be a ScrollView, because bind casts it just before
 * construction.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.torvomex.app.R;

public final class FRegistrationBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned by getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogIn;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatCheckBox cbAccept;

  @NonNull
  public final Space spacer2;

  @NonNull
  public final TextInputEditText tietConfirmPassword;

  @NonNull
  public final TextInputEditText tietEmail;

  @NonNull
  public final TextInputEditText tietNickname;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final ImageView txtLoginTitle;

  /**
   * Private, so instances come only from bind, which reaches this call only after every argument
   * has been found non-null.
   */
  private FRegistrationBinding(@NonNull ScrollView rootView, @NonNull Button btnLogIn,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatCheckBox cbAccept,
      @NonNull Space spacer2, @NonNull TextInputEditText tietConfirmPassword,
      @NonNull TextInputEditText tietEmail, @NonNull TextInputEditText tietNickname,
      @NonNull TextInputEditText tietPassword, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilNickname,
      @NonNull TextInputLayout tilPassword, @NonNull ImageView txtLoginTitle) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.btnSignUp = btnSignUp;
    this.cbAccept = cbAccept;
    this.spacer2 = spacer2;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietEmail = tietEmail;
    this.tietNickname = tietNickname;
    this.tietPassword = tietPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilEmail = tilEmail;
    this.tilNickname = tilNickname;
    this.tilPassword = tilPassword;
    this.txtLoginTitle = txtLoginTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static FRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout's own top view,
    // because LayoutInflater.inflate returns the parent instead when it attaches. The parent is
    // still passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.f_registration, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id and returns a binding only when all of them are
   * found. The first id that is not found is turned into its resource name and thrown as a
   * NullPointerException.
   */
  @NonNull
  public static FRegistrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the view that was
    // missing. The checks run in field order, so if both btnSignUp and cbAccept are absent, only
    // btnSignUp is reported.
    missingId: {
      id = R.id.btnLogIn;
      Button btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.cbAccept;
      AppCompatCheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.spacer2;
      Space spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.tietConfirmPassword;
      TextInputEditText tietConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tietEmail;
      TextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tietNickname;
      TextInputEditText tietNickname = ViewBindings.findChildViewById(rootView, id);
      if (tietNickname == null) {
        break missingId;
      }

      id = R.id.tietPassword;
      TextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilNickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.txtLoginTitle;
      ImageView txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FRegistrationBinding((ScrollView) rootView, btnLogIn, btnSignUp, cbAccept, spacer2,
          tietConfirmPassword, tietEmail, tietNickname, tietPassword, tilConfirmPassword, tilEmail,
          tilNickname, tilPassword, txtLoginTitle);
    }
    // getResourceName turns the int id into its full "package:id/name" string, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
