package com.galvotia.mediaextractor.models

/**
 * One playable stream: its url and its quality as a frame height (e.g. 720).
 */
data class MediaExtractionResult(
    val url: String,
    val quality: Int
)
