/*
 * Turns a failed network call into a localized message for the user, and reads the server's error
 * body when the failure is an HTTP error.
 */
package net.torvomex.io_network.api

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.net.UnknownHostException
import net.torvomex.io_network.R
import net.torvomex.io_network.models.authorization.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ApiErrorHandler(
    private val context: Context,
    private val retrofit: Retrofit
) {

    /**
     * An HTTP error without a non-empty message gives the unknown-error text, a failed host lookup
     * gives the no-connection text, and anything else gives the runtime-error text.
     */
    fun getErrorMessagesAsString(throwable: Throwable): String {
        return when (throwable) {
            // Rx calls fail with the adapter's HttpException, suspend calls with retrofit2's.
            is HttpException, is retrofit2.HttpException -> {
                val errorMessage = getErrorMessageFromResponse(throwable)
                if (errorMessage == null || errorMessage.message.isNullOrEmpty())
                    context.getString(R.string.unknown_error)
                else errorMessage.message!!
            }
            is UnknownHostException -> context.getString(R.string.no_internet_connection_error)
            else -> context.getString(R.string.runtime_error)
        }
    }

    /**
     * Only called for either HttpException. Parsing failures are swallowed and give null, so the caller
     * falls back to the unknown-error text.
     */
    private fun getErrorMessageFromResponse(throwable: Throwable): ErrorResponse? {
        try {
            // The cast in the else branch holds because only the two HttpException types reach
            // this method.
            val response = if (throwable is HttpException) throwable.response() else (throwable as retrofit2.HttpException).response()
            val responseBody = response?.errorBody()
            if (responseBody != null) {
                // Uses whatever converter the Retrofit instance has registered for ErrorResponse,
                // with no annotations.
                val converter: Converter<ResponseBody, ErrorResponse> =
                    retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOf())
                return converter.convert(responseBody)
            }
        } catch (exception: Exception) {

        }
        // Reached when the response or its error body is missing.
        return null
    }
}
