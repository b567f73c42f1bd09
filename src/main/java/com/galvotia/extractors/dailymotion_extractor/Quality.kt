/*
 * Top-level wrapper matching the braced JSON that extract builds around the regex match.
 */
package com.galvotia.extractors.dailymotion_extractor

import com.google.gson.annotations.SerializedName

data class Quality(
    @SerializedName("qualities") val qualities: Qualities)
