/*
 * Binds the playback settings layout, a LinearLayout root whose option rows, icons and labels are
 * exposed as sixteen non-null fields. Both inflate overloads end in bind, which runs fifteen id
 * lookups in a fixed order and throws a NullPointerException naming the first one that fails. The
 * sixteenth field is not looked up: rootLayout is the root cast directly, so it and getRoot()
 * refer to the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FSettingsPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addBookmarkLayout;

  @NonNull
  public final LinearLayout copyLinkLayout;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final LinearLayout optionalLayout;

  @NonNull
  public final LinearLayout playBackQuality;

  @NonNull
  public final LinearLayout playBackSpeed;

  @NonNull
  public final LinearLayout playlistLayout;

  @NonNull
  public final ImageView qualityIcon;

  @NonNull
  public final TextView qualityText;

  /**
   * The root view itself under a second name, not a child found by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView textFavorite;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Private; bind is the only caller and passes the same root object as both rootView and
   * rootLayout.
   */
  private FSettingsPlaybackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addBookmarkLayout, @NonNull LinearLayout copyLinkLayout,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView iconFavorite,
      @NonNull LinearLayout optionalLayout, @NonNull LinearLayout playBackQuality,
      @NonNull LinearLayout playBackSpeed, @NonNull LinearLayout playlistLayout,
      @NonNull ImageView qualityIcon, @NonNull TextView qualityText,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout shareLayout,
      @NonNull ImageView speedIcon, @NonNull TextView speedText, @NonNull TextView textFavorite,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.addBookmarkLayout = addBookmarkLayout;
    this.copyLinkLayout = copyLinkLayout;
    this.downloadLayout = downloadLayout;
    this.iconFavorite = iconFavorite;
    this.optionalLayout = optionalLayout;
    this.playBackQuality = playBackQuality;
    this.playBackSpeed = playBackSpeed;
    this.playlistLayout = playlistLayout;
    this.qualityIcon = qualityIcon;
    this.qualityText = qualityText;
    this.rootLayout = rootLayout;
    this.shareLayout = shareLayout;
    this.speedIcon = speedIcon;
    this.speedText = speedText;
    this.textFavorite = textFavorite;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSettingsPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSettingsPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is always the layout's root, which bind needs to be the
    // LinearLayout, even when a parent is supplied.
    View root = inflater.inflate(R.layout.f_settings_playback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSettingsPlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The order of the steps decides which id is reported when several are absent. For example,
    // with downloadLayout and speedText both missing, the block breaks at downloadLayout and
    // speedText is never checked.
    missingId: {
      id = R.id.addBookmarkLayout;
      LinearLayout addBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarkLayout == null) {
        break missingId;
      }

      id = R.id.copyLinkLayout;
      LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLayout == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.optionalLayout;
      LinearLayout optionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalLayout == null) {
        break missingId;
      }

      id = R.id.playBackQuality;
      LinearLayout playBackQuality = ViewBindings.findChildViewById(rootView, id);
      if (playBackQuality == null) {
        break missingId;
      }

      id = R.id.playBackSpeed;
      LinearLayout playBackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playBackSpeed == null) {
        break missingId;
      }

      id = R.id.playlistLayout;
      LinearLayout playlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayout == null) {
        break missingId;
      }

      id = R.id.qualityIcon;
      ImageView qualityIcon = ViewBindings.findChildViewById(rootView, id);
      if (qualityIcon == null) {
        break missingId;
      }

      id = R.id.qualityText;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. A root of another type therefore fails with
      // ClassCastException rather than the missing-view exception, and only after the first ten
      // lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.speedIcon;
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.textFavorite;
      TextView textFavorite = ViewBindings.findChildViewById(rootView, id);
      if (textFavorite == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object, once through this cast and once through
      // the local cast above.
      return new FSettingsPlaybackBinding((LinearLayout) rootView, addBookmarkLayout, copyLinkLayout,
          downloadLayout, iconFavorite, optionalLayout, playBackQuality, playBackSpeed,
          playlistLayout, qualityIcon, qualityText, rootLayout, shareLayout, speedIcon, speedText,
          textFavorite, videoLayout);
    }
    // Reached only by a break, with id holding the first missing view; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
