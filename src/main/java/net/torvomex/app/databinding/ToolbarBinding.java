/*
 * Gives typed access to the toolbar layout, an AppBarLayout root holding a MaterialToolbar, a
 * MaterialSearchView, a FrameLayout container, a title TextView and a title ImageView. inflate
 * builds the tree and passes it to bind. bind looks up the five children by id in a fixed order
 * and casts the root only after all are found. Otherwise it throws NullPointerException naming the
 * first absent id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import net.torvomex.app.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTextTitle;

  /**
   * An ImageView, while the text title is held by toolbarTextTitle.
   */
  @NonNull
  public final ImageView toolbarTitle;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialSearchView searchView,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView toolbarTextTitle, @NonNull ImageView toolbarTitle) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTextTitle = toolbarTextTitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, shapes the root's layout parameters; with attachToParent true it must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // searchView is checked first, then toolbar, toolbar_container, toolbarTextTitle and
      // toolbarTitle; if searchView and toolbar are both absent, the message names searchView.
      id = R.id.searchView;
      MaterialSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarTextTitle;
      TextView toolbarTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      ImageView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not an AppBarLayout then fails
      // with ClassCastException.
      return new ToolbarBinding((AppBarLayout) rootView, searchView, toolbar, toolbarContainer,
          toolbarTextTitle, toolbarTitle);
    }
    // For a tree lacking only toolbarTitle, id is R.id.toolbarTitle here, and the message ends in
    // a name such as ...:id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
