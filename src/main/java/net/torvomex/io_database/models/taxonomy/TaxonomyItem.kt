/*
 * Realm-stored taxonomy entry keyed by id, optionally linking an AdditionalTaxonomyInfo record.
 */
package net.torvomex.io_database.models.taxonomy

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TaxonomyItem : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    /**
     * Null when the entry has no linked extra details.
     */
    var additional: AdditionalTaxonomyInfo? = null

    var title: String = ""

    var type: String = ""

    var iconUrl: String? = null

    var position: String = ""

    var sortOrder: Int = 0

}
