package net.torvomex.viewdata.data.enums

/**
 *
 * Post type enum list.
 */
enum class PostType {
    /**
     * Constants carry no key, so the name and ordinal are their only identity.
     */
    UNKNOWN,
    PODCAST,
    VIDEO,
    TEXT,
    MULTIPLE
}
