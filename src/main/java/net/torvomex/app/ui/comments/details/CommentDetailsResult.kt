/*
 * Parcelable outcomes that the comment details screen can report back.
 */
package net.torvomex.app.ui.comments.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CommentDetailsResult : Parcelable {

    /**
     * Carries the removed comment's id.
     */
    @Parcelize
    data class Deleted(val commentId: String) : CommentDetailsResult
}
