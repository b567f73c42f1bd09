/*
 * Builds and sends a feedback submission as a multipart form. Gson serializes the name, email,
 * description and device details to JSON, encryptDataAsync encrypts it, and the result goes in the
 * "data" part. An attached file, if any, is read, Base64-encoded and hashed, then sent as a
 * one-element JSON array in the "files" part. The upload call runs on the IO scheduler, and its
 * result arrives on the Android main thread.
 */
package net.torvomex.io_network.sources.feedback

import android.os.Build
import android.util.Base64
import android.util.Base64OutputStream

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.common.DeviceInfo
import net.torvomex.io_network.models.feedback.FeedbackRequest
import net.torvomex.io_network.models.feedback.FileData
import net.torvomex.io_network.utils.encryptDataAsync

import okhttp3.MultipartBody

import org.json.JSONObject

class FeedbackRemoteDataSource(
    private val serverApi: MainApi,
    private val gson: Gson
) : IFeedbackRemoteDataSource {
    override fun uploadFeedback(feedback: FeedbackRequest): Single<JSONObject> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        val deviceStr = "${Build.MANUFACTURER} ${Build.MODEL}"
        val androidVersion = Build.VERSION.RELEASE
        val deviceInfo = DeviceInfo(
            "android",
            deviceStr,
            androidVersion,
            "0.1.22",
            "22"
            )

        // sortedMapOf orders the keys alphabetically (description, email, hidden, name), so the
        // JSON key order stays the same on every call.
        // "hidden" is the device info as a nested object.
        val data = sortedMapOf(
            "name" to feedback.name,
            "email" to feedback.email,
            "description" to feedback.description,
            "hidden" to deviceInfo
        )
        // The file is read and encoded when uploadFeedback is called, not when the returned Single
        // is subscribed. A null, missing or unreadable file gives null, and the request then goes
        // out without a "files" part.
        val fileData = getFileDataFromFile(feedback.file, feedback.fileSize, feedback.fileName)

        return gson.toJson(data)
            .let(::encryptDataAsync)
            .flatMap { encryptData ->
                builder.addFormDataPart("data", encryptData)
                if (fileData != null) {
                    val filesStr = gson.toJson(listOf(fileData))
                    builder.addFormDataPart("files", filesStr)
                }

                // Only this request is moved to Schedulers.io(). The thread the encryption step
                // runs on depends on encryptDataAsync.
                serverApi.postFeedback(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
    }

    private fun getFileDataFromFile(file: File?, fileSize: Float, fileName: String?): FileData? {
        if (file != null) {
            val base64Data = getStringFile(file)
            if (base64Data.isNotEmpty()) {
                val hash = getMd5Hash(base64Data)
                // For example, a fileSize of 2.5 becomes "2500.0", because Float.toString keeps
                // the decimal part.
                val size = (fileSize * 1000).toString()
                return FileData(base64Data, fileName.orEmpty(), size, hash)
            }
        }
        return null
    }

    private fun getMd5Hash(base64Data: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(base64Data.toByteArray())
        // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
        // starting with byte 0x0A gives only 31 hex digits, and padStart restores the 32nd.
        val bigInt = BigInteger(1, digest)
        val md5Hex = bigInt.toString(16)
        return md5Hex.padStart(32, '0')
    }

    private fun getStringFile(f: File): String {
        try {
            FileInputStream(f.absolutePath).use { inputFile ->
                val buffer = ByteArray(10240)
                var bytesRead: Int
                val output = ByteArrayOutputStream()
                // Base64.DEFAULT puts line breaks into the encoded text, and the MD5 hash is taken
                // over that exact text.
                val output64 = Base64OutputStream(output, Base64.DEFAULT)
                while (inputFile.read(buffer).also { bytesRead = it } != -1) {
                    output64.write(buffer, 0, bytesRead)
                }
                // Closing the Base64 stream flushes the last partial group and its padding, so
                // reading output before this would lose the tail.
                output64.close()
                return output.toString()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // getFileDataFromFile treats this empty result as "no file".
        return ""
    }
}
