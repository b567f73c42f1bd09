/*
 * Carries the one required argument of the forgot-password message screen, its
 * ForgotPasswordMessageScreen type, to and from a Bundle under the key "type". toBundle writes it
 * the same way the forgot-password action does. fromBundle rejects a missing or null value with
 * IllegalArgumentException.
 */
package net.torvomex.app.ui.authorization.forgot_password.message

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic
import net.torvomex.app.ui.authorization.forgot_password.message.type.ForgotPasswordMessageScreen

public data class ForgotPasswordMessageFragmentArgs(
  public val type: ForgotPasswordMessageScreen
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class that is both is written as Parcelable; fromBundle
    // reads either kind back with the same get.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ForgotPasswordMessageFragmentArgs {
      // Lets the Bundle unparcel the value with the app's classes rather than a default loader.
      bundle.setClassLoader(ForgotPasswordMessageFragmentArgs::class.java.classLoader)
      val __type : ForgotPasswordMessageScreen?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(ForgotPasswordMessageScreen::class.java) ||
            Serializable::class.java.isAssignableFrom(ForgotPasswordMessageScreen::class.java)) {
          // A stored value of another class fails this cast with ClassCastException, not with the
          // argument errors below.
          __type = bundle.get("type") as ForgotPasswordMessageScreen?
        } else {
          throw UnsupportedOperationException(ForgotPasswordMessageScreen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key may be present with a null value, which the non-null property cannot hold.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return ForgotPasswordMessageFragmentArgs(__type)
    }
  }
}
