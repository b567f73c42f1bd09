package com.galvotia.extractors.odysee_extractor.utils

import kotlin.math.abs

object ParametersUtility {

    private val qualities = intArrayOf(144, 240, 360, 480, 720, 1080)

    /**
     * The quality nearest to the frame height, e.g. 1072 gives 1080 and 406 gives 360. A height
     * that is not positive gives -1 (unknown).
     */
    fun getQualityValueByFrameHeight(frameHeight: Int): Int {
        if (frameHeight <= 0) return -1
        return qualities.minByOrNull { abs(it - frameHeight) } ?: -1
    }
}
