/*
 * Gives typed access to the views of the include_native_ads layout, so callers skip repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * required child by id, casts the root to NativeAdView, and stops at the first absent child with
 * an error naming that id's resource. The object holds only final references set once in the
 * constructor. It keeps no other state, and a separate instance can be made for each inflated
 * tree.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;

import net.torvomex.app.R;

public final class IncludeNativeAdsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind sets it to the same object as nativeItem.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final Button bCta;

  @NonNull
  public final NativeIconView icon;

  @NonNull
  public final LinearLayout nativeAd;

  /**
   * Refers to the root itself rather than a child, because findChildViewById searches only below
   * rootView and so can never match the root's own id.
   */
  @NonNull
  public final NativeAdView nativeItem;

  @NonNull
  public final FrameLayout providerView;

  @NonNull
  public final RatingBar rbRating;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvAgeRestriction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private IncludeNativeAdsBinding(@NonNull NativeAdView rootView, @NonNull Button bCta,
      @NonNull NativeIconView icon, @NonNull LinearLayout nativeAd, @NonNull NativeAdView nativeItem,
      @NonNull FrameLayout providerView, @NonNull RatingBar rbRating, @NonNull TextView tvAd,
      @NonNull TextView tvAgeRestriction, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bCta = bCta;
    this.icon = icon;
    this.nativeAd = nativeAd;
    this.nativeItem = nativeItem;
    this.providerView = providerView;
    this.rbRating = rbRating;
    this.tvAd = tvAd;
    this.tvAgeRestriction = tvAgeRestriction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters
    // until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for the parent's
    // type while the add is done separately; when attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.include_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child in lookup order, or
   * ClassCastException if rootView is not a NativeAdView; for example, a tree holding every child
   * except tv_title leaves id at R.id.tv_title, and the message ends in a name such as
   * ...:id/tv_title.
   */
  @NonNull
  public static IncludeNativeAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.b_cta;
      Button bCta = ViewBindings.findChildViewById(rootView, id);
      if (bCta == null) {
        break missingId;
      }

      id = R.id.icon;
      NativeIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.native_ad;
      LinearLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // Cast here rather than looked up, so a root of another type fails with ClassCastException
      // only after b_cta, icon and native_ad were all found.
      NativeAdView nativeItem = (NativeAdView) rootView;

      id = R.id.provider_view;
      FrameLayout providerView = ViewBindings.findChildViewById(rootView, id);
      if (providerView == null) {
        break missingId;
      }

      id = R.id.rb_rating;
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_age_restriction;
      TextView tvAgeRestriction = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRestriction == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeNativeAdsBinding((NativeAdView) rootView, bCta, icon, nativeAd, nativeItem,
          providerView, rbRating, tvAd, tvAgeRestriction, tvDescription, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
