/*
 * Binds the login layout R.layout.f_login to typed fields. inflate builds the view tree and hands
 * it to bind. bind looks up eleven required child views by id and passes them, with the ScrollView
 * root, to the private constructor. Callers that already hold an inflated tree can call bind
 * directly. Every field is set once, so a binding either holds all of its views or is never
 * created, and a missing view ends bind with a NullPointerException naming the absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.torvomex.app.R;

public final class FLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final AppCompatButton btnLogIn;

  @NonNull
  public final Button btnResumeAnonymous;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final Space spacer;

  @NonNull
  public final Space spacer2;

  @NonNull
  public final TextInputEditText tietEmail;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final ImageView txtLoginTitle;

  /**
   * Private so that instances come only from bind, and only after every lookup has returned a
   * non-null view.
   */
  private FLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnForgotPassword,
      @NonNull AppCompatButton btnLogIn, @NonNull Button btnResumeAnonymous,
      @NonNull Button btnSignUp, @NonNull Space spacer, @NonNull Space spacer2,
      @NonNull TextInputEditText tietEmail, @NonNull TextInputEditText tietPassword,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull ImageView txtLoginTitle) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogIn = btnLogIn;
    this.btnResumeAnonymous = btnResumeAnonymous;
    this.btnSignUp = btnSignUp;
    this.spacer = spacer;
    this.spacer2 = spacer2;
    this.tietEmail = tietEmail;
    this.tietPassword = tietPassword;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.txtLoginTitle = txtLoginTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater take layout params from parent
    // without adding the view, so the optional add below happens at most once.
    View root = inflater.inflate(R.layout.f_login, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below with id still holding
    // the view that was not found; reaching the return means all eleven were found.
    missingId: {
      id = R.id.btnForgotPassword;
      // findChildViewById searches the views beneath rootView and returns null, rather than
      // throwing, when none has this id.
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogIn;
      AppCompatButton btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.btnResumeAnonymous;
      Button btnResumeAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (btnResumeAnonymous == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spacer2;
      Space spacer2 = ViewBindings.findChildViewById(rootView, id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.tietEmail;
      TextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tietPassword;
      TextInputEditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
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

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FLoginBinding((ScrollView) rootView, btnForgotPassword, btnLogIn,
          btnResumeAnonymous, btnSignUp, spacer, spacer2, tietEmail, tietPassword, tilEmail,
          tilPassword, txtLoginTitle);
    }
    // Reached only through a break. For example, if tietEmail is absent, id is R.id.tietEmail,
    // getResourceName yields a name of the form package:id/tietEmail, and that name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
