/*
 * Carries the two navigation arguments of the set-new-password screen, login and key, to and from
 * a Bundle. toBundle writes both strings under the keys "login" and "key", and fromBundle reads
 * them back under the same keys, so the two must stay in step. fromBundle accepts a bundle only
 * when both keys are present and hold non-null values.
 */
package net.torvomex.app.ui.authorization.forgot_password.set_new_password

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.String
import kotlin.jvm.JvmStatic

public data class SetNewPasswordFragmentArgs(
  public val login: String,
  public val key: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("login", this.login)
    result.putString("key", this.key)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SetNewPasswordFragmentArgs {
      bundle.setClassLoader(SetNewPasswordFragmentArgs::class.java.classLoader)
      // A key that is present but maps to null and a key that is missing both throw
      // IllegalArgumentException, so a caller never gets an args object with an absent login; key
      // is checked the same way below.
      val __login : String?
      if (bundle.containsKey("login")) {
        __login = bundle.getString("login")
        if (__login == null) {
          throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
      }
      val __key : String?
      if (bundle.containsKey("key")) {
        __key = bundle.getString("key")
        if (__key == null) {
          throw IllegalArgumentException("Argument \"key\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"key\" is missing and does not have an android:defaultValue")
      }
      return SetNewPasswordFragmentArgs(__login, __key)
    }
  }
}
