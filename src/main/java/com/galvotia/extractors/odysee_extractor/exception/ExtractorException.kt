package com.galvotia.extractors.odysee_extractor.exception

/**
 * The page could not be read or holds no playable video.
 */
class ExtractorException(message: String) : Exception(message)
