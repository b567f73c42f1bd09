/*
 * Shows a registration screen that collects a nickname, email, password and confirmation, and
 * checks them through the presenter. Valid input goes to the presenter's registerUser. The
 * Disposable it returns is kept in compositeDisposable and released in onStop. Each text field
 * clears its own error when it gains focus and reruns the whole validation when it loses focus.
 * The accept checkbox gets two clickable phrases that open pages in a Custom Tab. When
 * registration succeeds, the presenter calls successfullRegister, which hands control to the
 * hosting AuthorizeActivity.
 */
package net.torvomex.app.ui.authorization.registration

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.findNavController
import com.torvomex.core_ein_des_ein.extensions.text
import io.reactivex.disposables.CompositeDisposable
import net.torvomex.app.R
import net.torvomex.app.databinding.FRegistrationBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.authorization.activity.AuthorizeActivity
import net.torvomex.app.ui.extension.setupForPassword
import net.torvomex.app.utils.makeLinks
import org.koin.android.ext.android.inject

class RegistrationFragment : BaseFragment(), RegistrationContract.View {

    private val presenter: RegistrationContract.Presenter by inject()
    /**
     * Uses clear() rather than dispose() in onStop, so the container still accepts new
     * subscriptions after the fragment restarts.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FRegistrationBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FRegistrationBinding.inflate(inflater, container, false)

        binding.cbAccept.makeLinks(
                Pair(getString(R.string.terms_of_service), View.OnClickListener {
                    openLinkInBrowser("https://publisher.example/impressum/")
                }),
                Pair(getString(R.string.privacy_policy), View.OnClickListener {
                    openLinkInBrowser("https://publisher.example/datenschutz/")
                })
        )

        return binding.root
    }

    /**
     * Uses a default Custom Tab; if the fragment is detached and activity is null, the click does
     * nothing.
     */
    private fun openLinkInBrowser(link: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        activity?.let { customTabsIntent.launchUrl(it, Uri.parse(link)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches this view before any click listener exists, so a sign-up can never reach a
        // presenter without a view.
        presenter.takeView(this)

        subscribeEvents()
    }

    private fun subscribeEvents() {
        binding.btnLogIn.setOnClickListener {
           findNavController().navigate(
               RegistrationFragmentDirections.actionRegistrationFragmentToLoginFragment()
           )
        }

        binding.btnSignUp.setOnClickListener {
            // A failed check leaves its error text visible and makes no registerUser call.
            if (!validateFields()) return@setOnClickListener

            val displayName = binding.tietNickname.text()
            val email = binding.tietEmail.text.toString()
            val password = binding.tietPassword.text.toString()

            // Tracking the Disposable lets onStop cancel a pending registration.
            compositeDisposable.add(presenter.registerUser(displayName, email, password))
        }


        // Leaving the field runs every check in order, so leaving email with an empty nickname
        // marks the nickname, not the email.
        binding.tietEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.tilEmail.error = null
            else validateFields()
        }

        binding.tietPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.tilPassword.error = null
            else validateFields()
        }

        binding.tilPassword.setupForPassword()
        binding.tilConfirmPassword.setupForPassword()
        binding.tietConfirmPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.tilConfirmPassword.error = null
            else validateFields()
        }
    }

    /**
     * Returns at the first failed check. For example, with a valid nickname and a bad email, only
     * the email error is set, and password errors from an earlier run stay as they were.
     */
    private fun validateFields(): Boolean {
        when (presenter.isNicknameValid(binding.tietNickname.text())) {
            true -> binding.tilNickname.error = null
            false -> {
                binding.tilNickname.error = getString(R.string.error_field_must_be_not_empty)
                return false
            }
        }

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

        val pass1 = binding.tietPassword.text.toString()
        val pass2 = binding.tietConfirmPassword.text.toString()
        // A mismatch marks both password fields, even though the password itself passed its own
        // check.
        if (!pass1.equals(pass2)) {
            binding.tilPassword.error = getString(R.string.error_password_not_match)
            binding.tilConfirmPassword.error = getString(R.string.error_password_not_match)
            return false
        } else {
            binding.tilPassword.error = null
            binding.tilConfirmPassword.error = null
        }

        // Terms must be accepted before registering
        if (!binding.cbAccept.isChecked) {
            // The checkbox gets no error text; only focus moves to it.
            binding.cbAccept.requestFocus()
            return false
        }

        return true
    }

    /**
     * The safe cast means nothing happens if the host activity is not an AuthorizeActivity.
     */
    override fun successfullRegister() {
        (this.requireActivity() as? AuthorizeActivity)?.proceed()
    }

    override fun onStop() {
        super.onStop()
        // Drops any in-flight registration, so its result cannot call back into a stopped view.
        compositeDisposable.clear()
    }
}
