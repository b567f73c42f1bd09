/*
 * Shows a single SpecifyPlayListFragment under a toolbar and hands it the launching intent's
 * extras as its arguments. The fragment is looked up by a fixed tag, so it is created only when
 * the fragment manager does not already hold one. Back presses, including the toolbar's up arrow,
 * first ask the fragment to leave fullscreen. Only when it is not in fullscreen does the default
 * back handling run.
 */
package net.torvomex.app.ui.specify_playlist.activities

import android.os.Bundle
import android.view.MenuItem
import net.torvomex.app.R
import net.torvomex.app.databinding.ActivityPostBinding
import net.torvomex.app.ui.BaseActivity
import net.torvomex.app.ui.specify_playlist.SpecifyPlayListFragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope

class SpecPlayListActivity : BaseActivity(), AndroidScopeComponent {

    /**
     * Koin scope tied to the activity-retained lifetime, so it outlives recreation of this
     * activity instance.
     */
    override val scope by activityRetainedScope()

    private lateinit var binding: ActivityPostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize Toolbar
        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        applyInsets()

        val tag = "tag_play_list_item"
        val frag = supportFragmentManager.findFragmentByTag(tag)

        // After recreation the manager restores the tagged fragment itself, and adding another
        // here would stack a duplicate.
        if (frag == null) {
            val fragment = SpecifyPlayListFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    override fun onBackPressed() {
        // This tag must match the one used when the fragment is added in onCreate, or fullscreen
        // handling is skipped.
        val fragment = supportFragmentManager.findFragmentByTag("tag_play_list_item")
        if (fragment != null && fragment is SpecifyPlayListFragment) {
            if (fragment.isInFullscreen()) {
                fragment.toggledFullscreen(false)
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is routed through onBackPressed so it also exits fullscreen first, and the
            // superclass result is still returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
