/*
 * Navigation actions from the login screen: registration and forgot password carry no arguments,
 * and the route to the set-new-password screen hands login and key to the authorization graph's
 * global action.
 */
package net.torvomex.app.ui.authorization.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import kotlin.String
import net.torvomex.app.NavGraphAuthorizationDirections
import net.torvomex.app.R

public class LoginFragmentDirections private constructor() {
  public companion object {
    public fun actionLoginFragmentToRegistrationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_registrationFragment)

    public fun fromLoginToForgotPassword(): NavDirections =
        ActionOnlyNavDirections(R.id.from_login_to_forgot_password)

    public fun globalToSetNewPassword(login: String, key: String): NavDirections =
        NavGraphAuthorizationDirections.globalToSetNewPassword(login, key)
  }
}
