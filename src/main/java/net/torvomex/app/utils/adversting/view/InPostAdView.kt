package net.torvomex.app.utils.adversting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import net.torvomex.app.databinding.ViewInPostAdBinding

/**
 * The ad inside a post: an Appodeal MREC view and a Huawei banner view.
 */
class InPostAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdSlotView(context, attrs, defStyleAttr) {

    private val binding = ViewInPostAdBinding.inflate(LayoutInflater.from(context), this)

    override val appodealView: View get() = binding.appodealMrecView
    override val huaweiBannerView get() = binding.huaweiBannerView
}
