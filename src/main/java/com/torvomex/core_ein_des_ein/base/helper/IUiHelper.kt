/*
 * Contract for screen feedback: a loading indicator, a short message and a configurable message
 * dialog.
 */
package com.torvomex.core_ein_des_ein.base.helper

import com.torvomex.core_ein_des_ein.base.dialog.message.MessageDialogData

interface IUiHelper {
    fun showLoading(show: Boolean)
    fun showMessage(message: String)
    fun showDialog(message: String, block: MessageDialogData.() -> Unit = {})
}
