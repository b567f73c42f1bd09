/*
 * Declares the upload of a feedback request, which yields the server's JSON reply.
 */
package net.torvomex.io_network.sources.feedback

import io.reactivex.Single

import net.torvomex.io_network.models.feedback.FeedbackRequest

import org.json.JSONObject

interface IFeedbackRemoteDataSource {
    fun uploadFeedback(feedback: FeedbackRequest): Single<JSONObject>
}
