/*
 * Builds a navigation action, which other screens' directions also hand out, that leads to the
 * set-new-password destination and carries a login and a key.
 */
package net.torvomex.app

import android.os.Bundle
import androidx.navigation.NavDirections
import kotlin.Int
import kotlin.String

public class NavGraphAuthorizationDirections private constructor() {
  private data class GlobalToSetNewPassword(
    public val login: String,
    public val key: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.global_to_set_new_password

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The values travel in the Bundle under the keys "login" and "key", so whoever reads them
      // must use the same names.
      result.putString("login", this.login)
      result.putString("key", this.key)
      return result
    }
  }

  public companion object {
    public fun globalToSetNewPassword(login: String, key: String): NavDirections =
        GlobalToSetNewPassword(login, key)
  }
}
