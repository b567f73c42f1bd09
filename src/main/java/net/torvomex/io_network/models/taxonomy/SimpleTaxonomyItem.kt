package net.torvomex.io_network.models.taxonomy

import com.google.gson.annotations.SerializedName

/**
 * A taxonomy as listed on a post or search item; the id is read from the JSON field tax_id.
 */
class SimpleTaxonomyItem {
    @SerializedName("tax_id")
    var id: Int = 0
    var name: String? = null
    var taxonomy: String? = null
}
