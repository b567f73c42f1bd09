/*
 * Mutable data holder whose name and taxonomy text stay null until set.
 */
package net.torvomex.viewdata.data.models.taxonomy

data class SimpleTaxonomyViewData(
        var id: Int = 0,
        var name: String? = null,
        var taxonomy: String? = null
)
