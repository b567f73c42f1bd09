/*
 * Binds a layout whose ConstraintLayout root holds a single AdvancedWebView, found by id in bind
 * and exposed as webview. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the id when the web view is absent.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.delight.android.webview.AdvancedWebView;

import net.torvomex.app.R;

public final class FWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvancedWebView webview;

  private FWebBinding(@NonNull ConstraintLayout rootView, @NonNull AdvancedWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind receives the ConstraintLayout itself; it is added to
    // parent afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FWebBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block even with a single lookup: breaking out leaves id set to R.id.webview for
    // the message below.
    missingId: {
      id = R.id.webview;
      AdvancedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after the web view is found, so a wrong root type raises
      // ClassCastException rather than the missing-view error.
      return new FWebBinding((ConstraintLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
