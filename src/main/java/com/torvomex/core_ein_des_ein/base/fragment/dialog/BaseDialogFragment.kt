/*
 * Base dialog fragment whose show adds it under its getFragmentTag tag only when the manager holds
 * no fragment with that tag.
 */
package com.torvomex.core_ein_des_ein.base.fragment.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.torvomex.core_ein_des_ein.extensions.getFragmentTag

abstract class BaseDialogFragment : DialogFragment() {

    fun show(manager: FragmentManager) {
        val tag = getFragmentTag()
        if (manager.findFragmentByTag(tag) == null) super.show(manager, tag)
    }

}
