/*
 * Converts authorization network responses into view-data models for the UI layer. Token and user
 * responses are unwrapped and handed to UserData.toViewData, which builds the user model and calls
 * the subscription converters below for the nested parts. When a UserSubscriptions object is
 * present, both detail entries are always produced, even if an inner entry is null, so a disabled
 * subscription stays distinct from having no subscription data at all.
 */
package net.torvomex.io_network.converters

import net.torvomex.io_network.models.authorization.Subscription
import net.torvomex.io_network.models.authorization.SubscriptionData
import net.torvomex.io_network.models.authorization.TokenResponse
import net.torvomex.io_network.models.authorization.UserData
import net.torvomex.io_network.models.authorization.UserResponse
import net.torvomex.io_network.models.authorization.UserSubscriptions
import net.torvomex.io_network.models.authorization.UserWithRolesResponse
import net.torvomex.io_network.models.subscriptions.findByKeyOrDefault
import net.torvomex.viewdata.data.enums.Role
import net.torvomex.viewdata.data.enums.SubscriptionState
import net.torvomex.viewdata.data.enums.SubscriptionType
import net.torvomex.viewdata.data.models.authorization.SubscriptionDetails
import net.torvomex.viewdata.data.models.authorization.SubscriptionViewData
import net.torvomex.viewdata.data.models.authorization.TokenViewData
import net.torvomex.viewdata.data.models.authorization.UserViewData

fun TokenResponse.toViewData() = TokenViewData(
	success = success,
	expiresIn = data.expiresIn,
	authorizationToken = data.accessToken,
	refreshToken = data.refreshToken
)

fun UserResponse.toViewData(): UserViewData = data.toViewData()

fun UserWithRolesResponse.toViewData(): UserViewData = user.toViewData()

fun UserData.toViewData(): UserViewData {
	val nicename = userNicename ?: ""
	val email = email
	val allRoles = roles
	// With no priority role from the server, the first entry of roles is used, and an empty roles
	// list gives an empty string; e.g. roles ["editor","admin"] with a null priorityRole yields
	// "editor".
	val priorityRole = priorityRole ?: allRoles.firstOrNull().orEmpty()
	val id = id
	// The full role list is passed in so the subscription model carries each role resolved through
	// Role.findByKey.
	val subscriptionViewData = subscription?.toViewData(allRoles)
	// A missing subscription counts as ads not disabled.
	val isAdsDisabled = subscription?.isAdsDisabled ?: false
	val subscriptionData = subscriptionData
	// Both details stay null only when subscriptionData itself is null.
	val noAds = subscriptionData?.noAdsToViewData()
	val financialSupport = subscriptionData?.financialSupportToViewData()
	
	return UserViewData(
		nickname = nicename,
		email = email,
		roles = allRoles,
		priorityRole = priorityRole,
		id = id,
		subscription = subscriptionViewData,
		isAdsDisabled = isAdsDisabled,
		noAdsSubscription = noAds,
		financialSupportSubscription = financialSupport
	)
}

fun Subscription.toViewData(roles: List<String>): SubscriptionViewData {
	return SubscriptionViewData(
		subscribe = subscribe,
		subscriptionAccount = subscriptionAccount,
		productName = productName,
		subscriptionID = subscriptionID,
		subscriptionCollectionMethod = subscriptionCollectionMethod,
		subscriptionCustomer = subscriptionCustomer,
		planID = planID,
		quantity = quantity,
		startDateTimestamp = startDateTimestamp,
		startDate = startDate,
		endDateTimestamp = endDateTimestamp,
		endDate = endDate,
		role = roles.map { Role.findByKey(it) }
	)
}

fun UserSubscriptions.noAdsToViewData(): SubscriptionDetails =
	noAdsSubscription.toViewData(SubscriptionType.NO_ADS)

fun UserSubscriptions.financialSupportToViewData(): SubscriptionDetails =
	financialSupportSubscription.toViewData(SubscriptionType.FINANCIAL_SUPPORT)

/**
 * The receiver is nullable so a missing entry maps to a DISABLED detail with null price and
 * currency instead of null; a present entry keeps its price and currency and resolves its status
 * through SubscriptionState.findByKeyOrDefault.
 */
fun SubscriptionData?.toViewData(subscriptionType: SubscriptionType): SubscriptionDetails {
	if (this == null) return SubscriptionDetails(
		type = subscriptionType,
		price = null,
		currency = null,
		status = SubscriptionState.DISABLED
	)
	
	return SubscriptionDetails(
		type = subscriptionType,
		price = price,
		currency = currency,
		status = SubscriptionState.findByKeyOrDefault(status)
	)
}
