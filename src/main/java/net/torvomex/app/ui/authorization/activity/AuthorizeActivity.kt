/*
 * Hosts the authorization navigation graph and, once told to proceed, replaces itself with
 * MainActivity. On creation it inflates the layout, hands itself to the injected presenter, then
 * checks whether it was launched with a password-reset link. If so, it reads the login and key
 * query parameters and navigates straight to the set-new-password destination. proceed copies the
 * launch intent's extras and data URI into the new intent, so MainActivity receives the same
 * payload or deep link.
 */
package net.torvomex.app.ui.authorization.activity

import android.content.Intent
import android.os.Bundle

import com.torvomex.core_ein_des_ein.extensions.lazyNavController

import net.torvomex.app.NavGraphAuthorizationDirections
import net.torvomex.app.R
import net.torvomex.app.databinding.ActivityAuthorizeBinding
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.authorization.forgot_password.ForgotPasswordFragment
import net.torvomex.app.ui.main.MainActivity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope
import org.koin.android.scope.AndroidScopeComponent

class AuthorizeActivity : BaseActivity(), AuthorizeContract.View, AndroidScopeComponent {
    override val scope: Scope by activityRetainedScope()

    private lateinit var binding: ActivityAuthorizeBinding
    private val presenter: AuthorizePresenter by inject()
    private val navController by lazyNavController(R.id.nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.takeView(this)
        tryOpenSetNewPassword()
    }

    /**
     * Extras and data are forwarded only when present, so a plain launch starts MainActivity with
     * an empty intent apart from the flag.
     */
    override fun proceed() {
        val intent = Intent(this, MainActivity::class.java)
        if (this.intent != null) {
            if (this.intent.extras != null) {
                val extras = this.intent.extras
                intent.putExtras(extras!!)
            }
            if (this.intent.data != null) {
                intent.data = this.intent.data
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
        // Finishing here keeps Back in MainActivity from returning to the authorization screens.
        finish()
    }

    private fun tryOpenSetNewPassword() {
        val launchIntent = intent
        if (launchIntent.data != null) {
            // Only data URIs beginning with the reset prefix are handled here; any other link is
            // left for proceed to forward to MainActivity.
            if (launchIntent.data.toString()
                    .startsWith(ForgotPasswordFragment.Companion.RESET_PASSWORD_LINK_PREFIX)
            ) {
                val login =
                    launchIntent.data?.getQueryParameter(ForgotPasswordFragment.Companion.RESET_PASSWORD_LOGIN_QUERY_PARAMETER)
                val key =
                    launchIntent.data?.getQueryParameter(ForgotPasswordFragment.Companion.RESET_PASSWORD_KEY_QUERY_PARAMETER)
                // A reset link missing either parameter is ignored, and the graph's normal start
                // destination stays shown.
                if (login == null || key == null) return
                val setNewPasswordDirection =
                    NavGraphAuthorizationDirections.globalToSetNewPassword(login, key)
                navController.navigate(setNewPasswordDirection)
            }
        }
    }
}
