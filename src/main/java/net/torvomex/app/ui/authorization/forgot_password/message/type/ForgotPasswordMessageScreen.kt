/*
 * Each constant bundles the title, body and button string resources for one message screen, plus
 * whether the fragment should attach its back-press callback.
 */
package net.torvomex.app.ui.authorization.forgot_password.message.type

import net.torvomex.app.R

enum class ForgotPasswordMessageScreen(
    val titleResId: Int,
    val bodyResId: Int,
    val buttonResId: Int,
    val isNeedBackPressCallback: Boolean = false,
) {

    EMAIL_SENT(
        titleResId = R.string.reset_password_title,
        bodyResId = R.string.password_reset_email_sent,
        buttonResId = R.string.back_to_home
    ),
    PASSWORD_SUCCESSFUL_CHANGED(
        titleResId = R.string.password_successful_changed_title,
        bodyResId = R.string.password_successful_changed_description,
        buttonResId = R.string.confirm,
        isNeedBackPressCallback = true
    ),
    /**
     * Reuses EMAIL_SENT's title but has its own body text.
     */
    RESET_TIME_EXPIRED(
        titleResId = R.string.reset_password_title,
        bodyResId = R.string.reset_time_expired,
        buttonResId = R.string.confirm,
        isNeedBackPressCallback = true
    )

}
