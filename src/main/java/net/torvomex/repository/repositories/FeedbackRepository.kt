/*
 * Builds a feedback request from the description, email and name, attaches the optional file
 * details, and returns the remote source's Single. The request runs on the io scheduler and its
 * result is delivered on the Android main thread.
 */
package net.torvomex.repository.repositories

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import net.torvomex.io_network.models.feedback.FeedbackRequest
import net.torvomex.io_network.sources.feedback.IFeedbackRemoteDataSource

import org.json.JSONObject

class FeedbackRepository(private val feedbackRemoteDataSource: IFeedbackRemoteDataSource) {

    // Загрузка обратной связи
    fun uploadFeedback(
        description: String,
        email: String,
        name: String,
        file: File? = null,
        fileName: String = "",
        fileSize: Float = 0f
    ): Single<JSONObject> {
        return feedbackRemoteDataSource.uploadFeedback(
            FeedbackRequest(description, email, name).apply {
                // Установка файла и его данных в запрос
                this.file = file
                // With the defaults, the file stays null and its size is 0f when nothing is
                // attached.
                this.fileName = fileName
                this.fileSize = fileSize
            }
        )
            .subscribeOn(Schedulers.io()) // Выполнение запроса в io-потоке
            .observeOn(AndroidSchedulers.mainThread()) // Наблюдение за результатом в основном потоке
    }
}
