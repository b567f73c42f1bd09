/*
 * Registers the domain layer's use cases with Koin and exposes them as a list of modules to load
 * at startup. Each use case is bound by constructor reference, so its constructor parameters must
 * be resolvable from other loaded modules.
 */
package net.torvomex.app.domain.di

import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.domain.useCase.BillingUseCase
import net.torvomex.app.domain.useCase.BookmarksUseCase
import net.torvomex.app.domain.useCase.ChangeNicknameUseCase
import net.torvomex.app.domain.useCase.ChangePasswordUseCase
import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.app.domain.useCase.DeleteAccountUseCase
import net.torvomex.app.domain.useCase.DonationUseCase
import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.app.domain.useCase.PlaylistsUseCase
import net.torvomex.app.domain.useCase.SubscriptionsUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The getter builds a new list on every access, but it always wraps the same module instance.
 */
val domainModule
    get() = listOf(
        useCaseModule,
    )

private val useCaseModule = module {
    // factoryOf creates a fresh instance for every injection, so callers never share use-case
    // state.
    factoryOf(::BillingUseCase)
    factoryOf(::AuthorizationUseCase)
    factoryOf(::ForgotPasswordUseCase)
    factoryOf(::DonationUseCase)
    factoryOf(::CommentsUseCase)
    factoryOf(::PlaylistsUseCase)
    factoryOf(::ChangeNicknameUseCase)
    factoryOf(::SubscriptionsUseCase)
    factoryOf(::BookmarksUseCase)
    factoryOf(::DeleteAccountUseCase)
    factoryOf(::ChangePasswordUseCase)
}
