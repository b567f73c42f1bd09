/*
 * Turns a donation type plus a plan, or just a plan id, into a Google billing event that carries
 * the plan id and the product type from toProductType.
 */
@file:JvmName("DonationViewModelKt")

package net.torvomex.app.ui.donate

import net.torvomex.app.ui.billing.client.google.model.OnlyGoogleBillingEvent
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.donate.type.toProductType
import net.torvomex.io_network.models.donation.DonationPlan

/**
 * Uses only the plan's planId and ignores its other fields.
 */
internal fun DonationType.createBillingEventBy(plan: DonationPlan): OnlyGoogleBillingEvent =
    createBillingEventBy(plan.planId)

internal fun DonationType.createBillingEventBy(planId: String): OnlyGoogleBillingEvent =
    OnlyGoogleBillingEvent(planId, toProductType())
