/*
 * Gives typed access to the playlists layout, a LinearLayout root holding the createPlayListBtn
 * text view and a RecyclerView. inflate builds the tree and passes it to bind. bind looks up both
 * children by id and then casts the root. If a child is absent, it throws NullPointerException
 * naming that child's resource id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class PlaylistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createPlayListBtn;

  @NonNull
  public final RecyclerView playList;

  private PlaylistsBinding(@NonNull LinearLayout rootView, @NonNull TextView createPlayListBtn,
      @NonNull RecyclerView playList) {
    this.rootView = rootView;
    this.createPlayListBtn = createPlayListBtn;
    this.playList = playList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it;
    // otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // createPlayListBtn is looked up before playList, so with both absent the message names
      // createPlayListBtn.
      id = R.id.createPlayListBtn;
      TextView createPlayListBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPlayListBtn == null) {
        break missingId;
      }

      id = R.id.playList;
      RecyclerView playList = ViewBindings.findChildViewById(rootView, id);
      if (playList == null) {
        break missingId;
      }

      // The root cast comes only after both lookups succeed, so a root of another type with a
      // missing child reports the missing id instead of a ClassCastException.
      return new PlaylistsBinding((LinearLayout) rootView, createPlayListBtn, playList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
