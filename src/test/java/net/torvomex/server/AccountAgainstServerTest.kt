/*
 * Drives account flows against the SiteServer the base class starts for each test: tokens,
 * registration, refresh, error messages, nickname and password changes and password reset. Rx
 * results are read with blockingGet, suspend calls inside runBlocking. Signing in with new
 * credentials is itself a check, since signIn throws when the server refuses them.
 */
package net.torvomex.server

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.torvomex.app.data.AppData
import net.torvomex.app.domain.useCase.AuthorizationUseCase
import net.torvomex.app.domain.useCase.ChangeNicknameUseCase
import net.torvomex.app.domain.useCase.ChangePasswordUseCase
import net.torvomex.app.domain.useCase.ForgotPasswordUseCase
import net.torvomex.io_network.api.ApiErrorHandler
import net.torvomex.io_network.models.base.isSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Accounts and tokens through AuthorizationUseCase and the account use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountAgainstServerTest : SiteServerTestBase() {

    private val auth get() = get<AuthorizationUseCase>()

    @Test
    fun signedInUserIsFetched() {
        signIn()

        val user = runBlocking { auth.fetchUser() }!!

        assertEquals("editor" to "editor@torvomex.net", user.nickname to user.email)
    }

    @Test
    fun registeredAccountCanSignIn() {
        assertTrue(auth.registerUser("mia@example.org", "Mia-pass-1", "mia").blockingGet())

        signIn("mia@example.org", "Mia-pass-1")

        assertEquals("mia", runBlocking { auth.fetchUser() }!!.nickname)
    }

    @Test
    fun refreshedTokenIsAccepted() {
        // Token pair for the base class's default account, not saved to AppData.
        val first = auth.getToken("editor", "Editor-2024").blockingGet()

        val refreshed = auth.refreshToken(first.refreshToken).blockingGet()

        get<AppData>().saveAuthorizationToken(refreshed.authorizationToken)

        // The refreshed token differs and, once stored, still identifies the same user.
        assertNotEquals(first.authorizationToken, refreshed.authorizationToken)
        assertEquals("editor", runBlocking { auth.fetchUser() }!!.nickname)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        // test().await() blocks until the single ends; errors().single() requires exactly one
        // error.
        val error = auth.getToken("editor", "not-it").test().await().errors().single()

        assertEquals("Wrong login or password.", get<ApiErrorHandler>().getErrorMessagesAsString(error))
    }

    @Test
    fun changedNicknameAndPasswordSignIn() = runBlocking<Unit> {
        signIn()

        assertTrue(get<ChangeNicknameUseCase>().changeNickname("editor@torvomex.net", "Editor-2024", "chief").isSuccess)
        assertTrue(get<ChangePasswordUseCase>().changePassword("Editor-2024", "Chief-2025").isSuccess())

        // The new nickname is accepted as the login.
        signIn("chief", "Chief-2025")
        assertEquals("chief", auth.fetchUser()!!.nickname)
    }

    @Test
    fun resetKeyWorksOnceThenIsExpired() = runBlocking<Unit> {
        val forgot = get<ForgotPasswordUseCase>()
        assertTrue(forgot.sendResetPasswordEmail("editor@torvomex.net").isSuccess)
        // The reset mail the server recorded carries the login and key.
        val mail = server.outbox.last()

        assertTrue(forgot.setNewPassword(mail.login, mail.key, "Reset-2025").isSuccess)
        // Reusing the same key must fail with the server's message.
        val again = forgot.setNewPassword(mail.login, mail.key, "Other-2025")

        assertEquals(false to "Password reset time is expired.", again.isSuccess to again.message)
        signIn("editor", "Reset-2025")
    }
}
