/*
 * Turns a PostFragment into a callback that takes a BottomSheetMenuItem, so a selected menu item
 * is passed to the fragment's handleBottomMenuResult.
 */
package net.torvomex.app.ui.post

import kotlin.jvm.internal.FunctionReferenceImpl
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

private class HandleBottomMenuReference(receiver: Any?) : FunctionReferenceImpl(
  1, receiver, PostFragment::class.java, "handleBottomMenuResult",
  "handleBottomMenuResult(Lnet/torvomex/app/ui/bottom_sheet_menu/model/BottomSheetMenuItem;)V", 0
), Function1<BottomSheetMenuItem, Unit> {
  /**
   * The receiver is cast on every call, and anything other than a PostFragment throws
   * ClassCastException.
   */
  override fun invoke(p1: BottomSheetMenuItem) =
    (receiver as PostFragment).handleBottomMenuResult(p1)

}
