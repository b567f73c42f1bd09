// Replacement of the site's own server for runs and tests (not the real server): the protocol's
// encryption and request hash, as io_network/utils (DecryptUtils, HashUtils) expect them.
package net.torvomex.server

import com.google.gson.Gson
import net.torvomex.io_network.utils.GlobalSettings
import net.torvomex.io_network.utils.convertToSha256
import org.cryptonode.jncryptor.AES256JNCryptor
import java.util.Base64
import java.util.SortedMap

internal object Crypto {
    /** The app hashes with a default Gson (HTML escaping on), so the server does too. */
    private val hashGson = Gson()

    private fun pass() = GlobalSettings.decryptPassword.toCharArray()

    /** A response's `data`: Base64 of the JNCryptor AES-256 ciphertext, as decryptData reads it. */
    fun encrypt(json: String): String =
        Base64.getEncoder().encodeToString(AES256JNCryptor().encryptData(json.toByteArray(), pass()))

    /**
     * What encryptData sends (feedback): Base64 of the Base64 ciphertext, both with line breaks.
     * Throws when the text is not one.
     */
    fun decryptTwiceEncoded(data: String): String {
        val inner = String(Base64.getMimeDecoder().decode(data.trim()))
        return String(AES256JNCryptor().decryptData(Base64.getMimeDecoder().decode(inner.trim()), pass()))
    }

    /** The {hash} path part: SHA-256 of the Gson JSON of the sorted form parameters. */
    fun hashOf(params: Map<String, String>): String {
        val sorted: SortedMap<String, String> = params.toSortedMap()
        return convertToSha256(hashGson.toJson(sorted))
    }
}
