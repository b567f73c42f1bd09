/*
 * Binds the search screen's layout. Its ConstraintLayout root doubles as contentView, and a
 * RecyclerView is found by id. Both inflate overloads end in bind, which has only one lookup and
 * so uses a direct null check instead of a labeled block.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final RecyclerView searchResult;

  private FSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating unattached, so the view handed to bind is always
    // the inflated layout and never parent.
    View root = inflater.inflate(R.layout.f_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSearchBinding bind(@NonNull View rootView) {
    // contentView is the root itself rather than a separate lookup, so contentView and getRoot()
    // return the same object. A root of another type fails here with ClassCastException before any
    // search.
    ConstraintLayout contentView = (ConstraintLayout) rootView;

    int id = R.id.searchResult;
    RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
    // The message carries the resource name of R.id.searchResult, not its numeric value.
    if (searchResult == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FSearchBinding((ConstraintLayout) rootView, contentView, searchResult);
  }
}
