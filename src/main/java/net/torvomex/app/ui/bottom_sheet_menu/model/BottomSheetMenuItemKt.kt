/*
 * Builds the bottom sheet menu rows for a subscription, chosen by SubscriptionType.
 */
@file:JvmName("BottomSheetMenuItemKt")

package net.torvomex.app.ui.bottom_sheet_menu.model

import net.torvomex.app.Flavor
import net.torvomex.app.R
import net.torvomex.app.ui.subscriptions.SubscriptionActions
import net.torvomex.viewdata.data.enums.SubscriptionType

/**
 * The when has no else, so a new SubscriptionType constant needs a branch here before it compiles.
 */
fun BottomSheetMenuItem.Companion.menuForSubscription(
    subscriptionType: SubscriptionType
): List<BottomSheetMenuItem> =
    when (subscriptionType) {
        SubscriptionType.NO_ADS -> getNoAdsMenu()
        SubscriptionType.FINANCIAL_SUPPORT -> getFinancialSupportMenu()
    }

fun BottomSheetMenuItem.Companion.getFinancialSupportMenu(): List<BottomSheetMenuItem> =
    mutableListOf<BottomSheetMenuItem>().apply {
        // Each item's id is a SubscriptionActions constant name, so a click handler can tell the
        // actions apart by id.
        add(
            BottomSheetMenuItem(
                R.string.remove,
                R.drawable.ic_delete_small,
                SubscriptionActions.CANCEL.name,
                R.color.colorBottomMenuError
            )
        )
        if (Flavor.isProdFlavor()) {
            // Inserted at index 0, so with Flavor.isProdFlavor() true the order is Change then
            // Remove; otherwise only Remove is returned.
            add(
                0, BottomSheetMenuItem(
                    R.string.change,
                    R.drawable.ic_settings, SubscriptionActions.CHANGE.name
                )
            )
        }
    }.toList()

fun BottomSheetMenuItem.Companion.getNoAdsMenu(): List<BottomSheetMenuItem> =
    listOf(
        BottomSheetMenuItem(
            R.string.remove,
            R.drawable.ic_delete_small,
            SubscriptionActions.CANCEL.name,
            R.color.colorBottomMenuError
        )
    )
