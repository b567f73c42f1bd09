package com.galvotia.mediaextractor.settings

/**
 * A source no extractor handles: MediaExtractor.extract throws for it.
 */
class UnknowExtractionType : IExtractorType {
    override val source: String = ""
}
