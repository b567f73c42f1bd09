package com.galvotia.extractors.odysee_extractor.utils

import com.galvotia.extractors.odysee_extractor.exception.ExtractorException
import java.util.regex.Pattern

object RegexUtils {

    /**
     * The whole first match of pattern in input. No match throws ExtractorException.
     */
    @Throws(ExtractorException::class)
    fun matchGroup(pattern: String, input: String): String {
        val matcher = Pattern.compile(pattern).matcher(input)
        if (matcher.find()) {
            return matcher.group()
        }
        throw ExtractorException("Failed to find pattern \"$pattern\"")
    }
}
