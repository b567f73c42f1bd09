package net.torvomex.app.utils.adversting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdParam
import net.torvomex.app.databinding.ViewInPostAdBinding

/**
 * The ad inside a post: holds an Appodeal MREC view and a Huawei banner view and shows the one of
 * the active ad network.
 */
class InPostAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewInPostAdBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Appodeal fills its MREC view itself once asked to show MREC.
     */
    fun showAppodealBanner() {
        visibility = View.VISIBLE
        binding.huaweiBannerView.visibility = View.GONE
        binding.appodealMrecView.visibility = View.VISIBLE
    }

    /**
     * Sets the ad id and refresh interval (seconds) and loads a banner into the Huawei view.
     */
    fun showHuaweiBanner(adId: String, refreshTime: Long) {
        visibility = View.VISIBLE
        binding.appodealMrecView.visibility = View.GONE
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
