package net.torvomex.app.ui.di

import android.app.Activity
import android.app.Application
import net.torvomex.app.domain.useCase.SubscriptionsUseCase
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingConfig
import net.torvomex.app.ui.billing.client.google.GoogleBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingConfig
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingClient
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingConfig
import net.torvomex.app.ui.change_nickname.ChangeNicknameFragment
import net.torvomex.app.ui.change_nickname.ChangeNicknameViewModel
import net.torvomex.app.ui.change_password.ChangePasswordFragment
import net.torvomex.app.ui.change_password.ChangePasswordViewModel
import net.torvomex.app.ui.subscriptions.cancel.CancelSubscriptionViewModel
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionFragment
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionViewModel
import net.torvomex.viewdata.data.enums.SubscriptionType
import org.koin.androidx.fragment.dsl.fragmentOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val cancelSubscriptionModule = module {
    viewModel {
        CancelSubscriptionViewModel(
            subscriptionType = get<SubscriptionType>(),
            subscriptionsUseCase = get<SubscriptionsUseCase>()
        )
    }
}

val billingModule = module {

    // Each request builds a new fragment.
    factory<NoAdsSubscriptionFragment> { NoAdsSubscriptionFragment() }
    viewModelOf(::NoAdsSubscriptionViewModel)

    // Only this config is created eagerly when Koin starts; the others wait for their first
    // lookup.
    singleOf(::HuaweiBillingConfig) { createdAtStart() }
    singleOf(::TorvomexBillingConfig)
    singleOf(::GoogleBillingConfig)

    // Singles are built once, so the Activity or Application passed on the first lookup is kept
    // for later lookups too.
    singleOf(::GoogleBillingClient)
    singleOf(::HuaweiBillingClient)
    singleOf(::TorvomexBillingClient)


    // The first parameter selects the store whose billing client is returned.
    factory<IBillingClient> { parameter ->
        val app: Application = get()
        val i = parameter.get<Int>()

        when (i) {
            // Google and Huawei clients need the caller to pass an Activity as well as the store
            // number; a missing Activity fails resolution here.
            1 -> get<GoogleBillingClient>(
                parameters = { parametersOf(parameter.get<Activity>()) }
            )

            2 -> get<HuaweiBillingClient>(
                parameters = { parametersOf(parameter.get<Activity>()) }
            )

            // The Torvomex client is built with the Application, so callers need not pass an
            // Activity for 3 or any other number.
            3 -> get<TorvomexBillingClient>(
                parameters = { parametersOf(app) }
            )

            else -> get<TorvomexBillingClient>(
                parameters = { parametersOf(app) }
            )
        }
    }
}

val changePasswordModule = module {
    fragmentOf(::ChangePasswordFragment)
    viewModelOf(::ChangePasswordViewModel)
}

val changeNicknameModule = module {
    fragmentOf(::ChangeNicknameFragment)
    viewModelOf(::ChangeNicknameViewModel)
}
