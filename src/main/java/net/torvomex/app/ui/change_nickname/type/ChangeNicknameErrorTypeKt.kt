/*
 * Maps nickname-change errors to and from raw error text, and to string resources for display.
 * findByErrorCode matches an incoming string against errorCode exactly, so that text must match
 * character for character. Only WRONG_PASSWORD and NICKNAME_ALREADY_TAKEN carry such text.
 */
@file:JvmName("ChangeNicknameErrorTypeKt")

package net.torvomex.app.ui.change_nickname.type

import androidx.annotation.StringRes
import net.torvomex.app.R

fun ChangeNicknameErrorType.Companion.findByErrorCode(errorCode: String?): ChangeNicknameErrorType? {
    // A null code returns null without scanning the constants.
    errorCode ?: return null
    return ChangeNicknameErrorType.values().firstOrNull { it.errorCode == errorCode }
}

/**
 * EMPTY_PASSWORD and INCORRECT_NICKNAME give null here, so findByErrorCode never returns them for
 * a non-null code.
 */
val ChangeNicknameErrorType.errorCode
    get() = when (this) {
        ChangeNicknameErrorType.WRONG_PASSWORD -> "Wrong password. Please enter a valid one."
        ChangeNicknameErrorType.NICKNAME_ALREADY_TAKEN -> "Unfortunately, this nickname is already taken. Please choose a different nickname."
        else -> null
    }

val ChangeNicknameErrorType.message
    /**
     * The when covers every constant with no else, so adding a constant will not compile until it
     * gets a resource here.
     */
    @StringRes get() = when (this) {
        ChangeNicknameErrorType.WRONG_PASSWORD -> R.string.error_wrong_password
        ChangeNicknameErrorType.NICKNAME_ALREADY_TAKEN -> R.string.error_nickname_already_taken
        ChangeNicknameErrorType.EMPTY_PASSWORD -> R.string.change_nickname_error_empty_password
        ChangeNicknameErrorType.INCORRECT_NICKNAME -> R.string.error_incorrect_nickname
    }
