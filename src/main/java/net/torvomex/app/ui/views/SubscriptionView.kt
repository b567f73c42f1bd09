package net.torvomex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import net.torvomex.app.R
import net.torvomex.app.databinding.ViewSubscriptionCardBinding
import net.torvomex.viewdata.data.enums.SubscriptionState
import net.torvomex.viewdata.data.enums.SubscriptionType
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails

/**
 * The card of one of the user's subscriptions (view_subscription_card): name, price, the
 * suspended note, the menu of an active subscription and the button to subscribe again.
 */
class SubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSubscriptionCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSubscription(subscription: SubscriptionDetails) {
        binding.mtvName.setText(
            when (subscription.type) {
                SubscriptionType.NO_ADS -> R.string.subscription_card_no_ads_title
                SubscriptionType.FINANCIAL_SUPPORT -> R.string.subscription_card_financial_support_title
            }
        )
        binding.mtvPrice.text = listOfNotNull(subscription.price, subscription.currency).joinToString(" ")
        // An active subscription offers its menu (cancel); any other can be taken out again, and
        // a cancelled one is marked as suspended.
        val isActive = subscription.status == SubscriptionState.ACTIVE
        val isSuspended = subscription.status == SubscriptionState.CANCELED
        binding.ivKebab.isVisible = isActive
        binding.mbSubscribe.isVisible = !isActive
        binding.ivSuspend.isVisible = isSuspended
        binding.mtvSuspend.isVisible = isSuspended
    }

    fun onSubscribeClicked(action: () -> Unit) {
        binding.mbSubscribe.setOnClickListener { action() }
    }

    fun onThreeDotsClicked(action: () -> Unit) {
        binding.ivKebab.setOnClickListener { action() }
    }
}
