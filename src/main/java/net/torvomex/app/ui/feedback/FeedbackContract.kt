/*
 * Defines the two roles of the feedback screen. The view forwards form input and the uri of a
 * picked file. The presenter answers through the view's file-check, error, success and navigation
 * callbacks.
 */
package net.torvomex.app.ui.feedback

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface FeedbackContract {
    interface Presenter : BasePresenter<View> {
        fun sendFeedback(name: String, email: String, description: String)
        fun setFile(uri: Uri, contentResolver: ContentResolver, directory: File)
    }

    interface View : BaseView {
        fun setFileNameAndSize(name: String, size: Float): Boolean
        fun navigateHome()
        fun showFeedbackError()
        fun showSuccess()
    }
}
