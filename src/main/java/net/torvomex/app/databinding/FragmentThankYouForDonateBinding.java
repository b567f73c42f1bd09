/*
 * Binds the fragment_thank_you_for_donate layout, whose FrameLayout root holds a single continue
 * button. The inflate overloads inflate the layout and delegate to bind. bind looks up the button
 * by id and throws a NullPointerException naming that id if it is absent.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.torvomex.app.R;

/**
 * View binding for R.layout.fragment_thank_you_for_donate
 */
public final class FragmentThankYouForDonateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  private FragmentThankYouForDonateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThankYouForDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThankYouForDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then calls addView when asked, so bind always gets the
    // inflated root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_thank_you_for_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThankYouForDonateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Reached only when btn_continue was found; rootView must be a FrameLayout for the cast to
      // succeed.
      return new FragmentThankYouForDonateBinding((FrameLayout) rootView, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
