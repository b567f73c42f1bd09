/*
 * Gives typed, non-null references to the views of the fragment_donate layout: a LinearLayout root
 * holding a button, an icon, two text views and a RecyclerView. inflate creates the tree and hands
 * it to bind. bind checks the five children in turn and builds the object only once all exist, so
 * callers never receive a partly filled binding.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.torvomex.app.R;

public final class FragmentDonateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDonate;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final MaterialTextView mtvSubtitle;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final RecyclerView rvPlans;

  private FragmentDonateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDonate, @NonNull ImageView ivIcon,
      @NonNull MaterialTextView mtvSubtitle, @NonNull MaterialTextView mtvTitle,
      @NonNull RecyclerView rvPlans) {
    this.rootView = rootView;
    this.btnDonate = btnDonate;
    this.ivIcon = ivIcon;
    this.mtvSubtitle = mtvSubtitle;
    this.mtvTitle = mtvTitle;
    this.rvPlans = rvPlans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while parent still supplies layout params;
    // attaching afterwards with addView lets this method return the binding. Passing
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDonateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still naming the view that was sought, so the code
    // after the block can report it; later views are not looked up.
    missingId: {
      id = R.id.btn_donate;
      AppCompatButton btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.mtv_subtitle;
      MaterialTextView mtvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvSubtitle == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.rv_plans;
      RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPlans == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; binding a view of another type ends in a
      // ClassCastException even when all children are found.
      return new FragmentDonateBinding((LinearLayout) rootView, btnDonate, ivIcon, mtvSubtitle,
          mtvTitle, rvPlans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
