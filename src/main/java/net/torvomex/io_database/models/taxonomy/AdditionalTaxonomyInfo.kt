/*
 * Realm-stored extra details for a taxonomy entry, with JSON mapping for Gson.
 */
package net.torvomex.io_database.models.taxonomy

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.UUID

open class AdditionalTaxonomyInfo : RealmObject() {

    @PrimaryKey
    var id: Int = UUID.randomUUID().mostSignificantBits.toInt()

    /**
     * Gson reads this from the JSON key shown.
     */
    @SerializedName("referent_bild")
    var referentBild: String = ""

    var description: String = ""
}
