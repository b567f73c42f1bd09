/*
 * Login screen contract: the presenter validates email and password, signs in and returns a
 * Disposable the caller can dispose, or continues anonymously, and the view exposes
 * proceedFurther.
 */
package net.torvomex.app.ui.authorization.login

import io.reactivex.disposables.Disposable
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface LoginContract {
    interface View : BaseView {
        fun proceedFurther()
    }

    interface Presenter : BasePresenter<View> {
        fun isEmailValid(email: String): Boolean

        fun isPasswordValid(password: String): Boolean

        fun logInUser(email: String, password: String): Disposable

        fun proceedAnonymous()
    }
}
