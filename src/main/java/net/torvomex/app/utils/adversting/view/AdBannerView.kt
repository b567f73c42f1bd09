package net.torvomex.app.utils.adversting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import net.torvomex.app.databinding.ViewBannerBinding

/**
 * The bottom banner: an Appodeal banner view and a Huawei banner view.
 */
class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdSlotView(context, attrs, defStyleAttr) {

    private val binding = ViewBannerBinding.inflate(LayoutInflater.from(context), this)

    override val appodealView: View get() = binding.appodealBannerView
    override val huaweiBannerView get() = binding.huaweiBannerView

    fun hide() {
        visibility = View.GONE
    }
}
