@file:JvmName("StringUtils")

package net.torvomex.app.utils

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat

private const val PASSWORD_MIN_LENGTH = 6

/**
 * Parses the string as HTML, so entities and tags in server texts are rendered.
 */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.isEmailValidFormat(): Boolean =
    isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * At least PASSWORD_MIN_LENGTH characters and no blanks.
 */
fun String.isPasswordValidFormat(): Boolean =
    length >= PASSWORD_MIN_LENGTH && none { it.isWhitespace() }
