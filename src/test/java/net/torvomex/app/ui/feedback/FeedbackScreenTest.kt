/*
 * Checks the feedback form on the main screen, from field validation to a sent form and a failed
 * send. Files is registered as a content provider so that the picker's result can name a file and
 * report any size without a real file. pick finds the GET_CONTENT request the screen started and
 * answers it with a URI for that provider. start, open, main, login and the type, tap and text
 * helpers come from the MemberScreens base class. The server's feedbackReceived list and
 * store.feedback are used to check what arrived.
 */
package net.torvomex.app.ui.feedback

import net.torvomex.app.testing.ScreenTestSupport
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.PixelFormat
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.File
import net.torvomex.app.R
import net.torvomex.app.ui.account.view
import net.torvomex.app.ui.account.MemberScreens
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.testing.ScreenTestSupport.awaitUntil
import net.torvomex.app.testing.ScreenTestSupport.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Feedback: the checks, an attachment and its size limit, the sent form and its result. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest : MemberScreens() {

    /** Files a picker hands over: a name and the size the picker reports, in bytes. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, uri.getQueryParameter("size")!!.toLong())) }
        /**
         * Every open returns a new temp file holding "log", whatever size the query reported. The
         * size check therefore depends only on the cursor.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("pick", ".txt").apply { writeText("log") }, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun pick(screen: FeedbackFragment, name: String, size: Long) {
        screen.tap(R.id.btnSelectFile)
        // The select-file tap must have started an activity for a result, or the request is null.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val file = Uri.parse("content://feedback.files/$name?size=$size")
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
    }

    private fun FeedbackFragment.fieldError(id: Int) = requireView().view<TextView>(id).error?.toString()

    @Test
    fun theChecksTheAttachmentLimitAndTheSentFormWithItsResult() {
        Robolectric.setupContentProvider(Files::class.java, "feedback.files")
        start()
        val screen = open(MainActivity.NAV_ITEM_FEEDBACK, "tag_feedback") as FeedbackFragment
        // A baseline, so the count checks only cover sends made by this test.
        val received = server.feedbackReceived.size

        screen.type(R.id.edtEmail, "member-at-torvomex")
        screen.type(R.id.edtDescription, "The player stops")
        screen.tap(R.id.btnSendFeedback)
        assertEquals(main.getString(R.string.feedback_error_email), screen.fieldError(R.id.edtEmail))
        screen.type(R.id.edtEmail, "$login@torvomex.net")
        screen.type(R.id.edtDescription, "abc")
        screen.tap(R.id.btnSendFeedback)
        assertEquals(main.getString(R.string.feedback_error_description), screen.fieldError(R.id.edtDescription))

        // 11,000,000 bytes is rejected with the file error. A later send then goes out without an
        // attachment.
        pick(screen, "huge.log", 11_000_000)
        assertEquals(main.getString(R.string.feedback_error_file), screen.fieldError(R.id.txtFileDescription))
        // Quotes and a newline check that the description is sent exactly as typed.
        val typed = "The \"Start\" button doesn't ring\nafter a restart"
        screen.type(R.id.edtDescription, typed)
        screen.tap(R.id.btnSendFeedback)
        awaitUntil("the success") { screen.text(R.id.errorTitle) == main.getString(R.string.success_feedback_title) }
        // An opaque background on the result panel means the panel covers the form behind it.
        assertEquals("the result panel hides the form", PixelFormat.OPAQUE, screen.requireView().view<View>(R.id.layoutError).background.opacity)
        assertEquals(received + 1, server.feedbackReceived.size)
        val sent = JsonParser.parseString(server.feedbackReceived.last()).asJsonObject
        assertEquals("the text as typed", typed, sent["description"].asString)
        // The hidden device fields are checked by name and in this order.
        assertEquals(listOf("platform", "device", "osVersion", "appVersion", "appBuild"), sent["hidden"].asJsonObject.keySet().toList())
        assertNull("the rejected file is not sent", server.store.feedback.last().second)

        // 2,000 bytes is accepted, and the next send carries the file, whose stored form includes
        // its name.
        pick(screen, "player.log", 2_000)
        screen.tap(R.id.btnSendFeedback)
        awaitUntil("the form with the file") { server.feedbackReceived.size == received + 2 }
        assertTrue(server.store.feedback.last().second!!.contains("player.log"))

        // The port is kept so the server can be restarted at the same address the app already
        // uses.
        val port = Uri.parse(server.baseUrl).port
        server.stop()
        try {
            screen.tap(R.id.btnSendFeedback)
            awaitUntil("the error") { screen.text(R.id.errorTitle) == main.getString(R.string.error_common_title) }
        } finally {
            // Restarting in finally keeps the server running for teardown even if the wait fails.
            server.start(port)
        }
        assertEquals(View.VISIBLE, screen.requireView().view<View>(R.id.layoutError).visibility)
    }
}
