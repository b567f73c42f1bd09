/*
 * Binds the changelog dialog layout, a ScrollView root holding one TextView, to typed fields.
 * Callers either use an inflate overload, both of which end in bind, or pass an already inflated
 * root straight to bind. Either way the binding keeps the root and its text view so the caller can
 * fill in the text.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class DialogChangelogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtScrollable;

  private DialogChangelogBinding(@NonNull ScrollView rootView, @NonNull TextView txtScrollable) {
    this.rootView = rootView;
    this.txtScrollable = txtScrollable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs so it can
    // cast it to ScrollView. The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_changelog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangelogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.txtScrollable;
      TextView txtScrollable = ViewBindings.findChildViewById(rootView, id);
      if (txtScrollable == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new DialogChangelogBinding((ScrollView) rootView, txtScrollable);
    }
    // Reached only through the break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
