/*
 * Registers nineteen repository classes with Koin so callers can inject them rather than construct
 * them. Each singleOf takes a constructor reference, keeps one shared instance per Koin container,
 * and fills that constructor's parameters from other loaded definitions.
 */
package net.torvomex.repository.di

import net.torvomex.repository.repositories.AuthorizationRepository
import net.torvomex.repository.repositories.ChangeNicknameRepository
import net.torvomex.repository.repositories.ChangePasswordRepository
import net.torvomex.repository.repositories.CommentsRepository
import net.torvomex.repository.repositories.DeleteAccountRepository
import net.torvomex.repository.repositories.DonationRepository
import net.torvomex.repository.repositories.FavoriteRepository
import net.torvomex.repository.repositories.FcmRepository
import net.torvomex.repository.repositories.FeedbackRepository
import net.torvomex.repository.repositories.ForgotPasswordRepository
import net.torvomex.repository.repositories.ListPostsRepository
import net.torvomex.repository.repositories.MenuRepository
import net.torvomex.repository.repositories.PlayListRepository
import net.torvomex.repository.repositories.PostRepository
import net.torvomex.repository.repositories.SearchRepository
import net.torvomex.repository.repositories.SpecifyPlayListRepository
import net.torvomex.repository.repositories.SubscriptionRepository
import net.torvomex.repository.repositories.TaxonomyRepository
import net.torvomex.repository.repositories.billing.BillingRepository

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The module only takes effect once it is loaded into Koin. Every constructor parameter of these
 * repositories must then be resolvable from some loaded module, or resolution fails when that
 * repository is requested.
 */
val repositoryModule = module {
    // Single instances are built lazily on first request, so listing order here does not fix
    // construction order.
    singleOf(::BillingRepository)

    singleOf(::AuthorizationRepository)

    singleOf(::FeedbackRepository)

    singleOf(::FavoriteRepository)

    singleOf(::PostRepository)

    singleOf(::ListPostsRepository)

    singleOf(::TaxonomyRepository)

    singleOf(::SpecifyPlayListRepository)

    singleOf(::PlayListRepository)

    singleOf(::SearchRepository)

    singleOf(::FcmRepository)

    singleOf(::MenuRepository)

    singleOf(::ForgotPasswordRepository)

    singleOf(::DonationRepository)

    singleOf(::SubscriptionRepository)

    singleOf(::ChangeNicknameRepository)

    singleOf(::DeleteAccountRepository)

    singleOf(::ChangePasswordRepository)

    // Adding a repository takes one more singleOf line here.
    singleOf(::CommentsRepository)
}
