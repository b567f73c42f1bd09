/*
 * Tells MediaExtractor.extract to hand source to the Odysee extractor.
 */
package com.galvotia.mediaextractor.settings

class OdyseeExtractionType(override val source: String) : IExtractorType
