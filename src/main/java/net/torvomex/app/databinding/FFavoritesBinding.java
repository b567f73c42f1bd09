/*
 * Binds the favorites layout: a FrameLayout root with a RecyclerView, plus an included error view
 * that is exposed through its own LErrorDataViewBinding. bind finds contentView, takes the root
 * itself as frame, then finds the included view and binds it before building the object. Both
 * inflate overloads inflate the layout and end in bind.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  /**
   * The same object as the root view; bind assigns it by cast rather than by lookup, so frame and
   * getRoot() always match.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * A nested binding for the included layout, not a view; its own fields give access to the error
   * view's children.
   */
  @NonNull
  public final LErrorDataViewBinding layoutError;

  private FFavoritesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentView,
      @NonNull FrameLayout frame, @NonNull LErrorDataViewBinding layoutError) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.frame = frame;
    this.layoutError = layoutError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFavoritesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.contentView;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // No lookup for frame. A root of another type fails here with ClassCastException, before
      // layoutError is checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.layoutError;
      // Fetched as a plain View, because only the nested binding built from it is stored.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Hands the included view to its own bind; any exception thrown there propagates out of this
      // method unchanged.
      LErrorDataViewBinding binding_layoutError = LErrorDataViewBinding.bind(layoutError);

      return new FFavoritesBinding((FrameLayout) rootView, contentView, frame, binding_layoutError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
