/*
 * A dialog for picking a playlist to add a post to, or for starting a new playlist. The caller
 * sets parent, the post through setModel and the options through setPlaylists. A tap on a row
 * passes that playlist and the post to parent.addInPlayList, the create button calls
 * parent.showCreatePlaylistDialog, and either action closes the dialog.
 */
package net.torvomex.app.ui.playlists

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import net.torvomex.app.R
import net.torvomex.app.databinding.PlaylistsBinding
import net.torvomex.app.ui.BaseDialogFragment
import net.torvomex.app.ui.post.interfaces.IDialogPresenter
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData
import net.torvomex.viewdata.data.models.post.PostViewData

class PlayListsDialogFragment: BaseDialogFragment(), PlayListsDialogContract.View {
    private var newModel: PostViewData? = null
    var parent: IDialogPresenter? = null
    private var binding: PlaylistsBinding? = null
    /**
     * Built with the fragment, so setPlaylists works even before the dialog view exists.
     */
    private var adapter: UniversalRecyclerViewAdapter<PlaylistViewData, BindingAction<PlaylistViewData>>? =
        UniversalRecyclerViewAdapter(3, R.layout.i_play_list_option)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system recreates has lost its post and parent, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = PlaylistsBinding.inflate(LayoutInflater.from(activity))
        binding!!.playList.adapter = adapter
        // The clicked position indexes the adapter's data, so it must match the list last passed
        // to setPlaylists.
        ItemClickSupport.addTo(binding!!.playList).setOnItemClickListener { _, position, _ ->
            parent!!.addInPlayList(adapter!!.data[position] as PlaylistViewData, newModel!!)
            dismiss()
        }
        binding!!.createPlayListBtn.setOnClickListener {
            parent!!.showCreatePlaylistDialog()
            dismiss()
        }
        return AlertDialog.Builder(requireActivity())
            .setView(binding!!.root)
            .create()
    }

    fun setPlaylists(playlists: List<PlaylistViewData>?) {
        // A null list leaves the current rows as they are.
        playlists?.let { adapter?.setData(it) }
    }

    fun setModel(model: PostViewData?) {
        this.newModel = model
    }
}
