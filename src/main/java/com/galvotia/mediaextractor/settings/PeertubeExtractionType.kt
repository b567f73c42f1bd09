/*
 * Tells MediaExtractor.extract to hand source to the PeerTube extractor.
 */
package com.galvotia.mediaextractor.settings

class PeertubeExtractionType(override val source: String) : IExtractorType
