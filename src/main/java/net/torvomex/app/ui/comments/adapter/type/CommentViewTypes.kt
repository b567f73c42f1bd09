/*
 * Maps each comment row kind to the integer view-type id the adapter uses.
 */
package net.torvomex.app.ui.comments.adapter.type

enum class CommentViewTypes(
    val id: Int,
) {
    ADD_COMMENT(0),
    COMMENT(1),
    PARENT_COMMENT(2);

    companion object {

        /**
         * Returns null for an unknown id; the adapter's fallback branch handles it.
         */
        fun findById(id: Int): CommentViewTypes? {
            return entries.find { it.id == id }
        }
    }
}
