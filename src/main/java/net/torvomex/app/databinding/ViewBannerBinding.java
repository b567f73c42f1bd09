/*
 * Holds the two banner views declared in view_banner, one from the Appodeal library and one from
 * the Huawei HMS ads library. inflate puts the layout's children straight into a required parent
 * and binds against that parent, so the binding's root is the caller's container rather than a new
 * view. bind requires both banners and throws naming the first absent id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.BannerView;

import net.torvomex.app.R;

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BannerView appodealBannerView;

  /**
   * Fully qualified because the imported name BannerView already refers to the Appodeal type.
   */
  @NonNull
  public final com.huawei.hms.ads.banner.BannerView huaweiBannerView;

  private ViewBannerBinding(@NonNull View rootView, @NonNull BannerView appodealBannerView,
      @NonNull com.huawei.hms.ads.banner.BannerView huaweiBannerView) {
    this.rootView = rootView;
    this.appodealBannerView = appodealBannerView;
    this.huaweiBannerView = huaweiBannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front despite the annotation, because the layout is inflated into the parent
    // and the parent then becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind(parent) below
    // searches from the parent, so the banners are found there.
    inflater.inflate(R.layout.view_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appodeal_banner_view;
      BannerView appodealBannerView = ViewBindings.findChildViewById(rootView, id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.huawei_banner_view;
      com.huawei.hms.ads.banner.BannerView huaweiBannerView = ViewBindings.findChildViewById(rootView, id);
      if (huaweiBannerView == null) {
        break missingId;
      }

      return new ViewBannerBinding(rootView, appodealBannerView, huaweiBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
