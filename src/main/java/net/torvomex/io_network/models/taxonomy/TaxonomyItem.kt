/*
 * A single taxonomy entry; additional and iconUrl stay null unless they are supplied.
 */
package net.torvomex.io_network.models.taxonomy

class TaxonomyItem {
    var id: Int = 0
    var additional: AdditionalTaxonomyInfo? = null
    var sortOrder: Int = 0
    var type: String = ""
    var position: String = ""
    var title: String = ""
    var iconUrl: String? = null
}
