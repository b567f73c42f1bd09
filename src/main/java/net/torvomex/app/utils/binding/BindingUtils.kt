@file:JvmName("BindingUtilsKt")

package net.torvomex.app.utils.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import net.torvomex.app.R
import net.torvomex.app.extensions.firstCharToTitleCase
import net.torvomex.app.utils.toSpanned
import net.torvomex.viewdata.data.enums.PostType

/**
 * Loads the image at url into the view; no_image shows while it loads and when there is none.
 */
@BindingAdapter("cover")
fun ImageView.loadCover(url: String?) {
    Glide.with(this)
        .load(url)
        .placeholder(R.drawable.no_image)
        .error(R.drawable.no_image)
        .centerCrop()
        .into(this)
}

/**
 * The icon of the post type. Any type without its own icon gets the text one.
 */
@BindingAdapter("thumbnail")
fun ImageView.setThumbnail(type: PostType?) {
    setImageResource(
        when (type) {
            PostType.VIDEO -> R.drawable.ic_video
            PostType.PODCAST -> R.drawable.ic_podcast
            PostType.MULTIPLE -> R.drawable.ic_mix
            else -> R.drawable.ic_text
        }
    )
}

@BindingAdapter("title")
fun TextView.setTitle(title: String?) {
    text = title ?: ""
}

@BindingAdapter("htmlAsText")
fun TextView.setHtmlAsText(html: String?) {
    text = html?.toSpanned() ?: ""
}

@BindingAdapter("capitalizable")
fun TextView.setCapitalizable(value: String?) {
    text = value?.firstCharToTitleCase() ?: ""
}
