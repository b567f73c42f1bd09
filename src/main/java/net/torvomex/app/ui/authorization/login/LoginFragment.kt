/*
 * Login screen: inflates the login layout, attaches itself to the injected presenter from
 * onViewCreated until onDestroyView, and wires buttons to navigation or presenter calls. A log-in
 * request goes out only when the local email and password checks pass. The returned Disposable is
 * kept so the request is disposed with the view. When the presenter calls proceedFurther, the host
 * activity is told to proceed.
 */
package net.torvomex.app.ui.authorization.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import io.reactivex.disposables.Disposable
import net.torvomex.app.R
import net.torvomex.app.databinding.FLoginBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.extension.setupForPassword
import org.koin.android.ext.android.inject

class LoginFragment : BaseFragment(), LoginContract.View {

    private lateinit var binding: FLoginBinding
    /**
     * Holds the most recent log-in request, disposed in onDestroyView.
     */
    private var logInDisposable: Disposable? = null

    private val presenter: LoginContract.Presenter by inject()
    /**
     * NONE skips locking; the controller is only read from click listeners here.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeView(this)
        subscribeToEvents()
    }

    override fun onDestroyView() {
        // Disposed before dropView, so the pending log-in is stopped while the presenter still
        // holds this view.
        logInDisposable?.dispose()
        presenter.dropView()
        super.onDestroyView()
    }

    private fun subscribeToEvents() {
        binding.btnSignUp.setDebounceOnClickListener {
            val directions = LoginFragmentDirections.actionLoginFragmentToRegistrationFragment()
            navController.navigate(directions)
        }
        binding.btnLogIn.setDebounceOnClickListener {
            if (validateFields()) {
                logInDisposable = presenter.logInUser(
                    binding.tietEmail.text.toString(),
                    binding.tietPassword.text.toString()
                )
            }
        }
        binding.btnResumeAnonymous.setDebounceOnClickListener {
            presenter.proceedAnonymous()
        }
        binding.btnForgotPassword.setDebounceOnClickListener {
            val directions = LoginFragmentDirections.fromLoginToForgotPassword()
            navController.navigate(directions)
        }
        // Focus clears the field's error, and leaving the field re-runs validateFields. Because
        // that checks both fields, leaving the email field can also flag the password.
        binding.tietEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.tilEmail.error = null
            } else {
                validateFields()
            }
        }
        binding.tilPassword.setupForPassword()
        binding.tietPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.tilPassword.error = null
            } else {
                validateFields()
            }
        }
    }

    /**
     * Stops at the first failing field, so with both fields empty only the email error is set and
     * the password error keeps its earlier state.
     */
    private fun validateFields(): Boolean {
        if (!presenter.isEmailValid(binding.tietEmail.text.toString())) {
            binding.tilEmail.error = getString(R.string.feedback_error_email)
            return false
        } else {
            binding.tilEmail.error = null
        }
        if (!presenter.isPasswordValid(binding.tietPassword.text.toString())) {
            binding.tilPassword.error = getString(R.string.error_password)
            return false
        } else {
            binding.tilPassword.error = null
        }
        return true
    }

    /**
     * The safe cast means nothing happens if the host is not an AuthorizeActivity.
     */
    override fun proceedFurther() {
        (requireActivity() as? AuthorizeActivity)?.proceed()
    }
}
