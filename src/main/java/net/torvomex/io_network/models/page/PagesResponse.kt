/*
 * Holds a nullable list of page responses on top of the common response fields.
 */
package net.torvomex.io_network.models.page

import net.torvomex.io_network.models.common.CommonResponse

class PagesResponse : CommonResponse() {
    var pages: List<PageResponse>? = null
}
