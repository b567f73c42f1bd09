/*
 * Navigation actions from the registration screen: back to login without arguments, or on to the
 * set-new-password screen through the authorization graph's global action with login and key.
 */
package net.torvomex.app.ui.authorization.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import kotlin.String
import net.torvomex.app.NavGraphAuthorizationDirections
import net.torvomex.app.R

public class RegistrationFragmentDirections private constructor() {
  public companion object {
    public fun actionRegistrationFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationFragment_to_loginFragment)

    public fun globalToSetNewPassword(login: String, key: String): NavDirections =
        NavGraphAuthorizationDirections.globalToSetNewPassword(login, key)
  }
}
