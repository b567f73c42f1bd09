/*
 * Builds the navigation actions that leave the set-new-password screen. Each factory returns a
 * NavDirections whose action id picks the destination and whose arguments bundle carries its
 * parameters. The route back to this same screen is delegated to NavGraphAuthorizationDirections.
 * The constructor is private, so the companion's functions are the only way in.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import kotlin.Int
import kotlin.String
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import net.torvomex.app.NavGraphAuthorizationDirections
import net.torvomex.app.R
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen

public class SetNewPasswordFragmentDirections private constructor() {
  private data class FromSetNewPasswordToForgotPasswordMessage(
    public val type: ForgotPasswordMessageScreen
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.from_set_new_password_to_forgot_password_message

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The screen type goes into the bundle under "type" as a Parcelable when its class
      // implements Parcelable, and as a Serializable when it implements Serializable instead. A
      // type with neither makes getArguments throw UnsupportedOperationException at the moment the
      // navigation runs.
      if (Parcelable::class.java.isAssignableFrom(ForgotPasswordMessageScreen::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ForgotPasswordMessageScreen::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(ForgotPasswordMessageScreen::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    public fun fromSetNewPasswordToForgotPasswordMessage(type: ForgotPasswordMessageScreen): NavDirections = FromSetNewPasswordToForgotPasswordMessage(type)

    public fun globalToSetNewPassword(login: String, key: String): NavDirections =
        NavGraphAuthorizationDirections.globalToSetNewPassword(login, key)
  }
}
