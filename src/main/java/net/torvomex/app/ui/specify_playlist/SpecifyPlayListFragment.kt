package net.torvomex.app.ui.specify_playlist

import android.os.Build
import android.text.Html
import net.torvomex.app.player.MediaData
import net.torvomex.viewdata.data.enums.PostType
import net.torvomex.viewdata.data.models.post.PostViewData

fun PostViewData.toMediaData(): MediaData = MediaData(
    id = id,
    isAudio = typePost == PostType.PODCAST,
    url = mediaParsedUrl,
    thumbnailUrl = imageUrl,
    cover = imageUrl,
    title = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT).toString()
    }else {
        Html.fromHtml(title).toString()
    },
    category = category,
    progress = ""
)
fun List<PostViewData>.toMediaData() = mapNotNull { it.toMediaData() }
