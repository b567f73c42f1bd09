/*
 * Wraps AES-256 decryption and encryption of Base64 text, keyed by the shared password in
 * GlobalSettings. It also offers an RxJava variant of encryption that runs in the background. A
 * transformer decrypts post payloads and parses them into lists.
 */
package net.torvomex.io_network.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.torvomex.io_network.models.post.PostResponse
import net.torvomex.io_network.models.post.PostsResponse
import org.cryptonode.jncryptor.AES256JNCryptor
import org.cryptonode.jncryptor.CryptorException

fun decryptData(data: String?): String {
    val cryptor = AES256JNCryptor()
    // A null input or a CryptorException does not return here; both reach the RuntimeException
    // below.
    if (data != null) {
        try {
            val bytesData = Base64.decode(data, Base64.DEFAULT)
            val pass = GlobalSettings.decryptPassword.toCharArray()
            val outData = cryptor.decryptData(bytesData, pass)
            return String(outData)
        } catch (e: CryptorException) {
            e.printStackTrace()
        }
    }
    throw RuntimeException("decode error")
}

fun encryptData(data: String): String {
    val cryptor = AES256JNCryptor()
    try {
        val rawData = data.toByteArray()
        val pass = GlobalSettings.decryptPassword.toCharArray()
        var encryptString = Base64.encodeToString(cryptor.encryptData(rawData, pass), 0)
        // Base64 is applied twice: first to the cipher bytes, then to the resulting text. Flag 0
        // is Base64.DEFAULT.
        encryptString = Base64.encodeToString(encryptString.toByteArray(), 0)
        return encryptString
    } catch (e: CryptorException) {
        e.printStackTrace()
        throw RuntimeException("decode error")
    }
}

/**
 * Encrypts on the computation scheduler and delivers the result on the Android main thread.
 */
fun encryptDataAsync(data: String): Single<String> {
    return Single.fromCallable { encryptData(data) }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Replaces each response's posts with the list parsed from its decrypted data field and re-emits
 * the same response object.
 */
fun decryptPostsData():
        SingleTransformer<PostsResponse, PostsResponse> {
    return SingleTransformer { info ->
        info.map {
            // Lenient mode lets the parser accept loosely formed JSON in the decrypted text.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .create()
            it.posts = gson.fromJson(
                decryptData(it.data),
                object : TypeToken<List<PostResponse>>() {}.type
            )
            it
        }
    }
}
