/*
 * Registers the subscriptions view model with Koin, resolving its one constructor argument by
 * type.
 */
package net.torvomex.app.ui.di

import net.torvomex.app.ui.subscriptions.SubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val subscriptionsModule: Module = module {
    viewModel { SubscriptionsViewModel(get()) }
}
