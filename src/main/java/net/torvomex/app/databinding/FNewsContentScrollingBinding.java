/*
 * Binds R.layout.f_news_content_scrolling to typed fields along the same inflate-then-bind path:
 * inflate creates the tree, and bind resolves three required child views before constructing the
 * binding. The root FrameLayout is held twice, as the private rootView returned by getRoot and as
 * the public contentLayout, so both fields refer to one view.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.torvomex.app.R;

public final class FNewsContentScrollingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private FNewsContentScrollingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull FloatingActionButton fab,
      @NonNull ProgressBar loadMoreProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fab = fab;
    this.loadMoreProgress = loadMoreProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNewsContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNewsContentScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below attaches at most once and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.f_news_content_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNewsContentScrollingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself becomes contentLayout by a cast rather than a lookup, since the child
      // search below does not match the root view. A root that is not a FrameLayout throws
      // ClassCastException before any lookup runs.
      FrameLayout contentLayout = (FrameLayout) rootView;

      // From here on, id holds the id being searched, so the error path can name whichever view is
      // missing.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.loadMoreProgress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FNewsContentScrollingBinding((FrameLayout) rootView, contentLayout, fab,
          loadMoreProgress, recyclerView);
    }
    // Only reached when one of the three lookups returned null; for example, a missing
    // recyclerView produces a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
