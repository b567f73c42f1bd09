/*
 * Tells MediaExtractor.extract to treat source as a direct link.
 */
package com.galvotia.mediaextractor.settings

class DirectLinkExtractionType(override val source: String) : IExtractorType
