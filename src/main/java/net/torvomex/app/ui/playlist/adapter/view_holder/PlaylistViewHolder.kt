/*
 * Binds one playlist to a row: a thumbnail, the title, a post-count line, and click handlers that
 * forward to the PlaylistActionListener the adapter passes in. newInstance inflates the row
 * layout, and the view binding is read from the holder's itemView when it is first used.
 */
package net.torvomex.app.ui.playlist.adapter.view_holder

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.stringRes
import com.bumptech.glide.Glide
import net.torvomex.app.R
import net.torvomex.app.databinding.IPlayListBinding
import net.torvomex.app.ui.playlist.adapter.listener.PlaylistActionListener
import net.torvomex.viewdata.data.models.playlist.PlaylistViewData

class PlaylistViewHolder(
    view: View,
    private val listener: PlaylistActionListener
) : BaseViewHolder<PlaylistViewData>(view) {

    private val binding by viewBinding<PlaylistViewHolder, IPlayListBinding> {
        IPlayListBinding.bind(it.itemView)
    }

    /**
     * Runs each time the holder is reused, so the listeners are set here to capture the item shown
     * now rather than one from an earlier bind.
     */
    override fun bind(item: PlaylistViewData) = with(binding) {
        loadThumbnail(item)
        mtvTitle.text = item.title
        mtvDescription.text = this@PlaylistViewHolder.stringRes(R.string.playlist_size, item.posts.size)

        menu.setDebounceOnClickListener {
            listener.onThreeDotsClicked(menu, item)
        }
        root.setDebounceOnClickListener {
            listener.onItemClicked(item)
        }
    }

    private fun IPlayListBinding.loadThumbnail(item: PlaylistViewData) {
        // Takes the first post that has an image: posts with urls null, "a", "b" give "a", and no
        // posts or no images at all give null.
        val imageUrl = item.posts.firstOrNull { it.imageUrl != null }?.imageUrl
        if (imageUrl == null) {
            // Clearing first cancels any load still pending from an earlier item, so it cannot
            // overwrite the fallback image.
            Glide.with(youtubeThumbnail).clear(youtubeThumbnail)
            youtubeThumbnail.setImageResource(R.drawable.no_image)
        } else {
            Glide.with(youtubeThumbnail)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .into(youtubeThumbnail)
        }
    }

    companion object {

        fun newInstance(parent: ViewGroup, listener: PlaylistActionListener): PlaylistViewHolder {
            return PlaylistViewHolder(parent.inflate(R.layout.i_play_list), listener)
        }
    }
}
