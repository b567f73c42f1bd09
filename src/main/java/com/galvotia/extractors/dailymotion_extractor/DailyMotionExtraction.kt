/*
 * Result of one extraction; DailyMotionExtractor fills only videoId and videoStreams, and leaves
 * the other fields null.
 */
package com.galvotia.extractors.dailymotion_extractor

data class DailyMotionExtraction(
    val videoId: String,
    val title: String?,
    val videoStreams: List<VideoStream>,
    val author: String?,
    val description: String?,
    val viewCount: Long?,
    val lengthSeconds: Long?)
