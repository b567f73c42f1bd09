/*
 * Extra taxonomy details, with referentBild mapped to the JSON key referent_bild.
 */
package net.torvomex.io_network.models.taxonomy

import com.google.gson.annotations.SerializedName

import java.util.UUID

class AdditionalTaxonomyInfo {
    /**
     * Starts as a random Int taken from a UUID's high bits.
     */
    var id: Int = UUID.randomUUID().mostSignificantBits.toInt()

    @SerializedName("referent_bild")
    var referentBild: String = ""

    var description: String = ""
}
