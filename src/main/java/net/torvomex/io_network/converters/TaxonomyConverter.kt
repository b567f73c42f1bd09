/*
 * Converts network taxonomy items into view data. The nested additional info goes through its own
 * mapper and stays null when it is absent, and every other field is copied as is.
 */
package net.torvomex.io_network.converters

import net.torvomex.io_network.models.taxonomy.AdditionalTaxonomyInfo
import net.torvomex.io_network.models.taxonomy.TaxonomyItem
import net.torvomex.viewdata.data.models.taxonomy.AdditionalTaxonomyInfoViewData
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

fun TaxonomyItem.toViewData() : TaxonomyItemViewData = TaxonomyItemViewData(
    id = id,
    iconUrl = iconUrl,
    title = title,
    type = type,
    sortOrder = sortOrder,
    position = position,
    additional = additional?.toViewData()
)

/**
 * The wire field referent_bild is exposed as referentBild.
 */
fun AdditionalTaxonomyInfo.toViewData() : AdditionalTaxonomyInfoViewData =
    AdditionalTaxonomyInfoViewData(
        id = id,
        referentBild = referentBild,
        description = description
    )
