package com.torvomex.core_ein_des_ein.base.dialog.message

/**
 * What IUiHelper.showDialog builds its MessageDialogFragment from. Null texts leave out the title
 * or the button; a null action makes the button only close the dialog.
 */
class MessageDialogData {
    var title: String? = null
    var positive: String? = null
    var negative: String? = null
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var cancelable: Boolean = true
}
