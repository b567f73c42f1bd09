/*
 * Turns a Material text field into a password input whose end icon toggles between masked and
 * plain text, and clears the layout's error on every edit. The toggle reads the field's current
 * transformation method to decide which way to switch, so icon and masking stay in step.
 */
package net.torvomex.app.ui.extension

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import com.torvomex.core_ein_des_ein.extensions.cursorToEnd
import com.google.android.material.textfield.TextInputLayout
import net.torvomex.app.R

fun TextInputLayout.setupForPassword() {
    editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    // Set after the input type, so it replaces the masking that type applies; the field starts
    // with plain text, matching the hide icon.
    editText?.transformationMethod = SingleLineTransformationMethod.getInstance()
    isEndIconVisible = true
    setEndIconDrawable(R.drawable.ic_hide_password)
    // Passes true while the text is masked, so each tap flips to the other state.
    setEndIconOnClickListener { hidePassword(editText?.transformationMethod is PasswordTransformationMethod) }
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            // Any edit drops a previously shown error message.
            error = null
        }

    })
}

/**
 * True unmasks the text and shows the hide icon; false masks it and shows the show icon.
 */
private fun TextInputLayout.hidePassword(isHidePassword: Boolean) {
    val drawable = if (isHidePassword) {
        editText?.transformationMethod = SingleLineTransformationMethod.getInstance()
        R.drawable.ic_hide_password
    } else {
        editText?.transformationMethod = PasswordTransformationMethod.getInstance()
        R.drawable.ic_show_password
    }
    setEndIconDrawable(drawable)
    // Puts the cursor back at the end after the transformation swap.
    editText?.let {
        it.cursorToEnd()
    }
}
