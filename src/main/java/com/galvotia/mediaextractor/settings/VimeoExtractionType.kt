/*
 * Tells MediaExtractor.extract to hand source to the Vimeo extractor.
 */
package com.galvotia.mediaextractor.settings

class VimeoExtractionType(override val source: String) : IExtractorType
