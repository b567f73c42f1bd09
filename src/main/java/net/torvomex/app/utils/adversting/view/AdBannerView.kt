package net.torvomex.app.utils.adversting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdParam
import net.torvomex.app.databinding.ViewBannerBinding

/**
 * The bottom banner: holds an Appodeal and a Huawei banner view and shows the one of the active
 * ad network.
 */
class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Appodeal fills its banner view itself once asked to show BANNER_VIEW.
     */
    fun showAppodealBanner() {
        visibility = View.VISIBLE
        binding.huaweiBannerView.visibility = View.GONE
        binding.appodealBannerView.visibility = View.VISIBLE
    }

    /**
     * Sets the ad id and refresh interval (seconds) and loads a banner into the Huawei view.
     */
    fun showHuaweiBanner(adId: String, refreshTime: Long) {
        visibility = View.VISIBLE
        binding.appodealBannerView.visibility = View.GONE
        binding.huaweiBannerView.apply {
            visibility = View.VISIBLE
            this.adId = adId
            setBannerRefresh(refreshTime)
            loadAd(AdParam.Builder().build())
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun destroy() {
        binding.huaweiBannerView.destroy()
    }
}
