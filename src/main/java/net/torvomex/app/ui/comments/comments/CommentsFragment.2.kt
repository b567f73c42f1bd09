package net.torvomex.app.ui.comments.comments

import androidx.fragment.app.FragmentTransaction

import net.torvomex.app.R

/**
 * Arguments are enter, exit, popEnter, popExit; slide_out_comments also serves as popEnter.
 */
fun FragmentTransaction.defaultSlideUpAnim(): FragmentTransaction {
    return setCustomAnimations(
        R.anim.slide_in_comments,
        R.anim.slide_out_comments,
        R.anim.slide_out_comments,
        R.anim.slide_comments_pop_out
    )
}
