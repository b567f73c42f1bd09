package net.torvomex.app.ui.post.activities

import android.os.Bundle
import android.view.MenuItem
import net.torvomex.app.R
import net.torvomex.app.databinding.ActivityPostBinding
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.post.PostFragment
import net.torvomex.app.utils.services.advertising.IAdvertisingManager
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope

/**
 * Hosts one PostFragment, which gets this activity's extras (post_id, post_type, local,
 * post_info, post_link) as its arguments, and the bottom ad banner.
 */
class PostActivity : BaseActivity(), AndroidScopeComponent {

    override val scope by activityRetainedScope()

    private lateinit var binding: ActivityPostBinding

    private val advertisingService: IAdvertisingManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        applyInsets()

        // After a configuration change the fragment manager restores the tagged fragment.
        if (supportFragmentManager.findFragmentByTag(TAG_POST) == null) {
            val fragment = PostFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, TAG_POST)
                .commit()
        }
    }

    override fun showHaveNotPurchasedSubscription() {
        advertisingService.showBottomBanner(this, binding.layoutContentMain.adBannerView)
    }

    override fun showHavePurchasedSubscription() {
        advertisingService.hideBottomBanner(binding.layoutContentMain.adBannerView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow takes the back path, so the post screen leaves fullscreen first.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG_POST = "tag_post"
    }
}
