package net.torvomex.io_network.models.base

import com.google.gson.annotations.SerializedName

/**
 * A generic response model for a list of data objects.
 *
 * @param T The type of the data returned in the response.
 * @property status The status code received from the backend.
 * @property message Additional information (a message) from the backend.
 * @property data The list of response data.
 */
data class BaseResponseList<T>(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("body")
    val data: List<T>
)

/**
 * Creates a copy of the response, replacing the [data] with a new list of values.
 *
 * @param newData New data to replace.
 * @return New instance [BaseResponseList].
 */
fun <T> BaseResponseList<*>.copyWithNewData(newData: List<T>): BaseResponseList<T> {
    /**
     * Status and message are kept unchanged; the previous list is discarded rather than merged
     * with newData.
     */
    return BaseResponseList(status = this.status, message = this.message, data = newData)
}

/**
 * Creates a copy of the response, replacing the [data] with a new single value.
 *
 * @param newData New data to replace.
 * @return New instance [BaseResponse].
 */
fun <T> BaseResponseList<*>.copyWithNewData(newData: T): BaseResponse<T> {
    // Turns a list response into a single-value BaseResponse, keeping the same status and message.
    return BaseResponse(status = this.status, message = this.message, data = newData)
}
