/*
 * Holds image and video size values as strings, each empty until set.
 */
package net.torvomex.io_network.models.post

open class MetaInfoResponse {
    var imageUrl: String = ""
    var imageWidth: String = ""
    var imageHeight: String = ""
    var videoResolutionWidth: String = ""
    var videoResolutionHeight: String = ""
}
