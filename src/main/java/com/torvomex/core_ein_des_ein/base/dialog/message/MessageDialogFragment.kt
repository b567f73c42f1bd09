package com.torvomex.core_ein_des_ein.base.dialog.message

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import com.torvomex.core_ein_des_ein.base.fragment.dialog.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Alert with a message, an optional title and up to two buttons. Without a positive text the
 * positive button reads OK. The texts live in the arguments; the listeners don't, so a dialog
 * recreated by the system closes without running them.
 */
class MessageDialogFragment : BaseDialogFragment() {

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    fun setPositiveListener(listener: DialogInterface.OnClickListener) {
        positiveListener = listener
    }

    fun setNegativeListener(listener: DialogInterface.OnClickListener) {
        negativeListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setMessage(args.getString(MESSAGE_ARG))
            .setPositiveButton(
                args.getString(POSITIVE_ARG) ?: getString(android.R.string.ok),
                positiveListener
            )
        args.getString(TITLE_ARG)?.let { builder.setTitle(it) }
        args.getString(NEGATIVE_ARG)?.let { builder.setNegativeButton(it, negativeListener) }
        return builder.create()
    }

    companion object {
        private const val TITLE_ARG = "TITLE_ARG"
        private const val MESSAGE_ARG = "MESSAGE_ARG"
        private const val POSITIVE_ARG = "POSITIVE_ARG"
        private const val NEGATIVE_ARG = "NEGATIVE_ARG"

        fun newInstance(
            title: String?,
            message: String,
            positive: String?,
            negative: String?
        ): MessageDialogFragment = MessageDialogFragment().apply {
            arguments = bundleOf(
                TITLE_ARG to title,
                MESSAGE_ARG to message,
                POSITIVE_ARG to positive,
                NEGATIVE_ARG to negative
            )
        }
    }
}
