/*
 * One stream entry from the qualities JSON: its MIME type and its URL.
 */
package com.galvotia.extractors.dailymotion_extractor

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String)
