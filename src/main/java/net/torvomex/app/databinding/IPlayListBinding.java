/*
 * Binds the i_play_list layout, a ConstraintLayout row holding a menu button, title and
 * description text views, and an image view for the thumbnail. It carries no bindable variables
 * and only resolves views. inflate inflates the layout, adds it to the parent if asked, and passes
 * the root to bind. bind looks up the four children by id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class IPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final AppCompatImageView youtubeThumbnail;

  private IPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton menu,
      @NonNull MaterialTextView mtvDescription, @NonNull MaterialTextView mtvTitle,
      @NonNull AppCompatImageView youtubeThumbnail) {
    this.rootView = rootView;
    this.menu = menu;
    this.mtvDescription = mtvDescription;
    this.mtvTitle = mtvTitle;
    this.youtubeThumbnail = youtubeThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView below does the attaching, so bind gets the row root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.i_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IPlayListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it still names the missing view, which
    // the code below the block reports.
    missingId: {
      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mtv_description;
      MaterialTextView mtvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mtvDescription == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      // The found view must be an AppCompatImageView; a view of another type under this id fails
      // with a ClassCastException at the assignment.
      id = R.id.youtube_thumbnail;
      AppCompatImageView youtubeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (youtubeThumbnail == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the layout root to be a
      // ConstraintLayout.
      return new IPlayListBinding((ConstraintLayout) rootView, menu, mtvDescription, mtvTitle,
          youtubeThumbnail);
    }
    // Example: if mtv_title is absent, id holds R.id.mtv_title and the message ends with that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
