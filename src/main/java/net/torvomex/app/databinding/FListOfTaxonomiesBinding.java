/*
 * Binds the taxonomy list layout, a NestedScrollView root with a RecyclerView and a title
 * TextView, to typed fields. bind looks up rvTaxonomy and then titleTaxonomies, stopping at the
 * first one missing. The inflate overloads produce the root that bind works on.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

public final class FListOfTaxonomiesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvTaxonomy;

  @NonNull
  public final TextView titleTaxonomies;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private FListOfTaxonomiesBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvTaxonomy, @NonNull TextView titleTaxonomies) {
    this.rootView = rootView;
    this.rvTaxonomy = rvTaxonomy;
    this.titleTaxonomies = titleTaxonomies;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FListOfTaxonomiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FListOfTaxonomiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated NestedScrollView is returned for bind, even when a
    // parent supplies layout parameters.
    View root = inflater.inflate(R.layout.f_list_of_taxonomies, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FListOfTaxonomiesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checked before titleTaxonomies, so when both are missing the error names rvTaxonomy.
      id = R.id.rvTaxonomy;
      RecyclerView rvTaxonomy = ViewBindings.findChildViewById(rootView, id);
      if (rvTaxonomy == null) {
        break missingId;
      }

      id = R.id.titleTaxonomies;
      TextView titleTaxonomies = ViewBindings.findChildViewById(rootView, id);
      if (titleTaxonomies == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a NestedScrollView.
      return new FListOfTaxonomiesBinding((NestedScrollView) rootView, rvTaxonomy, titleTaxonomies);
    }
    // Only the break reaches here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
