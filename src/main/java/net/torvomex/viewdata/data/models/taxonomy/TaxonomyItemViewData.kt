/*
 * Mutable record for one taxonomy item; its nested additional info is null unless set, and
 * generated equality compares that nested object field by field.
 */
package net.torvomex.viewdata.data.models.taxonomy

data class TaxonomyItemViewData(
        var id: Int = 0,
        var iconUrl: String? = null,
        var title: String = "",
        var type: String = "",
        var sortOrder: Int = 0,
        var position: String = "",
        var additional: AdditionalTaxonomyInfoViewData? = null
)
