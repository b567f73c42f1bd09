/*
 * MIME types that parseVideoStreams compares each Item's type against when filtering.
 */
package com.galvotia.extractors.dailymotion_extractor

const val TYPE_MP4 = "video/mp4"
const val TYPE_MPEG_URL = "application/x-mpegURL"
