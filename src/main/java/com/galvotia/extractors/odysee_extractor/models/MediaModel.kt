package com.galvotia.extractors.odysee_extractor.models

/**
 * One stream of the page. resolution stays at 1080 unless the page gives a frame height.
 */
class MediaModel(val url: String) {
    var resolution: Int = 1080
}
