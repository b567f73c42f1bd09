/*
 * Maps the qualities object, whose keys are resolution strings plus "auto". Any key may be absent
 * from the page's JSON, so every list is nullable and parseVideoStreams checks each one.
 */
package com.galvotia.extractors.dailymotion_extractor

import com.google.gson.annotations.SerializedName

data class Qualities(
    @SerializedName("1080") val q1080: List<Item>?,
    @SerializedName("144") val q144: List<Item>?,
    @SerializedName("auto") val auto: List<Item>?,
    @SerializedName("720") val q720: List<Item>?,
    @SerializedName("380") val q380: List<Item>?,
    @SerializedName("480") val q480: List<Item>?,
    @SerializedName("240") val q240: List<Item>?)
