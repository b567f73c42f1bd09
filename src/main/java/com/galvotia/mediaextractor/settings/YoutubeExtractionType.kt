/*
 * Tells MediaExtractor.extract to hand source to the YouTube extractor.
 */
package com.galvotia.mediaextractor.settings

class YoutubeExtractionType(override val source: String) : IExtractorType
