/*
 * Resolves every definition in the Koin graph that BaseApplication starts, each in the scope its
 * definition belongs to. It also resolves the presenter or view model each listed view asks for,
 * in that view's scope. Failures are collected as text, so one assertion reports all of them.
 * Scoped definitions get a new scope with a random id under their TypeQualifier, while the rest
 * use the root scope. Definitions that take parameters get them from the parameters map, keyed by
 * their primary type. The file-level OptIn covers the instance and scope registries, which are
 * marked as Koin internal API.
 */
@file:OptIn(KoinInternalApi::class)

package net.torvomex.app

import net.torvomex.app.testing.ScreenTestSupport
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.authorization.activity.AuthorizePresenter
import net.torvomex.app.ui.authorization.forgot_password.ForgotPasswordViewModel
import net.torvomex.app.ui.authorization.forgot_password.set_new_password.SetNewPasswordViewModel
import net.torvomex.app.ui.authorization.login.LoginContract
import net.torvomex.app.ui.authorization.login.LoginFragment
import net.torvomex.app.ui.authorization.registration.RegistrationContract
import net.torvomex.app.ui.authorization.registration.RegistrationFragment
import net.torvomex.app.ui.billing.client.api.IBillingClient
import net.torvomex.app.ui.billing.client.torvomex.TorvomexBillingClient
import net.torvomex.app.ui.change_nickname.ChangeNicknameViewModel
import net.torvomex.app.ui.change_password.ChangePasswordViewModel
import net.torvomex.app.ui.comments.comments.CommentsViewModel
import net.torvomex.app.ui.comments.delete.DeleteCommentViewModel
import net.torvomex.app.ui.comments.details.CommentDetailsViewModel
import net.torvomex.app.ui.comments.report.ReportCommentViewModel
import net.torvomex.app.ui.custom_content.CustomContentContract
import net.torvomex.app.ui.custom_content.CustomContentFragment
import net.torvomex.app.ui.delete_account.DeleteAccountViewModel
import net.torvomex.app.ui.donate.DonationViewModel
import net.torvomex.app.ui.donate.type.DonationType
import net.torvomex.app.ui.favorite.BookmarksViewModel
import net.torvomex.app.ui.feedback.FeedbackContract
import net.torvomex.app.ui.feedback.FeedbackFragment
import net.torvomex.app.ui.list_posts.ListPostsContract
import net.torvomex.app.ui.list_posts.ListPostsFragment
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesContract
import net.torvomex.app.ui.list_taxonomies.ListTaxonomiesFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.main.MainContract
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.playlist.PlaylistViewModel
import net.torvomex.app.ui.post.PostContract
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.ui.search.SearchContract
import net.torvomex.app.ui.search.SearchFragment
import net.torvomex.app.ui.speaker.SpeakerProfileContract
import net.torvomex.app.ui.speaker.SpeakerProfileFragment
import net.torvomex.app.ui.specify_playlist.SpecifyPlaylistViewModel
import net.torvomex.app.ui.splash.SplashActivity
import net.torvomex.app.ui.splash.SplashContract
import net.torvomex.app.ui.subscriptions.SubscriptionsViewModel
import net.torvomex.app.ui.subscriptions.cancel.CancelSubscriptionViewModel
import net.torvomex.app.ui.subscriptions.message.PurchaseMessageViewModel
import net.torvomex.app.ui.subscriptions.no_ads.NoAdsSubscriptionViewModel
import net.torvomex.app.work.workers.UpdateSearchWorker
import com.google.android.gms.ads.interstitial.InterstitialAd
import net.torvomex.viewdata.data.enums.SubscriptionType
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.server.SiteServer
import net.torvomex.viewdata.data.models.comments.CommentViewData
import net.torvomex.viewdata.data.models.post.PostViewData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.reflect.KClass

