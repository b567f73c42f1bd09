/*
 * Describes one file as four strings, its size and MD5 included.
 */
package net.torvomex.io_network.models.feedback

data class FileData(
    val content: String,
    val filename: String,
    val size: String,
    val md5: String
)
