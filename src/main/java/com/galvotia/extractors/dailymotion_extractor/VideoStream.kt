/*
 * Immutable holder for one stream's URL, format, resolution and enabled flag.
 */
package com.galvotia.extractors.dailymotion_extractor

data class VideoStream(
    val url: String,
    val format: String,
    val resolution: String,
    val isEnabled: Boolean
)
