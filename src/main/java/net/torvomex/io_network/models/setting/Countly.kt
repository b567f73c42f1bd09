/*
 * Read-only app key and host; the private setters leave them to reflection-based deserialization.
 */
package net.torvomex.io_network.models.setting

class Countly {
    var appKey: String? = null
        private set

    var host: String? = null
        private set
}
