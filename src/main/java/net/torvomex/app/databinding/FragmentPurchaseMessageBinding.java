/*
 * Gives typed, non-null references to the views of the fragment_purchase_message layout: a
 * FrameLayout root with two buttons, mbFirst and mbSecond, and two text views. inflate builds the
 * tree and passes it to bind, which looks up all four children by id. The binding exists only when
 * every lookup succeeds.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentPurchaseMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mbFirst;

  @NonNull
  public final MaterialButton mbSecond;

  @NonNull
  public final MaterialTextView mtvDescription;

  @NonNull
  public final MaterialTextView mtvTitle;

  private FragmentPurchaseMessageBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mbFirst, @NonNull MaterialButton mbSecond,
      @NonNull MaterialTextView mtvDescription, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.mbFirst = mbFirst;
    this.mbSecond = mbSecond;
    this.mtvDescription = mtvDescription;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the layout
    // attributes on the root of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the method can return the binding. Attaching, when asked, happens
    // through addView; it needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_purchase_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view; checking in this
    // order reports only the first one absent.
    missingId: {
      id = R.id.mb_first;
      MaterialButton mbFirst = ViewBindings.findChildViewById(rootView, id);
      if (mbFirst == null) {
        break missingId;
      }

      id = R.id.mb_second;
      MaterialButton mbSecond = ViewBindings.findChildViewById(rootView, id);
      if (mbSecond == null) {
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

      // The cast requires a FrameLayout root; other root types throw a ClassCastException.
      return new FragmentPurchaseMessageBinding((FrameLayout) rootView, mbFirst, mbSecond,
          mtvDescription, mtvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
