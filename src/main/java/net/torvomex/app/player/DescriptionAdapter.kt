/*
 * Feeds ExoPlayer's notification manager with the title, text, tap target and artwork of whichever
 * item the player is on. Title and artist are read straight from the item's metadata with fixed
 * fallbacks. Artwork is fetched asynchronously through Glide and handed back through the manager's
 * bitmap callback rather than returned.
 */
package net.torvomex.app.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import net.torvomex.app.data.enums.MediaIntentType
import net.torvomex.app.ui.post.activities.PostActivity
import net.torvomex.app.ui.specify_playlist.activities.SpecPlayListActivity
import timber.log.Timber

/**
 * Supplies the notification's title, text, artwork and tap target. A tap opens PostActivity for
 * POST and SpecPlayListActivity for every other type, with [tapExtras] (the screen's arguments).
 */
class DescriptionAdapter(private val context: Context, private val intentType: MediaIntentType, private val tapExtras: Bundle? = null) : PlayerNotificationManager.MediaDescriptionAdapter {
    override fun getCurrentContentTitle(player: Player): CharSequence {
        return player.currentMediaItem?.mediaMetadata?.title ?: "Unknown"
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        val intent = Intent(context, if (intentType == MediaIntentType.POST) PostActivity::class.java else SpecPlayListActivity::class.java)
        // NEW_TASK lets the activity start from this non-activity context, and SINGLE_TOP reuses
        // the instance already on top instead of stacking a copy.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        tapExtras?.let { intent.putExtras(it) }
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent slot and
        // replaces its extras with the latest ones. FLAG_IMMUTABLE is only added from API 23.
        return PendingIntent.getActivity(context, 0, intent, if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        // A missing artist becomes an empty string, so the text line shows blank.
        return player.currentMediaItem?.mediaMetadata?.artist ?: ""
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        try {
            val glide = Glide.with(context).asBitmap()
            // Without an artwork URI nothing is loaded and the notification gets no large icon.
            player.currentMediaItem?.mediaMetadata?.artworkUri?.let {
                glide.load(it)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                Timber.e(e)
                                // Returning true marks the failure handled, so Glide does not
                                // report it to the target; only the log entry remains.
                                return true
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // Returning true keeps Glide from delivering to the 500x500
                                // target, so the bitmap reaches the notification only through the
                                // callback.
                                resource?.let { callback.onBitmap(it) }
                                return true
                            }
                        }).into(500,500)
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
        // The icon is never returned synchronously; it arrives later through the callback, if at
        // all.
        return null
    }
}
