/*
 * Fills one playlist row from a PostViewData: a Glide-loaded image, an HTML-rendered title, the
 * date, a duration badge, and the type icon and label. It also wires the row and menu clicks to
 * the listener. Since rows are recycled, each optional view is explicitly shown or hidden on every
 * bind rather than left over from a previous item. newInstance inflates the row layout, and the
 * binding is created from that view.
 */
package net.torvomex.app.ui.specify_playlist.adapter.view_holder

import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.adapter.BaseViewHolder
import com.torvomex.core_ein_des_ein.extensions.gone
import com.torvomex.core_ein_des_ein.extensions.inflate
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.visible
import com.bumptech.glide.Glide
import net.torvomex.app.R
import net.torvomex.app.databinding.ISpecPlayListBinding
import net.torvomex.app.extensions.firstCharToTitleCase
import net.torvomex.app.ui.specify_playlist.adapter.listener.PlaylistPostsListener
import net.torvomex.viewdata.data.enums.PostType
import net.torvomex.viewdata.data.models.post.PostViewData

class PlaylistPostsViewHolder(
    view: View,
    private val listener: PlaylistPostsListener
) : BaseViewHolder<PostViewData>(view) {

    private val binding: ISpecPlayListBinding by viewBinding(ISpecPlayListBinding::bind)

    override fun bind(item: PostViewData) {
        loadPostImage(item.imageUrl)
        setPostTypeIcon(item.typePost)
        setTitle(item.title)
        setupMediaDuration(item)

        binding.mtvDescription.text = item.dateFormatted
        // getIconRes never returns null, and any type other than video, podcast or multiple gets
        // the text icon.
        binding.postTypeIcon.setImageResource(item.typePost.getIconRes())
        binding.postTypeDescription.text = item.type.firstCharToTitleCase()

        // Listeners are replaced on each bind, so a recycled row reports the item it currently
        // shows.
        binding.root.setDebounceOnClickListener { listener.onItemClicked(item) }
        binding.menu.setDebounceOnClickListener { listener.onThreeDotsClicked(binding.menu, item) }
    }

    private fun loadPostImage(url: String?) {
        Glide.with(binding.ivImage)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.no_image)
            .into(binding.ivImage)
    }

    private fun setPostTypeIcon(postType: PostType) {
        // Only video and podcast get a badge, and MULTIPLE, for example, yields null, so the badge
        // is hidden.
        postType.getDurationIconRes()?.let {
            binding.ivPostType.visible()
            binding.ivPostType.setImageResource(it)
        } ?: binding.ivPostType.gone()
    }

    private fun setupMediaDuration(post: PostViewData) {
        // A null, empty or whitespace-only duration such as "  " hides the text.
        post.mediaDuration.takeIf { !it.isNullOrBlank() }?.let {
            binding.mtvMediaDuration.text = it
            binding.mtvMediaDuration.visible()
        } ?: binding.mtvMediaDuration.gone()
    }

    private fun setTitle(title: String) {
        // FROM_HTML_MODE_COMPACT needs API 24 (N), and older devices use the single-argument form.
        binding.mtvTitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(title)
        }
    }

    companion object {
        fun newInstance(
            parent: ViewGroup,
            listener: PlaylistPostsListener
        ) = PlaylistPostsViewHolder(parent.inflate(R.layout.i_spec_play_list), listener)
    }
}
