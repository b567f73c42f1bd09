package net.torvomex.io_network.models.post

import java.util.UUID

class Timeline {
    /**
     * Defaults to a random key from the UUID's high bits when the payload carries no id.
     */
    var id: Long = UUID.randomUUID().mostSignificantBits
    var title: String = ""
    var time: Int = 0
}
