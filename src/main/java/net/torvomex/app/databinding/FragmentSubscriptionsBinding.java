/*
 * Binds the fragment_subscriptions layout and exposes its description text view and the
 * subscriptions RecyclerView, both under a ConstraintLayout root. The inflate overloads inflate
 * the layout and pass the root to bind. bind finds both children by id and throws a
 * NullPointerException carrying the resource name of the first one that is missing.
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

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final RecyclerView rvSubscriptions;

  private FragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvDescription, @NonNull RecyclerView rvSubscriptions) {
    this.rootView = rootView;
    this.mtvDescription = mtvDescription;
    this.rvSubscriptions = rvSubscriptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView, so the binding wraps the layout root; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so the code after the block can report the absent view.
    // mtv_description is checked before rv_subscriptions, so when both are missing the first is
    // named.
    missingId: {
      id = R.id.mtv_description;
      MaterialTextView mtvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mtvDescription == null) {
        break missingId;
      }

      id = R.id.rv_subscriptions;
      RecyclerView rvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptions == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // a ClassCastException.
      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView, mtvDescription,
          rvSubscriptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
