/*
 * Enumerates the ways a nickname change can fail; the empty companion is a hook for extension
 * functions.
 */
package net.torvomex.app.ui.change_nickname.type

enum class ChangeNicknameErrorType {
    EMPTY_PASSWORD,
    INCORRECT_NICKNAME,
    NICKNAME_ALREADY_TAKEN,
    WRONG_PASSWORD,
    ;

    companion object
}
