/*
 * Copies taxonomy items and their optional additional info between entities and view data in both
 * directions, field by field.
 */
package net.torvomex.io_database.converters

import net.torvomex.io_database.models.taxonomy.AdditionalTaxonomyInfo
import net.torvomex.io_database.models.taxonomy.TaxonomyItem
import net.torvomex.viewdata.data.models.taxonomy.AdditionalTaxonomyInfoViewData
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

/**
 * A missing additional block stays null rather than being replaced by an empty one; otherwise it
 * is converted with the function below.
 */
fun TaxonomyItem.toViewData() = TaxonomyItemViewData(
    id = this.id,
    iconUrl = this.iconUrl,
    title = this.title,
    type = this.type,
    sortOrder = this.sortOrder,
    position = this.position,
    additional = this.additional?.toViewData()
)

fun AdditionalTaxonomyInfo.toViewData() = AdditionalTaxonomyInfoViewData(
    id = this.id,
    referentBild = this.referentBild,
    description = this.description
)

fun TaxonomyItemViewData.toEntity() = TaxonomyItem().also {
    it.id = this.id
    it.iconUrl = this.iconUrl
    it.title = this.title
    it.type = this.type
    it.sortOrder = this.sortOrder
    it.position = this.position
    it.additional = this.additional?.toEntity()
}

/**
 * A new entity instance is built on each call, so every converted item gets its own additional
 * info object.
 */
fun AdditionalTaxonomyInfoViewData.toEntity() = AdditionalTaxonomyInfo().also {
    it.id = this.id
    it.referentBild = this.referentBild
    it.description = this.description
}
