/*
 * Base class for bottom-sheet dialogs that inflate the layout given by resource ID and expose the
 * sheet's behavior so subclasses can change its state. show adds the sheet under its
 * getFragmentTag tag only when the manager has no fragment with that tag. The behavior is read
 * lazily from the dialog, so setState works only once the dialog has been created.
 */
package com.torvomex.core_ein_des_ein.base.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager

import com.torvomex.core_ein_des_ein.extensions.getFragmentTag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment(@LayoutRes private val layoutResourceId: Int) :
    BottomSheetDialogFragment() {

    protected val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
            by lazy { (dialog as BottomSheetDialog).behavior }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResourceId, container, false)
    }

    fun show(manager: FragmentManager) {
        val tag = getFragmentTag()
        // Skipped when a fragment with this tag is already found in the manager.
        if (manager.findFragmentByTag(tag) == null) super.show(manager, tag)
    }

    protected fun setState(state: Int) {
        bottomSheetBehavior.state = state
    }
}
