/*
 * Tells MediaExtractor.extract to hand source to the Rumble extractor.
 */
package com.galvotia.mediaextractor.settings

class RumbleExtractionType(override val source: String) : IExtractorType
