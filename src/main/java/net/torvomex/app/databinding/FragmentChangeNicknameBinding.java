/*
 * Binds the fragment_change_nickname layout, rooted at a ConstraintLayout, to eight typed fields:
 * an AppCompatButton, a MaterialTextView, three TextInputEditTexts and three TextInputLayouts.
 * Both inflate overloads end in bind, which can also bind a tree inflated elsewhere. bind checks
 * each id in turn. It either returns a fully populated instance or throws a NullPointerException
 * carrying the resource name of the first id it could not find, so callers never get a partly
 * filled binding.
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

public final class FragmentChangeNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChangeNickname;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final TextInputEditText tietNewNickname;

  @NonNull
  public final TextInputEditText tietNickname;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilNewNickname;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument against null.
   */
  private FragmentChangeNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChangeNickname, @NonNull MaterialTextView mtvTitle,
      @NonNull TextInputEditText tietNewNickname, @NonNull TextInputEditText tietNickname,
      @NonNull TextInputEditText tietPassword, @NonNull TextInputLayout tilNewNickname,
      @NonNull TextInputLayout tilNickname, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.btnChangeNickname = btnChangeNickname;
    this.mtvTitle = mtvTitle;
    this.tietNewNickname = tietNewNickname;
    this.tietNickname = tietNickname;
    this.tietPassword = tietPassword;
    this.tilNewNickname = tilNewNickname;
    this.tilNickname = tilNickname;
    this.tilPassword = tilPassword;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params sized for
    // that parent, while leaving the actual add to the attachToParent flag below.
    View root = inflater.inflate(R.layout.fragment_change_nickname, parent, false);
    // A true attachToParent requires a non-null parent. The one-argument inflate always passes
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Example: if tietPassword and tilNickname are both absent, tietPassword is checked first. id
    // therefore holds R.id.tietPassword when the break leaves the block, and the message names
    // that id.
    missingId: {
      id = R.id.btn_change_nickname;
      AppCompatButton btnChangeNickname = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNickname == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.tietNewNickname;
      TextInputEditText tietNewNickname = ViewBindings.findChildViewById(rootView, id);
      if (tietNewNickname == null) {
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

      id = R.id.tilNewNickname;
      TextInputLayout tilNewNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNewNickname == null) {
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

      return new FragmentChangeNicknameBinding((ConstraintLayout) rootView, btnChangeNickname,
          mtvTitle, tietNewNickname, tietNickname, tietPassword, tilNewNickname, tilNickname,
          tilPassword);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
