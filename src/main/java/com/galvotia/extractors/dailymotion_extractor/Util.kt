/*
 * Regex and query-string helpers. They take a video id from a dai.ly or dailymotion URL, return
 * one capture group of a pattern's first match or throw, test whether a pattern occurs, and split
 * an ampersand-separated string into a map of URL-decoded values.
 */
package com.galvotia.extractors.dailymotion_extractor

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

object Util {

    // The video id is captured by the last group of the pattern
    fun parseVideoId(url: String): String? {
        return Regex("(?:https?://)?(?:www\\.)?dai\\.?ly(motion)?(?:\\.com)?/?.*(?:video|embed)?(?:.*v=|v/|/)([A-Za-z0-9]+)")
            .find(url)?.groupValues?.lastOrNull()
    }

    @Throws(Exception::class)
    fun matchGroup1(pattern: String, input: String): String {
        return matchGroup(pattern, input, 1)
    }

    @Throws(Exception::class)
    fun matchGroup(pattern: String, input: String, group: Int): String {
        val matcher = Pattern.compile(pattern).matcher(input)
        return if (matcher.find()) {
            matcher.group(group)
        } else {
            // Only the first match counts. An input over 1024 characters is left out of the
            // message to keep it short.
            if (input.length > 1024) {
                throw Exception("failed to find pattern \"$pattern")
            } else {
                throw Exception("failed to find pattern \"" + pattern + " inside of "
                        + input
                        + "\"")
            }

        }
    }

    fun isMatch(pattern: String, input: String): Boolean {
        val matcher = Pattern.compile(pattern).matcher(input)
        return matcher.find()
    }

    @Throws(UnsupportedEncodingException::class)
    fun compatParseMap(input: String): Map<String, String> {
        val map = HashMap<String, String>()
        // Trailing empty pieces are dropped, so "a=1&" yields only "a=1", and an empty input
        // yields an empty map.
        val args = input.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (arg in args) {
            val splitArg = arg.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // "flag" and "flag=" both map to "". For "a=b=c" only "b" is kept. Keys are not
            // decoded, and a repeated key overwrites the earlier value.
            if (splitArg.size > 1) {
                val key = splitArg[0]
                val value = URLDecoder.decode(splitArg[1], "UTF-8")
                map[key] = value
            } else {
                map[splitArg[0]] = ""
            }
        }
        return map
    }
}
