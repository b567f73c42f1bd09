/*
 * Maps content type strings to enum constants, falling back to UNKNOWN when no value matches.
 */
package net.torvomex.viewdata.data.enums

/**
 * Content type enum list.
 */
enum class ContentType(val value: String) {
    LIST_POSTS(value = "list_of_posts"),
    LIST_TAXONOMIES(value = "list_of_taxonomies"),
    SINGLE_POST(value = "single_post"),
    URL(value = "url"),
    UNKNOWN("unknown");

    companion object {
        fun from(text: String?): ContentType {
            // Case is ignored, so "Single_Post" gives SINGLE_POST; null or unmatched text gives
            // UNKNOWN.
            return ContentType.values().firstOrNull { it.value.equals(text, true) } ?: UNKNOWN
        }
    }
}
