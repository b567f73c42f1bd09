/*
 * Holds typed references to the views of the i_spec_play_list layout, with no bound variables.
 * inflate creates the layout and passes its root to bind. bind looks up nine children by id in
 * turn and builds the binding only when all of them are found. The first missing id ends the
 * search and is reported in a NullPointerException with its resource name. getRoot returns the
 * layout's root ConstraintLayout.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class ISpecPlayListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ImageView ivPostType;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView mtvDescription;

  @NonNull
  public final TextView mtvMediaDuration;

  @NonNull
  public final TextView mtvTitle;

  @NonNull
  public final TextView postTypeDescription;

  @NonNull
  public final ImageView postTypeIcon;

  @NonNull
  public final ConstraintLayout youtubeThumbnail;

  private ISpecPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull ImageView ivPostType,
      @NonNull ImageButton menu, @NonNull TextView mtvDescription,
      @NonNull TextView mtvMediaDuration, @NonNull TextView mtvTitle,
      @NonNull TextView postTypeDescription, @NonNull ImageView postTypeIcon,
      @NonNull ConstraintLayout youtubeThumbnail) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivPostType = ivPostType;
    this.menu = menu;
    this.mtvDescription = mtvDescription;
    this.mtvMediaDuration = mtvMediaDuration;
    this.mtvTitle = mtvTitle;
    this.postTypeDescription = postTypeDescription;
    this.postTypeIcon = postTypeIcon;
    this.youtubeThumbnail = youtubeThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ISpecPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ISpecPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so root is the inflated view
    // itself. Inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.i_spec_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ISpecPlayListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found. Reaching the return inside means all nine views were present.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_post_type;
      ImageView ivPostType = ViewBindings.findChildViewById(rootView, id);
      if (ivPostType == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mtv_description;
      TextView mtvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mtvDescription == null) {
        break missingId;
      }

      id = R.id.mtv_media_duration;
      TextView mtvMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (mtvMediaDuration == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      TextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.postTypeDescription;
      TextView postTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (postTypeDescription == null) {
        break missingId;
      }

      id = R.id.postTypeIcon;
      ImageView postTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (postTypeIcon == null) {
        break missingId;
      }

      id = R.id.youtube_thumbnail;
      ConstraintLayout youtubeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (youtubeThumbnail == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      return new ISpecPlayListBinding((ConstraintLayout) rootView, ivImage, ivPostType, menu,
          mtvDescription, mtvMediaDuration, mtvTitle, postTypeDescription, postTypeIcon,
          youtubeThumbnail);
    }
    // Example: if mtv_title is absent, id holds R.id.mtv_title and the message gives its full
    // resource name in the form package:id/mtv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
