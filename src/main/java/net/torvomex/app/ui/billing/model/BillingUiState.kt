/*
 * Models the billing screen as either not subscribed or subscribed, each with a button label
 * resource, an enabled flag and a description. When no description is passed, each state falls
 * back to its own string resource, so a Context is needed only to resolve that fallback.
 */
package net.torvomex.app.ui.billing.model

import android.content.Context
import androidx.annotation.StringRes
import net.torvomex.app.R

sealed class BillingUiState {

    /**
     * Holds a string resource id, not text, so it must be resolved through a Context.
     */
    @get:StringRes
    abstract val buttonText: Int

    abstract val isEnabled: Boolean

    abstract fun getDescription(context: Context): String

    data class NotSubscribed(
        private val description: String? = null,
        override val buttonText: Int = R.string.subscription_btn,
        override val isEnabled: Boolean = true,
    ) : BillingUiState() {
        override fun getDescription(context: Context): String {
            return description ?: context.getString(R.string.menu_remove_ads_more)
        }
    }

    data class Subscribed(
        private val description: String? = null,
        override val buttonText: Int = R.string.unsubscribe_btn,
        override val isEnabled: Boolean = true,
    ) : BillingUiState() {
        override fun getDescription(context: Context): String {
            return description ?: context.getString(R.string.subscription_item_purchased_successful)
        }
    }
}
