/*
 * Screen listing bookmarked posts. initUI sends guests to the authorization screen, starts a fetch
 * and attaches the adapter, while onBindStates observes the view model's bookmarks. Each emission
 * replaces the adapter list and switches between the list and an empty-state panel. Tapping a post
 * opens PostActivity, and the empty panel's button moves MainActivity to the home tab.
 */
package net.torvomex.app.ui.favorite

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visible
import kotlin.LazyThreadSafetyMode
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.databinding.FFavoritesBinding
import net.torvomex.app.ui.favorite.adapter.BookmarksAdapter
import net.torvomex.app.ui.favorite.adapter.listener.BookmarksAdapterListener
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.viewdata.data.enums.DefaultMenuItemType
import net.torvomex.viewdata.data.models.post.PostViewData
import androidx.fragment.app.Fragment

class FavoriteFragment : BaseMVVMFragment<BookmarksViewModel>(R.layout.f_favorites, BookmarksViewModel::class) {

    /**
     * Bound to the fragment's view, so it is usable only while that view exists.
     */
    private val binding by viewBinding { fragment: Fragment -> FFavoritesBinding.bind(fragment.requireView()) }

    /**
     * Kept across view recreation and reattached to the list in initUI.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BookmarksAdapter(object : BookmarksAdapterListener {
            override fun onItemClicked(post: PostViewData) {
                openPost(post)
            }
        })
    }

    private val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) { UserRoleUiHelper(requireContext()) }

    override fun initUI() {
        // The fetch below still runs after a guest is redirected.
        userRoleHelper.openAuthorizeScreenIfGuest()
        viewModel.fetchBookmarks()
        binding.contentView.adapter = adapter
    }

    override fun onBindStates() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.observe(viewModel.bookmarksState, ::setBookmarks)
    }

    /**
     * An empty list shows the empty panel; any other list hides it and shows the content view.
     */
    private fun setBookmarks(bookmarks: List<PostViewData>) {
        adapter.setList(bookmarks)
        if (bookmarks.isEmpty()) showEmptyList()
        else if (bookmarks.isNotEmpty()) {
            with(binding) {
                layoutError.errorContent.gone()
                contentView.visible()
            }
        }
    }

    private fun showEmptyList() {
        with(binding) {
            contentView.gone()
            with(layoutError) {
                errorIcon.setImageResource(R.drawable.ic_bookmark_blue)
                errorTitle.setText(R.string.error_empty_favorites_title)
                errorDescription.setText(R.string.error_empty_favorites_description)
                retry.setText(R.string.home_button)
                errorContent.visible()
                // The retry button is reused as a home button; outside MainActivity the safe cast
                // makes the tap do nothing.
                retry.setDebounceOnClickListener {
                    (activity as? MainActivity)?.navigateTo(DefaultMenuItemType.MENU_ITEM_HOME.value)
                }
            }
        }
    }
    private fun openPost(post: PostViewData) {
        val intent = Intent(activity, PostActivity::class.java)
        // Passes the post id and a local flag of true under these keys.
        intent.putExtra("post_id", post.id)
        intent.putExtra("local", true)
        startActivity(intent)
    }

    companion object {
        const val TAG = "tag_favorite"
        fun newInstance() = FavoriteFragment()
    }
}
