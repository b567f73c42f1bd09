/*
 * Maps each ChangePasswordFields value to its input layout in the binding, so the fragment can
 * mark the blank fields the view model reports.
 */
@file:JvmName("ChangePasswordFragmentKt")

package net.torvomex.app.ui.change_password

import com.google.android.material.textfield.TextInputLayout
import net.torvomex.app.databinding.FragmentChangePasswordBinding
import net.torvomex.app.ui.change_password.type.ChangePasswordFields

fun ChangePasswordFields.get(binding: FragmentChangePasswordBinding): TextInputLayout {
    // The when is exhaustive, so a new field constant needs a layout here.
    return when (this) {
        ChangePasswordFields.OLD_PASSWORD -> binding.tilCurrentPassword
        ChangePasswordFields.NEW_PASSWORD -> binding.tilNewPassword
        ChangePasswordFields.NEW_PASSWORD_CONFIRMATION -> binding.tilNewPassword2
    }
}
