/*
 * Adds a nullable list of taxonomy items to the common response fields.
 */
package net.torvomex.io_network.models.taxonomy

import net.torvomex.io_network.models.common.CommonResponse

class TaxonomyResponse: CommonResponse() {
    var taxonomies: List<TaxonomyItem>? = null
}
