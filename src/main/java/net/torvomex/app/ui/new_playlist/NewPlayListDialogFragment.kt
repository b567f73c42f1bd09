/*
 * Shows a dialog with one text field and Create and Cancel buttons, and passes a non-blank name to
 * the callback given at construction. The text watcher copies every edit into text, onClick reads
 * it when a button is pressed, and onDismiss clears it. Because text is cleared on dismissal, one
 * instance can be shown again without carrying over an earlier name. The fragment itself listens
 * to both buttons.
 */
package net.torvomex.app.ui.new_playlist

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import net.torvomex.app.R
import net.torvomex.app.ui.BaseDialogFragment

/**
 * The default is a no-op callback, so a dialog built without one accepts input and does nothing
 * with it.
 */
class NewPlayListDialogFragment(
    private val createPlayList: (String) -> Unit = {},
) : BaseDialogFragment(), NewPlayListContract.View, DialogInterface.OnClickListener {

    companion object {
        const val TAG = "NewPlayListDialogFragment"
    }

    // Holds the latest field content exactly as typed, without trimming; it is null until the
    // first edit and again after dismissal.
    private var text: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system recreates has lost the callback it was made with, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_play_list, null)
        view.findViewById<EditText>(R.id.edtName)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                text = s.toString()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(view)
            .setTitle(R.string.create_playlist)
            .setPositiveButton(getString(R.string.create), this)
            .setNegativeButton(getString(R.string.cancel), this)
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, 0)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // AlertDialog buttons also close the dialog after this listener returns, so both branches
        // end in dismissal.
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                dismiss()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                text?.let {
                    // Blank input is ignored, but the callback gets the untrimmed text: "  " sends
                    // nothing, while " Rock " is passed as " Rock ".
                    if (it.trim().isNotEmpty()) {
                        createPlayList.invoke(it)
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reset before the superclass handles dismissal, so the next showing starts from null even
        // if the user makes no edit.
        text = null
        super.onDismiss(dialog)
    }
}
