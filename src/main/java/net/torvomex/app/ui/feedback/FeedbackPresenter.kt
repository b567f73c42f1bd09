/*
 * Collects a feedback form and an optional attached file, sends them through the repository, and
 * reports progress and the outcome to the attached view. setFile copies the picked content into a
 * temp file and reads its display name and size. The view then accepts or rejects the file.
 * sendFeedback later reads uploadFile and fileData, so a file must be set before sending for it to
 * be included. View updates reach a screen only between takeView and dropView, because every view
 * call goes through a safe call.
 */
package net.torvomex.app.ui.feedback

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.Calendar
import net.torvomex.repository.repositories.FeedbackRepository
import timber.log.Timber

class FeedbackPresenter(
    private var repository: FeedbackRepository
) : FeedbackContract.Presenter {

    // region properties

    var view: FeedbackContract.View? = null

    /**
     * Temp copy of the attachment; null when no file was picked or the view rejected it.
     */
    var uploadFile: File? = null

    /**
     * MIME type from the resolver. It is assigned only for content-scheme URIs and otherwise keeps
     * whatever value it had before.
     */
    var uploadFileType: String? = null

    /**
     * Display name and size in megabytes of the attachment, cleared together with uploadFile on
     * rejection.
     */
    var fileData: Pair<String, Float>? = null

    // endregion

    // region public functions


    override fun setFile(uri: Uri, contentResolver: ContentResolver, directory: File) {
        // The copy is written before the view checks name and size; a rejection clears both, so a
        // rejected file is not sent.
        uploadFile = getFileFromUri(contentResolver, uri, directory)
        fileData = getFileNameAndSize(uri, contentResolver)
        // The view's Boolean answer decides whether the attachment is kept; false drops both the
        // metadata and the copied file.
        if(!view?.setFileNameAndSize(fileData!!.first, fileData!!.second)!!) {
            fileData = null
            uploadFile?.delete()
            uploadFile = null
        }
    }

    override fun sendFeedback(name: String, email: String, description: String) {
        view?.showLoading()
        // With no attachment, uploadFile is null and the name and size fall back to "no_file_name"
        // and 0.0f.
        repository.uploadFeedback(description, email, name, uploadFile, fileData?.first ?: "no_file_name", fileData?.second ?: 0.0f)
            .subscribe(
                { result ->
                    Timber.i(result.toString())
                    // Both branches hide the loader before showing success or error, so it stops
                    // on either outcome.
                    view?.hideLoading()
                    view?.showSuccess()
                }, { error ->
                    view?.hideLoading()
                    Timber.e(error, "Feedback send failed")
                    view?.showFeedbackError()
                }
            )
    }

    // endregion

    // region file helpers

    private fun getFileFromUri(contentResolver: ContentResolver, uri: Uri, cacheDir: File): File {
        // The prefix is the current epoch milliseconds; createTempFile adds its own unique part,
        // and the empty suffix leaves the name without an extension.
        val file = File.createTempFile("${Calendar.getInstance().time.time}", "", cacheDir)
        // If openInputStream returns null, nothing is copied and the returned file stays empty.
        file.outputStream().use { fileOut ->
            contentResolver.openInputStream(uri)?.use { it.copyTo(fileOut) }
        }
        return file
    }

    /** Возвращает имя файла и его размер в мб */
    private fun getFileNameAndSize(uri: Uri, contentResolver: ContentResolver): Pair<String,Float> {
        var returnString = ""
        var size = 0.0f
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val returnCursor = contentResolver.query(uri, null, null, null, null)
            if(returnCursor != null) {
                returnCursor.use {
                    if(it.moveToFirst()) {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        returnString = it.getString(nameIndex)
                        val sizedIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        // SIZE is read in bytes and scaled to megabytes below.
                        size = it.getLong(sizedIndex).toFloat()
                    }
                }
            }
            uploadFileType = contentResolver.getType(uri)
        }
        // transform fileSize from bytes to mb
        size *= 0.000001f
        // The fallback uses the last path segment, e.g. "/docs/report.pdf" becomes "report.pdf".
        if (returnString.isEmpty()) {
            returnString = uri.path!!
            val i = returnString.lastIndexOf('/')
            if (i != -1) returnString = returnString.substring(i + 1)
        }
        // For example, 2,500,000 bytes is returned as 2.5.
        return Pair(returnString, size)
    }

    // endregion

    // region base presenter

    override fun takeView(view: FeedbackContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }

    // endregion
}
