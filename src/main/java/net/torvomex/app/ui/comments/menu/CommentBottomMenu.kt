/*
 * Lists the actions that the comment bottom menu can hand back to its caller.
 */
package net.torvomex.app.ui.comments.menu

enum class CommentBottomMenu {
    REPORT,
    EDIT,
    DELETE
}
