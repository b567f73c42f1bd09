package com.galvotia.mediaextractor.settings

/**
 * A video on a PeerTube instance at baseUrl.
 */
class KentubeExtractionType(val baseUrl: String, override val source: String) : IExtractorType
