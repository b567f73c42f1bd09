/*
 * Names the three password-change form inputs so errors can point at specific fields.
 */
package net.torvomex.app.ui.change_password.type

enum class ChangePasswordFields {
    OLD_PASSWORD,
    NEW_PASSWORD,
    NEW_PASSWORD_CONFIRMATION
}
