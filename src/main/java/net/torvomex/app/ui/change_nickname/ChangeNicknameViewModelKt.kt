/*
 * Accepts non-empty nicknames made only of ASCII letters, digits and dots, so "a.b1" passes and
 * "a_b" fails.
 */
@file:JvmName("ChangeNicknameViewModelKt")

package net.torvomex.app.ui.change_nickname

internal fun String.isNicknameCorrect(): Boolean = matches(Regex("^[a-zA-Z0-9.]+$"))
