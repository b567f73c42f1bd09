/*
 * Binds a layout with a FrameLayout root that combines a collapsing app bar, a cover image with a
 * play button, an ExoPlayer PlayerView and a nested layout. bind resolves seven children in order.
 * For the nested one it finds the included view by id and wraps it with
 * FNewsContentScrollingBinding.bind, so callers reach the inner views through contentScrolling. A
 * failed lookup here throws a NullPointerException naming the missing id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torvomex.app.R;

public final class FSpecifyPlayListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a binding object rather than a View; the included layout's own children are reached
   * through its fields.
   */
  @NonNull
  public final FNewsContentScrollingBinding contentScrolling;

  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final PlayerView videoView;

  private FSpecifyPlayListBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FNewsContentScrollingBinding contentScrolling,
      @NonNull CoordinatorLayout contentView, @NonNull AppCompatImageView cover,
      @NonNull ImageButton playBtn, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentScrolling = contentScrolling;
    this.contentView = contentView;
    this.cover = cover;
    this.playBtn = playBtn;
    this.toolbarLayout = toolbarLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSpecifyPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSpecifyPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when asked, so bind always gets the FrameLayout
    // root.
    View root = inflater.inflate(R.layout.f_specify_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSpecifyPlayListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The resource ids app_bar and toolbar_layout map to the fields appBar and toolbarLayout, so
      // a search by field name will not find them in the layout.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentScrolling;
      // Found as a plain View because only its id is checked here; it gets its typed wrapper from
      // the bind call below.
      View contentScrolling = ViewBindings.findChildViewById(rootView, id);
      if (contentScrolling == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so it happens even if contentView or a later
      // view then turns out to be missing.
      FNewsContentScrollingBinding binding_contentScrolling = FNewsContentScrollingBinding.bind(contentScrolling);

      id = R.id.contentView;
      CoordinatorLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FSpecifyPlayListBinding((FrameLayout) rootView, appBar, binding_contentScrolling,
          contentView, cover, playBtn, toolbarLayout, videoView);
    }
    // id is whichever of the seven lookups broke out, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
