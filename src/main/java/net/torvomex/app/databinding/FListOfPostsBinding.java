/*
 * Binds the posts list layout, a ConstraintLayout root with nine required children, to typed
 * fields. These include an app's own ErrorDataView and an included layout exposed through
 * FNewsContentScrollingBinding. bind looks the children up in a fixed order and binds the included
 * view through its own class. It builds the object only once all nine are present. Both inflate
 * overloads inflate the layout and end in bind.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torvomex.app.R;
import net.torvomex.app.ui.views.ErrorDataView;

public final class FListOfPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout contentView;

  /**
   * Held directly as the app's own view class, unlike layoutContent, which is reached through a
   * nested binding.
   */
  @NonNull
  public final ErrorDataView errorDataView;

  @NonNull
  public final RadioGroup indicator;

  /**
   * A binding, not a view: its fields reach into the included layout found under layoutContent.
   */
  @NonNull
  public final FNewsContentScrollingBinding layoutContent;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind after all nine lookups succeed.
   */
  private FListOfPostsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout contentView, @NonNull ErrorDataView errorDataView,
      @NonNull RadioGroup indicator, @NonNull FNewsContentScrollingBinding layoutContent,
      @NonNull FrameLayout searchContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentView = contentView;
    this.errorDataView = errorDataView;
    this.indicator = indicator;
    this.layoutContent = layoutContent;
    this.searchContainer = searchContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FListOfPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FListOfPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.f_list_of_posts, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FListOfPostsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Several ids use underscores while the fields use camelCase; for example app_bar fills
      // appBar and view_pager fills viewPager.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentView;
      // The lookup is typed by the variable, so a view of a different type under contentView fails
      // with ClassCastException instead of the missing-view message.
      CoordinatorLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorDataView;
      ErrorDataView errorDataView = ViewBindings.findChildViewById(rootView, id);
      if (errorDataView == null) {
        break missingId;
      }

      id = R.id.indicator;
      RadioGroup indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // A plain View is enough, because only the binding built from it is kept.
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // Binds the included layout's children; an exception thrown in that bind leaves this method
      // before the remaining ids are checked.
      FNewsContentScrollingBinding binding_layoutContent = FNewsContentScrollingBinding.bind(layoutContent);

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the cast fails if the root is not a
      // ConstraintLayout.
      return new FListOfPostsBinding((ConstraintLayout) rootView, appBar, contentView, errorDataView,
          indicator, binding_layoutContent, searchContainer, swipeRefreshLayout, toolbarLayout,
          viewPager);
    }
    // id holds the id whose lookup returned null when the break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
