/*
 * Bundles a TextView, an action id and a KeyEvent as one value.
 */
package com.quarivo.core.extensions.dto

import android.view.KeyEvent
import android.widget.TextView

internal data class EditorAction(
    val textView: TextView,
    val actionId: Int,
    val keyEvent: KeyEvent,
)
