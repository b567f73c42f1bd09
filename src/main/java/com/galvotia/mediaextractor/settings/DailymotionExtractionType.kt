/*
 * Tells MediaExtractor.extract to hand source to the Dailymotion extractor.
 */
package com.galvotia.mediaextractor.settings

class DailymotionExtractionType(override val source: String) : IExtractorType
