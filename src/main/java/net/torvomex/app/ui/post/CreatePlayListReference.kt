/*
 * Wraps a Presenter as a one-argument function whose invoke forwards the String to createPlayList
 * on that receiver.
 */
package net.torvomex.app.ui.post

import kotlin.jvm.internal.FunctionReferenceImpl

private class CreatePlayListReference(receiver: Any?) : FunctionReferenceImpl(
  1, receiver, PostContract.Presenter::class.java,
  "createPlayList", "createPlayList(Ljava/lang/String;)V", 0
), Function1<String, Unit> {
  /**
   * A receiver that is not a Presenter fails here with ClassCastException.
   */
  override fun invoke(p1: String) =
    (receiver as PostContract.Presenter).createPlayList(p1)
}
