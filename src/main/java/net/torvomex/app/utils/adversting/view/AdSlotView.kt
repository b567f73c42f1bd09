package net.torvomex.app.utils.adversting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.banner.BannerView

/**
 * An ad slot that holds an Appodeal view and a Huawei banner view and shows the one of the active
 * ad network.
 */
abstract class AdSlotView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    protected abstract val appodealView: View
    protected abstract val huaweiBannerView: BannerView

    /**
     * Appodeal fills its view itself once asked to show that ad type.
     */
    fun showAppodealBanner() {
        visibility = View.VISIBLE
        huaweiBannerView.visibility = View.GONE
        appodealView.visibility = View.VISIBLE
    }

    /**
     * Sets the ad id and refresh interval (seconds) and loads a banner into the Huawei view.
     */
    fun showHuaweiBanner(adId: String, refreshTime: Long) {
        visibility = View.VISIBLE
        appodealView.visibility = View.GONE
        huaweiBannerView.apply {
            visibility = View.VISIBLE
            this.adId = adId
            setBannerRefresh(refreshTime)
            loadAd(AdParam.Builder().build())
        }
    }

    fun destroy() {
        huaweiBannerView.destroy()
    }
}
