/*
 * Binds the view_in_post_ad layout, which carries an Appodeal MREC view and a Huawei HMS banner.
 * inflate adds the layout to a required parent and binds against that parent, so the parent acts
 * as the root. bind demands both ad views and throws naming the first missing id.
 */
package net.torvomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.MrecView;
import com.huawei.hms.ads.banner.BannerView;

import net.torvomex.app.R;

public final class ViewInPostAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MrecView appodealMrecView;

  @NonNull
  public final BannerView huaweiBannerView;

  private ViewInPostAdBinding(@NonNull View rootView, @NonNull MrecView appodealMrecView,
      @NonNull BannerView huaweiBannerView) {
    this.rootView = rootView;
    this.appodealMrecView = appodealMrecView;
    this.huaweiBannerView = huaweiBannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the parent receives the inflated children and is returned as the root through
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_in_post_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInPostAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The MREC view is checked first, so it is the one reported when both views are missing.
      id = R.id.appodeal_mrec_view;
      MrecView appodealMrecView = ViewBindings.findChildViewById(rootView, id);
      if (appodealMrecView == null) {
        break missingId;
      }

      // Same id name as in the banner binding, but here the field type is the directly imported
      // HMS BannerView.
      id = R.id.huawei_banner_view;
      BannerView huaweiBannerView = ViewBindings.findChildViewById(rootView, id);
      if (huaweiBannerView == null) {
        break missingId;
      }

      return new ViewInPostAdBinding(rootView, appodealMrecView, huaweiBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
