package com.torvomex.core_ein_des_ein.base.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.torvomex.core_ein_des_ein.extensions.hideKeyboard
import com.torvomex.core_ein_des_ein.extensions.isKeyboardOpen

/**
 * Fragment with its layout set in the constructor. initUI runs on every new view.
 */
abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    /**
     * Sets up the freshly created view.
     */
    open fun initUI() {}

    /**
     * Runs [action] instead of the default back handling while the view exists. A disabled
     * callback leaves back as it is.
     */
    protected fun attachBackPressCallback(enabled: Boolean = true, action: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, enabled) {
            action()
        }
    }

    /**
     * The first back closes an open keyboard; otherwise the navigation back stack is popped.
     */
    fun hideKeyboardOrPopBackStack() {
        val view = view
        if (view != null && view.isKeyboardOpen()) {
            hideKeyboard()
        } else {
            findNavController().popBackStack()
        }
    }
}
