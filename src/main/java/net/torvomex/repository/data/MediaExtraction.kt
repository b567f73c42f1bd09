/*
 * Copies a media extraction result's url and quality into view data.
 */
package net.torvomex.repository.data

import com.galvotia.mediaextractor.models.MediaExtractionResult
import net.torvomex.viewdata.data.models.post.MediaExtractionViewData

fun MediaExtractionResult.toViewData() = MediaExtractionViewData(url, quality)
