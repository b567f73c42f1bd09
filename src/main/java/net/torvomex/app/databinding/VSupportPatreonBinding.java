/*
 * Binds the v_support_patreon layout, a ConstraintLayout root with two ImageViews, into fields
 * callers can reach directly. inflate creates the root, attaching it only on request, and hands it
 * to bind. bind checks each child id in turn and throws on the first that is missing. The root
 * also serves as actionPatreon, so that field and getRoot return the same view.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class VSupportPatreonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout actionPatreon;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgLogoPatreon;

  private VSupportPatreonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionPatreon, @NonNull ImageView imgArrow,
      @NonNull ImageView imgLogoPatreon) {
    this.rootView = rootView;
    this.actionPatreon = actionPatreon;
    this.imgArrow = imgArrow;
    this.imgLogoPatreon = imgLogoPatreon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSupportPatreonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSupportPatreonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_support_patreon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSupportPatreonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed here because the root itself is this view, so it cannot be missing and
      // id is never set for it.
      ConstraintLayout actionPatreon = (ConstraintLayout) rootView;

      // Lookups run in field order, so if both images are missing the exception names imgArrow.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgLogoPatreon;
      ImageView imgLogoPatreon = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoPatreon == null) {
        break missingId;
      }

      return new VSupportPatreonBinding((ConstraintLayout) rootView, actionPatreon, imgArrow,
          imgLogoPatreon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