/** The Koin graph BaseApplication starts, resolved as the screens resolve it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KoinGraphTest {

    companion object {
        // What the graph's first requests reach (MainPresenter asks for the bookmarks at once).
        private val server = SiteServer().start().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }

    /**
     * This is a getter, so each access reads the Koin context that is current at the time.
     */
    private val koin get() = GlobalContext.get()

    /** What the callers hand over to the definitions that take parameters. */
    private val parameters: Map<KClass<*>, () -> ParametersHolder> = mapOf(
        DonationViewModel::class to { parametersOf(DonationType.values().first()) },
        CancelSubscriptionViewModel::class to { parametersOf(SubscriptionType.values().first()) },
        CommentsViewModel::class to { parametersOf("1") },
        CommentDetailsViewModel::class to { parametersOf(CommentViewData("1", "1", "a", "2024-01-01 10:00:00", false, "t")) },
        ReportCommentViewModel::class to { parametersOf("1") },
        DeleteCommentViewModel::class to { parametersOf("1") },
        SetNewPasswordViewModel::class to { parametersOf("login", "key") },
        SpecifyPlaylistViewModel::class to { parametersOf(listOf(PostViewData(id = 1)), "1") },
        NewPlayListDialogFragment::class to { parametersOf({ _: String -> }) },
        UpdateSearchWorker::class to { parametersOf(RuntimeEnvironment.getApplication(), workerParameters()) },
    )

    /** Each view's scope (null: the root) and the type it injects. */
    private val injected: List<Pair<KClass<*>?, KClass<*>>> = listOf(
        SplashActivity::class to SplashContract.Presenter::class,
        MainActivity::class to MainContract.Presenter::class,
        AuthorizeActivity::class to AuthorizePresenter::class,
        LoginFragment::class to LoginContract.Presenter::class,
        RegistrationFragment::class to RegistrationContract.Presenter::class,
        ListPostsFragment::class to ListPostsContract.Presenter::class,
        ListTaxonomiesFragment::class to ListTaxonomiesContract.Presenter::class,
        SearchFragment::class to SearchContract.Presenter::class,
        FeedbackFragment::class to FeedbackContract.Presenter::class,
        CustomContentFragment::class to CustomContentContract.Presenter::class,
        PostFragment::class to PostContract.Presenter::class,
        SpeakerProfileFragment::class to SpeakerProfileContract.Presenter::class,
    ) + listOf(
        ForgotPasswordViewModel::class, SetNewPasswordViewModel::class, PlaylistViewModel::class,
        BookmarksViewModel::class, DeleteAccountViewModel::class, DonationViewModel::class,
        ChangeNicknameViewModel::class, ChangePasswordViewModel::class, SubscriptionsViewModel::class,
        CancelSubscriptionViewModel::class, NoAdsSubscriptionViewModel::class, PurchaseMessageViewModel::class,
        CommentsViewModel::class, CommentDetailsViewModel::class, ReportCommentViewModel::class,
        DeleteCommentViewModel::class, SpecifyPlaylistViewModel::class,
    ).map { null to it }

    @After
    fun stop() {
        ScreenTestSupport.resetApp()
    }

    /**
     * Each call to this creates a new scope with a random id, so no instance is shared between
     * resolutions within the test.
     */
    private fun scopeOf(qualifier: TypeQualifier?): Scope =
        if (qualifier == null) koin.scopeRegistry.rootScope
        else koin.createScope(UUID.randomUUID().toString(), qualifier)

    private fun Scope.resolve(type: KClass<*>, definition: org.koin.core.definition.BeanDefinition<*>? = null) =
        runCatching { get<Any>(type, definition?.qualifier, parameters[definition?.primaryType ?: type]) }
            .exceptionOrNull()?.let { "$type in ${scopeQualifier.value}: " + generateSequence(it) { e -> e.cause }.last() }

    @Test
    fun everyDefinitionResolvesInTheScopeItsViewOpens() {
        // The ad stand-in loads no interstitial, so that single has nothing to give (nothing injects it).
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.toSet()
            .filter { it.primaryType != InterstitialAd::class }
        // The primary type and each secondary type are requested with the definition's own
        // qualifier, so every binding is tried.
        val failures = definitions.flatMap { definition ->
            val scope = scopeOf(definition.scopeQualifier as? TypeQualifier)
            (listOf(definition.primaryType) + definition.secondaryTypes).mapNotNull { scope.resolve(it, definition) }
        } + injected.mapNotNull { (view, type) -> scopeOf(view?.let(::TypeQualifier)).resolve(type) }
        // Comparing against an empty list prints every failure message at once.
        assertEquals(emptyList<String>(), failures)
        // The standalone build pays through the app's own billing client.
        assertTrue(koin.get<IBillingClient>() is TorvomexBillingClient)
    }

    private fun workerParameters(): WorkerParameters {
        // This executor runs each task on the calling thread. The progress and foreground updaters
        // hand back futures that never complete, which is enough to construct a worker.
        val direct = Executor { it.run() }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
    }
}
