/*
 * Defines the registration screen's view and presenter pair: the presenter checks email, nickname
 * and password formats and starts registration, returning a Disposable the caller must manage, and
 * the view learns of success through successfullRegister.
 */
package net.torvomex.app.ui.authorization.registration

import io.reactivex.disposables.Disposable
import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface RegistrationContract {
    interface View: BaseView {
        fun successfullRegister()
    }
    interface Presenter: BasePresenter<View> {
        fun isEmailValid(email: String): Boolean
        fun isNicknameValid(nickname: String): Boolean
        fun isPasswordValid(password: String): Boolean
        fun registerUser(nickname: String, email: String, password: String): Disposable
    }
}
