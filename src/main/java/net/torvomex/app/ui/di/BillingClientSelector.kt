package net.torvomex.app.ui.di

import kotlin.reflect.KClass

import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingClient
import net.torvomex.app.ui.billing.client.google.GoogleBillingConfig
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingClient
import net.torvomex.app.ui.billing.client.huawei.HuaweiBillingConfig

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Picks the first available billing client that is not in the excluded list passed as a parameter.
val BillingClientSelector: Scope.(ParametersHolder) -> IBillingClient =
    { parameters ->
        val excludeClients: List<KClass<out Any>> =
            parameters.values.filterIsInstance<List<KClass<out Any>>>().firstOrNull() ?: emptyList()
        val client =
            when {
                // Priority is Google, then Huawei, then Torvomex. An excluded client's config is
                // never resolved or queried, because the exclusion check runs first.
                !excludeClients.contains(GoogleBillingClient::class) && get<GoogleBillingConfig>().isAvailable -> get<GoogleBillingClient>()
                !excludeClients.contains(HuaweiBillingClient::class) && get<HuaweiBillingConfig>().isAvailable -> get<HuaweiBillingClient>()
                // Torvomex is the fallback with no availability check. It throws only when excluded
                // itself, so excluding all three always throws.
                excludeClients.contains(TorvomexBillingClient::class) ->
                    throw Exception("Not found available billing client. Excluded clients: $excludeClients")
                else -> get<TorvomexBillingClient>()
            }
        client
    }
