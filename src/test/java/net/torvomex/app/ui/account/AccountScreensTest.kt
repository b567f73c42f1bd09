/*
 * Tests three account screens reached from the drawer, each with a freshly registered member set
 * up by MemberScreens. start signs the member in and opens MainActivity, open taps a drawer item
 * and waits for its screen by tag, and the form helpers type, tap and wait for a snackbar. Each
 * test sends a form through its rejected inputs one at a time, keeping already filled fields
 * between taps, then submits the accepted input and checks the result in the server's store.
 */
package net.torvomex.app.ui.account

import net.torvomex.app.R
import net.torvomex.app.data.AppData
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Change nickname, change password and delete account, from the drawer's settings. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : MemberScreens() {

    @Test
    fun theNicknameIsShownCheckedAndChanged() {
        start()
        val screen = open(MainActivity.NAV_ITEM_CHANGE_NICKNAME, "ChangeNicknameFragment")
        // The current-nickname field starts out holding the member's login.
        awaitUntil("the nickname") { screen.text(R.id.tietNickname) == login }

        // The password is correct here, so the incorrect-nickname message can come only from the
        // name "new name".
        screen.type(R.id.tietNewNickname, "new name")
        screen.type(R.id.tietPassword, "Pass-$login")
        screen.tap(R.id.btn_change_nickname)
        awaitMessage(R.string.error_incorrect_nickname)

        // "editor" is the login of an existing user on the server.
        screen.type(R.id.tietNewNickname, "editor")
        screen.tap(R.id.btn_change_nickname)
        awaitMessage(R.string.error_nickname_already_taken)

        screen.type(R.id.tietNewNickname, "renamed.$login")
        // A free name together with a wrong password isolates the password check.
        screen.type(R.id.tietPassword, "wrong")
        screen.tap(R.id.btn_change_nickname)
        awaitMessage(R.string.error_wrong_password)

        // The new-nickname field still holds the free name, so only the password is corrected.
        screen.type(R.id.tietPassword, "Pass-$login")
        screen.tap(R.id.btn_change_nickname)
        awaitMessage(R.string.nickname_changed_message)
        awaitUntil("the new nickname") { screen.text(R.id.tietNickname) == "renamed.$login" }
        // user() matches by the email built from the original login, so the record is still found
        // after the rename.
        assertEquals("renamed.$login", user()!!.login)
        // A successful change empties the password field.
        assertEquals("", screen.text(R.id.tietPassword))
    }

    @Test
    fun thePasswordFieldsAreCheckedAndTheNewPasswordSignsIn() {
        start()
        val screen = open(MainActivity.NAV_ITEM_CHANGE_PASSWORD, "ChangePasswordFragment")
        val emptyError = main.getString(R.string.error_password_must_not_be_empty)
        val mismatch = main.getString(R.string.error_passwords_do_not_match)

        // With all three fields empty, each one is marked with the empty-password error.
        screen.tap(R.id.btn_change_password)
        awaitUntil("the empty fields marked") { screen.error(R.id.tilCurrentPassword) == emptyError }
        assertEquals(listOf(emptyError, emptyError), listOf(screen.error(R.id.tilNewPassword), screen.error(R.id.tilNewPassword2)))

        // The two new passwords differ, so both new-password fields are marked as not matching.
        screen.type(R.id.tietCurrentPassword, "Pass-$login")
        screen.type(R.id.tietNewPassword, "Fresh-1")
        screen.type(R.id.tietNewPassword2, "Fresh-2")
        screen.tap(R.id.btn_change_password)
        awaitUntil("the mismatch marked") { screen.error(R.id.tilNewPassword) == mismatch && screen.error(R.id.tilNewPassword2) == mismatch }

        // The new passwords now match and only the current one is wrong.
        screen.type(R.id.tietCurrentPassword, "wrong")
        screen.type(R.id.tietNewPassword2, "Fresh-1")
        screen.tap(R.id.btn_change_password)
        awaitMessage(R.string.error_failed_to_change_password)

        screen.type(R.id.tietCurrentPassword, "Pass-$login")
        screen.tap(R.id.btn_change_password)
        awaitMessage(R.string.password_changed_message)
        assertEquals("", screen.text(R.id.tietNewPassword))
        // Signing in with the new password returns this user's id, so the change reached the
        // server.
        assertEquals(user()!!.id, Members.signIn(login, "Fresh-1"))
    }

    @Test
    fun abortGoesBackAndDeleteRemovesTheAccountAndRestartsAtTheSplash() {
        start()
        var screen = open(MainActivity.NAV_ITEM_DELETE_ACCOUNT, "DeleteAccountFragment_TAG")
        // Abort returns to the home fragment and leaves the account in place.
        screen.tap(R.id.mb_abort)
        awaitUntil("home") { main.supportFragmentManager.findFragmentByTag("tag_home") != null }
        assertTrue(user() != null)

        screen = open(MainActivity.NAV_ITEM_DELETE_ACCOUNT, "DeleteAccountFragment_TAG")
        // Delete removes the user from the server, finishes MainActivity, starts SplashActivity
        // and clears the stored authorization token.
        screen.tap(R.id.mb_delete)
        awaitUntil("the restart") { main.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertNull(user())
        assertEquals("", GlobalContext.get().get<AppData>().authorizationToken)
    }
}
