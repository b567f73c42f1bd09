/*
 * Gives typed access to the l_error_data_view layout, a LinearLayout root holding an icon, a
 * title, a description and a retry button. inflate builds the tree and passes it to bind. bind
 * treats the root itself as errorContent, then finds the four children by id. It fails with
 * NullPointerException naming the first absent child.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class LErrorDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of looking this view up.
   */
  @NonNull
  public final LinearLayout errorContent;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final AppCompatButton retry;

  private LErrorDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContent, @NonNull TextView errorDescription,
      @NonNull ImageView errorIcon, @NonNull TextView errorTitle,
      @NonNull AppCompatButton retry) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.errorDescription = errorDescription;
    this.errorIcon = errorIcon;
    this.errorTitle = errorTitle;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LErrorDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LErrorDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it;
    // otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.l_error_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LErrorDataViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when children are also missing.
      LinearLayout errorContent = (LinearLayout) rootView;

      // Lookups run in the order description, icon, title, retry, and the first null decides the
      // reported id; a layout lacking both errorIcon and retry reports errorIcon.
      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.retry;
      AppCompatButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new LErrorDataViewBinding((LinearLayout) rootView, errorContent, errorDescription,
          errorIcon, errorTitle, retry);
    }
    // id holds the id of the lookup that returned null, turned here into a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
