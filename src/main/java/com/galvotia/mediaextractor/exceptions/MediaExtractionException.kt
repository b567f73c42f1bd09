package com.galvotia.mediaextractor.exceptions

/**
 * A source could not be turned into playable streams.
 */
class MediaExtractionException(message: String) : Exception(message)
