/*
 * Holds the shared password used by the decrypt and encrypt helpers.
 */
package net.torvomex.io_network.utils

object GlobalSettings {

    const val decryptPassword = "<DECRYPT_PASSWORD>"
}
