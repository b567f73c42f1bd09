/*
 * Gives typed, non-null references to the views of the fragment_no_ads_subscription layout: a
 * ConstraintLayout root holding a LinearLayout container, a button and an amount text view.
 * inflate builds the tree and passes it to bind, which checks the three children by id before the
 * private constructor stores them.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentNoAdsSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialButton mbAction;

  @NonNull
  public final MaterialTextView mtvAmount;

  private FragmentNoAdsSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull MaterialButton mbAction,
      @NonNull MaterialTextView mtvAmount) {
    this.rootView = rootView;
    this.container = container;
    this.mbAction = mbAction;
    this.mtvAmount = mtvAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoAdsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoAdsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent provides layout params only; addView does the attaching,
    // and it throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_no_ads_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoAdsSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id still on that lookup. Checks go container, then button,
    // then amount, so only the first absent one is named.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mb_action;
      MaterialButton mbAction = ViewBindings.findChildViewById(rootView, id);
      if (mbAction == null) {
        break missingId;
      }

      id = R.id.mtv_amount;
      MaterialTextView mtvAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvAmount == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws a ClassCastException.
      return new FragmentNoAdsSubscriptionBinding((ConstraintLayout) rootView, container, mbAction,
          mtvAmount);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
