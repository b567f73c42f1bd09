/*
 * Runs the Koin-wired data layer against an in-process HTTP server that replies per request path
 * with a canned status and body. Before each test the server starts on a free port, its address
 * becomes the base URL property, Koin starts and a token is stored; after each test all of this is
 * undone. Each test fills replies, calls into the app, then checks the result and what the server
 * recorded.
 */
package net.torvomex.io_network

import android.app.Application
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.data.di.dataModule
import net.torvomex.app.di.modules.sharedPreferencesModule
import net.torvomex.app.domain.di.domainModule
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.domain.useCase.CommentsUseCase
import net.torvomex.io_database.di.localDataSourceModule
import net.torvomex.io_network.api.ApiErrorHandler
import net.torvomex.io_network.di.BASE_URL_PROPERTY
import net.torvomex.io_network.di.rdsModule
import net.torvomex.io_network.di.remoteDataSourceModule
import net.torvomex.io_network.sources.list_posts.IListPostsRemoteDataSource
import net.torvomex.io_network.utils.GlobalSettings
import net.torvomex.repository.di.repositoryModule
import net.torvomex.repository.repositories.ChangeNicknameRepository
import net.torvomex.repository.repositories.ChangePasswordRepository
import net.torvomex.repository.repositories.ForgotPasswordRepository
import org.cryptonode.jncryptor.AES256JNCryptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64

/** The data layer as Koin joins it, against a local stand-in of the site's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {

    /**
     * Path and Authorization header of each request, in arrival order.
     */
    private val requests = mutableListOf<Pair<String, String?>>()
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Raw query string of each request, empty when there is none.
     */
    private val queries = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, read back in start().
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path to exchange.requestHeaders.getFirst("Authorization")
            queries += exchange.requestURI.rawQuery.orEmpty()
            // Paths without a canned reply get 404 and "{}"; the password test relies on this,
            // since only its requests are checked.
            val (code, body) = replies[exchange.requestURI.path] ?: (404 to "{}")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
    }

    @Before
    fun start() {
        server.start()
        // Points the app at this server; set ahead of startKoin and cleared in stop().
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModule + domainModule + listOf(sharedPreferencesModule, remoteDataSourceModule, rdsModule, repositoryModule, localDataSourceModule))
        }
        // This stored token is what the feed test expects back as "Bearer tok".
        get<AppData>(AppData::class.java).saveAuthorizationToken("tok")
    }

    @After
    fun stop() {
        // Koin is stopped so the next test can start a fresh container.
        stopKoin()
        System.clearProperty(BASE_URL_PROPERTY)
        server.stop(0)
    }

    @Test
    fun feedPostsAreDecryptedFromAHashedRequest() {
        // The reply path ends in the lowercase hex SHA-256 of the JSON parameters for page 1, type
        // video, descending order; any other serialization of them lands on a 404.
        val hash = MessageDigest.getInstance("SHA-256")
            .digest("""{"order":"DESC","page":"1","type":"video"}""".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The post list is encrypted with the app's decrypt password, then Base64-encoded under
        // "data".
        val encrypted = AES256JNCryptor().encryptData(
            """[{"id":7,"title":"Seven","creationDate":2}]""".toByteArray(), GlobalSettings.decryptPassword.toCharArray())
        replies["/wp-json/lvjsonapi/posts/$hash"] = 200 to """{"data":"${Base64.getEncoder().encodeToString(encrypted)}"}"""

        val posts = get<IListPostsRemoteDataSource>(IListPostsRemoteDataSource::class.java)
            .getPosts(1, "video", null, null, null, null).blockingGet()

        assertEquals(listOf(7 to "Seven"), posts.map { it.id to it.title })
        // creationDate 2 comes out as postDate 2000, scaled by 1000.
        assertEquals(2000L, posts[0].postDate)
        // single() also checks that exactly one request was made.
        assertEquals("Bearer tok", requests.single().second)
    }

    @Test
    fun failedSuspendCallShowsTheServerMessage() {
        // A 401 with a JSON code and message; no other path has a reply.
        replies["/auth-server/user"] = 401 to """{"code":"invalid_token","message":"Session expired"}"""

        val error = runBlocking {
            // runCatching keeps the failure; the !! below fails the test if the call succeeded.
            runCatching { get<AuthorizationUseCase>(AuthorizationUseCase::class.java).saveUserDataToAppData() }
        }.exceptionOrNull()!!

        // Only the message text of the error body is expected, not its code.
        assertEquals("Session expired", get<ApiErrorHandler>(ApiErrorHandler::class.java).getErrorMessagesAsString(error))
    }

    @Test
    fun commentThreadIsFetchedByTheCommentPath() {
        // Replies to the child path of comment 42 with one comment, id 43.
        replies["/wp-json/lvjsonapi/post/comment/42/child"] = 200 to """{"comment_thread_page":1,"comment_thread_page_max":1,"status":200,
            "comment_tread":[{"comment_ID":"43","comment_post_ID":"7","comment_author":"Ann","comment_date_gmt":"2024-03-05 10:00:00","comment_content":"Hi","user_id":"5"}]}"""

        val thread = runBlocking { get<CommentsUseCase>(CommentsUseCase::class.java).fetchCommentThread("42") }

        assertEquals(listOf("43"), thread.data.map { it.id })
    }

    @Test
    fun passwordsAreSentInTheBodyNotInTheUrl() {
        // No replies are set, so each call gets 404; runCatching swallows those failures because
        // only the requests matter.
        runBlocking {
            runCatching { get<ChangePasswordRepository>(ChangePasswordRepository::class.java).changePassword("old-secret", "new-secret") }
            runCatching { get<ChangeNicknameRepository>(ChangeNicknameRepository::class.java).changeNickname("ann@torvomex.net", "my-secret", "ann2") }
            runCatching { get<ForgotPasswordRepository>(ForgotPasswordRepository::class.java).setNewPassword("ann", "key", "new-secret") }
        }

        // Each call reaches its own path, in call order.
        assertEquals(listOf("/wp-json/lvjsonapi/change-password", "/wp-json/lvjsonapi/user/", "/wp-json/lvjsonapi/reset-password"), requests.map { it.first })
        // No query string holds any of the passwords, old, current or new.
        assertEquals(emptyList<String>(), queries.filter { "secret" in it })
    }
}
