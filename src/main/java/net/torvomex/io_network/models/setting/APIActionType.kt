/*
 * Holds four nullable strings that only the class itself, or Gson through reflection, can assign.
 */
package net.torvomex.io_network.models.setting

class APIActionType {
    var categories: String? = null
        private set

    var options: String? = null
        private set

    var post: String? = null
        private set

    var postViewed: String? = null
        private set
}
