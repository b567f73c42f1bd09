/*
 * Helpers that set text with the caret at its end, focus the field and raise the soft keyboard,
 * clear it, and map one IME action to a callback.
 */
package com.torvomex.core_ein_des_ein.extensions

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.cursorToEnd() {
    val textLength: Int = text().length

    // Selection is moved only when there is text; an empty field keeps its caret where it was.
    if (textLength > 0) setSelection(textLength)
}

fun EditText.openKeyboard() {
    requestFocus()

    context.getInputMethodManager().toggleSoftInput(
        InputMethodManager.SHOW_IMPLICIT, 0,
    )
}

fun EditText.setTextWithCursorToEndAndOpen(text: String) {
    setTextWithCursorToEnd(text)
    if (isKeyboardNotOpen()) openKeyboard()
}

fun EditText.setTextWithCursorToEnd(text: String): String {
    this.setText(text)
    cursorToEnd()
    return ""
}

fun EditText.clearFocusAndText() {
    clearText()
    clearFocus()
}

fun EditText.onDone(action: () -> Unit) = onImeAction(EditorInfo.IME_ACTION_DONE, action)

fun EditText.onSearch(action: () -> Unit) = onImeAction(EditorInfo.IME_ACTION_SEARCH, action)

fun EditText.onImeAction(imeAction: Int, action: () -> Unit) {
    // Setting a new listener replaces any earlier one, so calling onDone then onSearch leaves only
    // search handled.
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == imeAction) {
            action()
            true
        } else {
            false
        }
    }
}
