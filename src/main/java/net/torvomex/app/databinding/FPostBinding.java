/*
 * Binds the post layout R.layout.f_post, combining direct child views with two nested bindings.
 * The views at layoutError and layoutPostScrolling are looked up and passed to
 * LErrorDataViewBinding.bind and FPostScrollingBinding.bind, so their typed fields are reachable
 * through this binding. The root LinearLayout is held twice, as the private root returned by
 * getRoot and as the public rootView field. inflate builds the tree and defers to bind, which
 * either returns a fully populated binding or throws.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import net.torvomex.app.R;

public final class FPostBinding implements ViewBinding {
  /**
   * Same object as the public rootView field; both are taken from the one view passed to bind.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Stored as the ViewStub itself; this binding does not inflate it, so callers work with the
   * stub.
   */
  @NonNull
  public final ViewStub castMinicontroller;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final LErrorDataViewBinding layoutError;

  /**
   * Built by FPostScrollingBinding.bind, so each of its nineteen child views was found under the
   * layoutPostScrolling view before this binding existed.
   */
  @NonNull
  public final FPostScrollingBinding layoutPostScrolling;

  @NonNull
  public final MaterialCardView mcvSupport;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PlayerView videoView;

  private FPostBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
      @NonNull ViewStub castMinicontroller, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatImageView cover,
      @NonNull LErrorDataViewBinding layoutError, @NonNull FPostScrollingBinding layoutPostScrolling,
      @NonNull MaterialCardView mcvSupport, @NonNull ImageButton playBtn,
      @NonNull LinearLayout rootView, @NonNull PlayerView videoView) {
    this.root = root;
    this.appBar = appBar;
    this.castMinicontroller = castMinicontroller;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.cover = cover;
    this.layoutError = layoutError;
    this.layoutPostScrolling = layoutPostScrolling;
    this.mcvSupport = mcvSupport;
    this.playBtn = playBtn;
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.f_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, with id updated before each one, so the first missing view is
    // the one reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cast_minicontroller;
      ViewStub castMinicontroller = ViewBindings.findChildViewById(rootView, id);
      if (castMinicontroller == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own exception naming the nested id, so this
      // method's error path is skipped.
      LErrorDataViewBinding binding_layoutError = LErrorDataViewBinding.bind(layoutError);

      id = R.id.layoutPostScrolling;
      View layoutPostScrolling = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostScrolling == null) {
        break missingId;
      }
      // FPostScrollingBinding.bind casts this view to NestedScrollView, so a layoutPostScrolling
      // of another type throws ClassCastException here, and a missing child inside it throws
      // naming that child's id.
      FPostScrollingBinding binding_layoutPostScrolling = FPostScrollingBinding.bind(layoutPostScrolling);

      id = R.id.mcv_support;
      MaterialCardView mcvSupport = ViewBindings.findChildViewById(rootView, id);
      if (mcvSupport == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so the public rootView field is obtained by
      // casting the root; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FPostBinding((LinearLayout) rootView, appBar, castMinicontroller, collapsingToolbar,
          coordinatorLayout, cover, binding_layoutError, binding_layoutPostScrolling, mcvSupport,
          playBtn, rootView2, videoView);
    }
    // id still holds the id of the failed lookup; for instance, a missing playBtn gives a message
    // ending in id/playBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
