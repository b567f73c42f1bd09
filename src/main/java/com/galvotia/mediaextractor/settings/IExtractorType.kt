package com.galvotia.mediaextractor.settings

/**
 * Tells MediaExtractor.extract which extractor to use; source is the id or url it gets.
 */
interface IExtractorType {
    val source: String
}
