package com.galvotia.mediaextractor.exceptions

/**
 * An extractor was used before MediaExtractor.Builder set it up.
 */
class ExtractorInitializationException(message: String) : Exception(message)
