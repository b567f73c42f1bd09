package com.torvomex.core_ein_des_ein.extensions

import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The tag dialogs are shown under: the fragment's simple class name.
 */
fun Fragment.getFragmentTag(): String = this::class.java.simpleName

/**
 * Looks the view up in the fragment's view; null before onCreateView and after onDestroyView.
 */
fun Fragment.findViewById(@IdRes id: Int): View? = view?.findViewById(id)

/**
 * Hides the keyboard of the focused view of the activity, or else of the fragment's view.
 */
fun Fragment.hideKeyboard() {
    (activity?.currentFocus ?: view)?.hideKeyboard()
}

/**
 * Lets the activity window take touches or ignore them all (for example while loading).
 */
fun Fragment.setTouchableState(isTouchable: Boolean) {
    val window = activity?.window ?: return
    if (isTouchable) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }
}
