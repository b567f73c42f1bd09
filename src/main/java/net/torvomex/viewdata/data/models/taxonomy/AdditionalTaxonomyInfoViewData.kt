/*
 * Mutable data holder; since every field has a default, Kotlin also gives it a no-argument
 * constructor.
 */
package net.torvomex.viewdata.data.models.taxonomy

data class AdditionalTaxonomyInfoViewData(
        var id: Int = 0,
        var referentBild: String = "",
        var description: String = ""
)
