/*
 * Shows loading, snackbar and message-dialog feedback for an activity or a fragment, using the
 * fragment manager of whichever it was built from. The loading dialog is built on its first show
 * and then reused by later show and hide calls. As a lifecycle observer, it dismisses that dialog
 * in onDestroy, but only if the helper has been added to a lifecycle. showDialog turns the
 * caller's configuration block into a MessageDialogFragment whose buttons run the configured
 * actions.
 */
package com.torvomex.core_ein_des_ein.base.helper

import android.app.Activity
import android.view.View
import android.view.Window

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.torvomex.core_ein_des_ein.R
import com.torvomex.core_ein_des_ein.base.dialog.message.MessageDialogData
import com.torvomex.core_ein_des_ein.base.dialog.message.MessageDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import timber.log.Timber

class UiHelper private constructor(
    private val activity: Activity,
    private val fragmentManager: FragmentManager
) :
    IUiHelper, DefaultLifecycleObserver {

    private var loadingDialog: AlertDialog? = null
    private var lastMessage: Snackbar? = null

    /**
     * Uses the child fragment manager, so message dialogs are added to the fragment rather than to
     * its host activity.
     */
    constructor(fragment: Fragment) : this(
        fragment.requireActivity(),
        fragment.childFragmentManager
    )

    constructor(activity: FragmentActivity): this(activity, activity.supportFragmentManager)

    override fun showLoading(show: Boolean) {
        Timber.d("Loading:> $show")
        if (show) showLoadingDialog() else hideLoadingDialog()
    }

    private fun showLoadingDialog() {
        // An existing dialog is shown again; only the first call builds it, and buildLoading shows
        // the new dialog itself.
        loadingDialog?.show() ?: buildLoading()
    }

    private fun hideLoadingDialog() {
        // Does nothing before the first show.
        loadingDialog?.dismiss()
    }

    private fun buildLoading() {
        val materialDialog = MaterialAlertDialogBuilder(activity)
            .setView(R.layout.dialog_loading)
            .setCancelable(false)
            .create()

        // With no title and a transparent window background, only the dialog_loading layout is
        // visible.
        materialDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        materialDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        materialDialog.show()

        loadingDialog = materialDialog
    }

    override fun showMessage(message: String) {
        // Held here: the snackbar manager keeps a queued snackbar only weakly, so one that waits
        // for the previous message to leave could otherwise be collected and never shown.
        lastMessage = Snackbar.make(
            activity.window.decorView.findViewById<View>(android.R.id.content)!!,
            message,
            Snackbar.LENGTH_LONG
        )
            .apply { show() }
    }

    override fun showDialog(message: String, block: MessageDialogData.() -> Unit) {
        buildDialog(message, block).show(fragmentManager)
    }

    private fun buildDialog(
        message: String,
        block: MessageDialogData.() -> Unit
    ): MessageDialogFragment {
        // Defaults in MessageDialogData stay in place unless the block changes them.
        val data = MessageDialogData().apply(block)

        val dialog = MessageDialogFragment.newInstance(data.title, message, data.positive, data.negative)

        // Both actions are nullable; a null action makes that listener do nothing.
        dialog.setNegativeListener { _, _ -> data.negativeAction?.invoke() }

        dialog.setPositiveListener { _, _ -> data.positiveAction?.invoke() }

        dialog.isCancelable = data.cancelable

        return dialog
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        hideLoadingDialog()
    }

}
