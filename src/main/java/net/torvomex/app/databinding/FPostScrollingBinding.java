/*
 * Binds the scrollable post content layout R.layout.f_post_scrolling to typed fields: action
 * buttons, text views, comment counters, tab buttons, a recommended list and an InPostAdView.
 * Instances come from bind, which FPostBinding also calls on its nested layoutPostScrolling view,
 * or from inflate, which creates the tree first and then calls bind. bind looks up nineteen
 * required children in a fixed order and either returns a complete binding or throws, naming the
 * first missing id. The NestedScrollView root appears both as the private rootView behind getRoot
 * and as the public contentLayout field.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;
import net.torvomex.app.utils.adversting.view.InPostAdView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class FPostScrollingBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view object as contentLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnAddFavorite;

  @NonNull
  public final ImageButton btnAddPlaylist;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final Button buttonComments;

  /**
   * Refers to the root view itself, cast in bind, not to a descendant found by lookup.
   */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final HtmlTextView description;

  /**
   * Required like every other view here, so a layout lacking a view with id in_post_ad_view cannot
   * be bound at all.
   */
  @NonNull
  public final InPostAdView inPostAdView;

  @NonNull
  public final LinearLayout llCommentsContainer;

  @NonNull
  public final MaterialTextView mtvCommentsCount;

  @NonNull
  public final MaterialTextView mtvCommentsTitle;

  @NonNull
  public final AppCompatButton podcastTab;

  @NonNull
  public final TextView postTypeDescription;

  @NonNull
  public final ImageView postTypeIcon;

  @NonNull
  public final RecyclerView recommendedList;

  @NonNull
  public final TextView recommendedTitle;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatButton videoTab;

  /**
   * Private; bind is the only caller and passes each view only after its lookup returned non-null.
   */
  private FPostScrollingBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnAddFavorite, @NonNull ImageButton btnAddPlaylist,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnShare,
      @NonNull Button buttonComments, @NonNull NestedScrollView contentLayout,
      @NonNull TextView date, @NonNull HtmlTextView description, @NonNull InPostAdView inPostAdView,
      @NonNull LinearLayout llCommentsContainer, @NonNull MaterialTextView mtvCommentsCount,
      @NonNull MaterialTextView mtvCommentsTitle, @NonNull AppCompatButton podcastTab,
      @NonNull TextView postTypeDescription, @NonNull ImageView postTypeIcon,
      @NonNull RecyclerView recommendedList, @NonNull TextView recommendedTitle,
      @NonNull LinearLayout tabLayout, @NonNull TextView title, @NonNull AppCompatButton videoTab) {
    this.rootView = rootView;
    this.btnAddFavorite = btnAddFavorite;
    this.btnAddPlaylist = btnAddPlaylist;
    this.btnDownload = btnDownload;
    this.btnShare = btnShare;
    this.buttonComments = buttonComments;
    this.contentLayout = contentLayout;
    this.date = date;
    this.description = description;
    this.inPostAdView = inPostAdView;
    this.llCommentsContainer = llCommentsContainer;
    this.mtvCommentsCount = mtvCommentsCount;
    this.mtvCommentsTitle = mtvCommentsTitle;
    this.podcastTab = podcastTab;
    this.postTypeDescription = postTypeDescription;
    this.postTypeIcon = postTypeIcon;
    this.recommendedList = recommendedList;
    this.recommendedTitle = recommendedTitle;
    this.tabLayout = tabLayout;
    this.title = title;
    this.videoTab = videoTab;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FPostScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPostScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than by the inflater; a true value with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.f_post_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPostScrollingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is updated just before each lookup, so after a break it names the view that was missing,
    // and later lookups never run.
    missingId: {
      id = R.id.btnAddFavorite;
      ImageButton btnAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavorite == null) {
        break missingId;
      }

      id = R.id.btnAddPlaylist;
      ImageButton btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buttonComments;
      Button buttonComments = ViewBindings.findChildViewById(rootView, id);
      if (buttonComments == null) {
        break missingId;
      }

      // The root is taken by cast, not lookup, because findChildViewById does not match the root.
      // Because the cast sits between lookups, a root that is not a NestedScrollView throws
      // ClassCastException only after the five button lookups succeed.
      NestedScrollView contentLayout = (NestedScrollView) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking to the error path.
      HtmlTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.in_post_ad_view;
      InPostAdView inPostAdView = ViewBindings.findChildViewById(rootView, id);
      if (inPostAdView == null) {
        break missingId;
      }

      id = R.id.ll_comments_container;
      LinearLayout llCommentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsContainer == null) {
        break missingId;
      }

      id = R.id.mtv_comments_count;
      MaterialTextView mtvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (mtvCommentsCount == null) {
        break missingId;
      }

      id = R.id.mtv_comments_title;
      MaterialTextView mtvCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvCommentsTitle == null) {
        break missingId;
      }

      id = R.id.podcastTab;
      AppCompatButton podcastTab = ViewBindings.findChildViewById(rootView, id);
      if (podcastTab == null) {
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

      id = R.id.recommendedList;
      RecyclerView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.recommendedTitle;
      TextView recommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoTab;
      AppCompatButton videoTab = ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed both as rootView
      // and, through the earlier cast, as contentLayout.
      return new FPostScrollingBinding((NestedScrollView) rootView, btnAddFavorite, btnAddPlaylist,
          btnDownload, btnShare, buttonComments, contentLayout, date, description, inPostAdView,
          llCommentsContainer, mtvCommentsCount, mtvCommentsTitle, podcastTab, postTypeDescription,
          postTypeIcon, recommendedList, recommendedTitle, tabLayout, title, videoTab);
    }
    // For example, a layout lacking only videoTab passes all eighteen earlier checks, then breaks
    // with id set to R.id.videoTab, and the message ends in id/videoTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
