/*
 * A callback bound to a PostFragment that forwards a Boolean to showPostAddedToBookmark. Its
 * argument type matches the values of the presenter's addedToBookmarksEvent.
 */
package net.torvomex.app.ui.post

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowPostAddedToBookmarkReference(receiver: Any?) : FunctionReferenceImpl(
  1, receiver, PostFragment::class.java,
  "showPostAddedToBookmark", "showPostAddedToBookmark(Z)V", 0
), Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) =
    (receiver as PostFragment).showPostAddedToBookmark(p1)
}
