/*
 * Registers the remote data source classes with Koin as singletons, so each is built once per Koin
 * container and shared by every consumer that requests it. Eight are also exposed under an
 * interface type; the other ten can only be requested by their concrete class. Constructor
 * arguments are filled from other definitions in the same Koin application.
 */
package net.torvomex.io_network.di

import net.torvomex.io_network.sources.authorization.AuthorizationRemoteDataSource
import net.torvomex.io_network.sources.authorization.IAuthorizationRemoteDataSource
import net.torvomex.io_network.sources.billing.BillingRemoteDataSource
import net.torvomex.io_network.sources.bookmarks.BookmarksRemoteDataSource
import net.torvomex.io_network.sources.change_nickname.ChangeNicknameRemoteDataSource
import net.torvomex.io_network.sources.change_password.ChangePasswordRemoteDataSource
import net.torvomex.io_network.sources.comment.CommentsRemoteDataSource
import net.torvomex.io_network.sources.delete_account.DeleteAccountRemoteDataSource
import net.torvomex.io_network.sources.donation.DonationRemoteDataSource
import net.torvomex.io_network.sources.fcm.FcmRemoteDataSource
import net.torvomex.io_network.sources.fcm.IFcmRemoteDataSource
import net.torvomex.io_network.sources.feedback.FeedbackRemoteDataSource
import net.torvomex.io_network.sources.feedback.IFeedbackRemoteDataSource
import net.torvomex.io_network.sources.forgot_password.ForgotPasswordRemoteDataSource
import net.torvomex.io_network.sources.list_posts.IListPostsRemoteDataSource
import net.torvomex.io_network.sources.list_posts.ListPostsRemoteDataSource
import net.torvomex.io_network.sources.menu.IMenuRemoteDataSource
import net.torvomex.io_network.sources.menu.MenuRemoteDataSource
import net.torvomex.io_network.sources.playlists.PlaylistRemoteDataSource
import net.torvomex.io_network.sources.post.IPostRemoteDataSource
import net.torvomex.io_network.sources.post.PostRemoteDataSource
import net.torvomex.io_network.sources.search.ISearchRemoteDataSource
import net.torvomex.io_network.sources.search.SearchRemoteDataSource
import net.torvomex.io_network.sources.subscription.SubscriptionRemoteDataSource
import net.torvomex.io_network.sources.taxonomy.ITaxonomyRemoteDataSource
import net.torvomex.io_network.sources.taxonomy.TaxonomyRemoteDataSource

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Nothing here takes effect until rdsModule is loaded, for example through startKoin or
 * loadKoinModules. Singletons are lazy by default, so a data source is built on its first request,
 * and a missing constructor dependency shows up then as a resolution error.
 */
val rdsModule = module {

    // The bind block adds the interface as a second type for the same singleton, so asking for
    // either IAuthorizationRemoteDataSource or AuthorizationRemoteDataSource yields one shared
    // instance.
    singleOf(::AuthorizationRemoteDataSource) { bind<IAuthorizationRemoteDataSource>() }
    singleOf(::FcmRemoteDataSource) { bind<IFcmRemoteDataSource>() }
    singleOf(::FeedbackRemoteDataSource) { bind<IFeedbackRemoteDataSource>() }
    singleOf(::ListPostsRemoteDataSource) { bind<IListPostsRemoteDataSource>() }
    singleOf(::MenuRemoteDataSource) { bind<IMenuRemoteDataSource>() }
    singleOf(::PostRemoteDataSource) { bind<IPostRemoteDataSource>() }
    singleOf(::SearchRemoteDataSource) { bind<ISearchRemoteDataSource>() }
    singleOf(::TaxonomyRemoteDataSource) { bind<ITaxonomyRemoteDataSource>() }
    // From here on no interface is bound, so consumers must ask for the concrete class, for
    // example get<BillingRemoteDataSource>().
    singleOf(::BillingRemoteDataSource)
    singleOf(::ForgotPasswordRemoteDataSource)
    singleOf(::PlaylistRemoteDataSource)
    singleOf(::BookmarksRemoteDataSource)
    singleOf(::CommentsRemoteDataSource)
    singleOf(::DonationRemoteDataSource)
    singleOf(::SubscriptionRemoteDataSource)
    singleOf(::ChangeNicknameRemoteDataSource)
    singleOf(::DeleteAccountRemoteDataSource)
    singleOf(::ChangePasswordRemoteDataSource)
}
