package net.torvomex.io_network.models.base

import com.google.gson.annotations.SerializedName

/**
 * A generic response model for a single data object.
 *
 * @param T The type of the data returned in the response.
 * @property status The status code received from the backend.
 * @property message Additional information (a message) from the backend.
 * @property data The response data (may be `null`).
 */
data class BaseResponse<T>(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("body")
    val data: T
)

/**
 * Creates a copy of the response, replacing the [data] with a new list of values.
 *
 * @param newData New data to replace.
 * @return New instance [BaseResponseList].
 */
fun <T> BaseResponse<*>.copyWithNewData(newData: List<T>): BaseResponseList<T> {
    /**
     * Only status and message carry over; the old data is dropped, whatever its type.
     */
    return BaseResponseList(status = this.status, message = this.message, data = newData)
}

/**
 * Creates a copy of the response, replacing the [data] with a new single value.
 *
 * @param newData New data to replace.
 * @return New instance [BaseResponse].
 */
fun <T> BaseResponse<*>.copyWithNewData(newData: T): BaseResponse<T> {
    // With a List argument, the List overload above is the more specific match, so this one
    // returns a single-value BaseResponse only for other types.
    return BaseResponse(status = this.status, message = this.message, data = newData)
}

/**
 * Extension function to check if the request result was successful.
 *
 * @return `true` if the operation was successful, otherwise - `false`.
 */
fun BaseResponse<*>.isSuccess(): Boolean {
    // Integer division maps any status in 200..299 to 2, so 204 / 100 = 2 succeeds, 302 / 100 = 3
    // fails, and 199 / 100 = 1 fails.
    return this.status / 100 == 2
}
