/*
 * Lists the user's playlists, reloading them from the view model on each resume and rendering
 * every non-null emitted list through the adapter. An empty list brings up an error panel. Its
 * button, like the toolbar add action, opens one shared name dialog wired to the view model's
 * create call. Clicking a row opens a detail fragment, or shows a message when that playlist is
 * empty, and each row's popup menu can delete the playlist.
 */
package net.torvomex.app.ui.playlist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.getMenuHost
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visible
import kotlinx.coroutines.flow.filterNotNull
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.databinding.FFavoritesBinding
import net.torvomex.app.ui.new_playlist.NewPlayListDialogFragment
import net.torvomex.app.ui.playlist.adapter.PlaylistAdapter
import net.torvomex.app.ui.playlist.adapter.listener.PlaylistActionListener
import net.torvomex.app.ui.specify_playlist.SpecifyPlayListFragment
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.playlist.isEmpty
import kotlin.LazyThreadSafetyMode

class PlayListFragment : BaseMVVMFragment<PlaylistViewModel>(
  R.layout.f_favorites,
  PlaylistViewModel::class
) {

  private val binding by viewBinding(FFavoritesBinding::bind)

  companion object {
    val TAG = "tag_playlist"
  }

  /**
   * One dialog instance is reused for every showing, so its callback stays bound to the view model
   * fetched on first use. NONE skips locking because only UI callbacks reach it.
   */
  private val newPlaylistDialog by lazy(LazyThreadSafetyMode.NONE) {
    NewPlayListDialogFragment(viewModel::createPlaylist)
  }

  private val userRoleHelper : IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
    UserRoleUiHelper(requireContext())
  }

  override fun initUI() {
    userRoleHelper.openAuthorizeScreenIfGuest()
    addMenuProvider()
    // The adapter is lazy, so this first access builds it together with its row listener.
    binding.contentView.adapter = adapter
  }

  override fun onBindStates() {
    // Collection is tied to the view lifecycle, and null states are filtered out, so updateList
    // only ever gets real lists.
    viewLifecycleOwner.lifecycleScope.observe(viewModel.playListsState.filterNotNull(), ::updateList)
  }

  private fun updateList(list: List<PlaylistViewData>) {
    when (list.isEmpty()) {
      true -> showEmptyList()
      false -> binding.layoutError.errorContent.gone()
    }
    // The adapter receives the list in both branches, including when it is empty.
    adapter.setNewList(list)
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every resume, including a return from the detail screen after it is popped off
    // the back stack.
    viewModel.updatePlaylists()
  }

  private fun showEmptyList() {
    with(binding.layoutError) {
      errorIcon.setImageResource(R.drawable.ic_list_blue)
      errorTitle.setText(R.string.error_empty_playlist_title)
      errorDescription.setText(R.string.error_empty_playlist_description)
      retry.setText(R.string.error_emtpy_playlist_button)
      errorContent.visible()
      // The click listener is set again each time the empty state appears, replacing the previous
      // one.
      retry.setDebounceOnClickListener {
        showDialogNewPlaylist()
      }
    }
  }

  private fun showDialogNewPlaylist() {
    newPlaylistDialog.show(childFragmentManager, "newPlaylistDialog")
  }

  private val adapter by lazy(LazyThreadSafetyMode.NONE) {
    PlaylistAdapter(createPlaylistActionListener())
  }

  private fun showMenu(view: View, playList: PlaylistViewData) {
    PopupMenu(activity, view).apply {
      menuInflater.inflate(R.menu.popup_menu_playlist, menu)
      setOnMenuItemClickListener { item ->
        when (item.itemId) {
          R.id.remove_playlist -> {
            viewModel.deletePlaylist(playList)
            true
          }
          else -> false
        }
      }
      show()
    }
  }


  private fun addMenuProvider() {
    // If getMenuHost gives null, no menu is added. Passing viewLifecycleOwner removes the provider
    // when the view is destroyed.
    getMenuHost()?.addMenuProvider(object : MenuProvider {
      override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_playlist, menu)
      }

      override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
          R.id.action_add_playlist -> {
            showDialogNewPlaylist()
            true
          }
          else -> false
        }
      }
    }, viewLifecycleOwner)
  }

  private fun openPostDetails(item: PlaylistViewData) {
    with(parentFragmentManager.beginTransaction()) {
      val fragment = SpecifyPlayListFragment()
      // bundleOf requires the item to be a type a Bundle can hold; it is stored under the key
      // playlist_arg.
      fragment.arguments = bundleOf("playlist_arg" to item)
      setReorderingAllowed(true)
      // The item id names both this back-stack entry and the fragment tag in replace below.
      addToBackStack(item.id)
      // Animations apply only to operations added after this call, so it must come before replace.
      // The four are enter, exit, pop enter and pop exit.
      setCustomAnimations(
        R.anim.slide_in_right,
        R.anim.slide_out_right,
        R.anim.slide_pop_in_right,
        R.anim.slide_pop_out_right
      )
      replace(R.id.fragment_container, fragment, item.id)
      commit()
    }
  }

  private fun createPlaylistActionListener() =
    object : PlaylistActionListener {
      override fun onThreeDotsClicked(view: View, item: PlaylistViewData) =
        showMenu(view, item)

      override fun onItemClicked(item: PlaylistViewData) {
        // This isEmpty is the imported check on a single playlist, not the collection size check
        // used in updateList.
        when (item.isEmpty()) {
          true -> uiHelper.showMessage(getString(R.string.play_list_empty))
          false -> openPostDetails(item)
        }
      }
    }
}
