/*
 * Binds a layout whose ConstraintLayout root holds one WebView, customContentWebView. The inflate
 * overloads inflate the layout and pass its root to bind. bind fetches the web view by id and
 * wraps both views in a binding, or throws naming the id when the web view is absent.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FCustomContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in bind; the binding only holds the reference and does no loading or setup of the web
   * view.
   */
  @NonNull
  public final WebView customContentWebView;

  private FCustomContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView customContentWebView) {
    this.rootView = rootView;
    this.customContentWebView = customContentWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind receives the
    // ConstraintLayout itself and not the parent.
    View root = inflater.inflate(R.layout.f_custom_content, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FCustomContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.customContentWebView;
      WebView customContentWebView = ViewBindings.findChildViewById(rootView, id);
      if (customContentWebView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FCustomContentBinding((ConstraintLayout) rootView, customContentWebView);
    }
    // Only the break reaches here, and id then holds the web view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
