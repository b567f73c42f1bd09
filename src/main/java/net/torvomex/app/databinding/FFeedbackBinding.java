/*
 * Binds the feedback form layout, a ConstraintLayout root with text fields, two buttons, labels, a
 * LinearLayout container and an included error view, to typed fields. bind walks the children in a
 * fixed order and stops at the first one missing. The root itself is stored twice, as the private
 * root and as mainLayout, and the included error view is wrapped in its own LErrorDataViewBinding.
 * Both inflate overloads end in bind.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSelectFile;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final LinearLayout layoutEditContent;

  /**
   * A nested binding for the included error layout, built in bind from the view found under
   * layoutError.
   */
  @NonNull
  public final LErrorDataViewBinding layoutError;

  /**
   * The root view itself, taken by cast in bind with no lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView txtFeedbackTitle;

  @NonNull
  public final TextView txtFileDescription;

  /**
   * Private, so a binding exists only after bind has found every required child.
   */
  private FFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnSelectFile,
      @NonNull Button btnSendFeedback, @NonNull EditText edtDescription, @NonNull EditText edtEmail,
      @NonNull EditText edtName, @NonNull LinearLayout layoutEditContent,
      @NonNull LErrorDataViewBinding layoutError, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView txtFeedbackTitle, @NonNull TextView txtFileDescription) {
    this.rootView = rootView;
    this.btnSelectFile = btnSelectFile;
    this.btnSendFeedback = btnSendFeedback;
    this.edtDescription = edtDescription;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.layoutEditContent = layoutEditContent;
    this.layoutError = layoutError;
    this.mainLayout = mainLayout;
    this.txtFeedbackTitle = txtFeedbackTitle;
    this.txtFileDescription = txtFileDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned to bind; a given parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.f_feedback, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFeedbackBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups stop at the first null in the order below. If edtName and txtFileDescription are
      // both missing, the error names edtName, because it is checked first.
      id = R.id.btnSelectFile;
      ImageButton btnSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFile == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      EditText edtDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.layoutEditContent;
      LinearLayout layoutEditContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditContent == null) {
        break missingId;
      }

      id = R.id.layoutError;
      // Kept as a plain View, since only the binding built from it is stored.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Binds the included layout's own children; an exception thrown inside that bind propagates
      // from here.
      LErrorDataViewBinding binding_layoutError = LErrorDataViewBinding.bind(layoutError);

      // Cast without lookup. A root that is not a ConstraintLayout fails here, before
      // txtFeedbackTitle and txtFileDescription are checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.txtFeedbackTitle;
      TextView txtFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.txtFileDescription;
      TextView txtFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtFileDescription == null) {
        break missingId;
      }

      // The root already passed the cast for mainLayout above, so this cast cannot fail at this
      // point.
      return new FFeedbackBinding((ConstraintLayout) rootView, btnSelectFile, btnSendFeedback,
          edtDescription, edtEmail, edtName, layoutEditContent, binding_layoutError, mainLayout,
          txtFeedbackTitle, txtFileDescription);
    }
    // id holds the last id set before the break, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
