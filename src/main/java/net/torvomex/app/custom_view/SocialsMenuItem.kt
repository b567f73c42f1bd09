/*
 * Shows a drawer section row with six social-channel icons and opens the matching channel page
 * when one is tapped. The drawer library inflates layoutRes for this item and calls bindView,
 * which makes the item itself the click listener of each icon; onClick then maps the tapped view's
 * id to a fixed address and passes it to the context's openTab helper.
 */
package net.torvomex.app.custom_view

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsIntent

import com.mikepenz.materialdrawer.model.SectionDrawerItem

import net.torvomex.app.R
import net.torvomex.app.utils.openTab

class SocialsMenuItem : SectionDrawerItem(), View.OnClickListener {
    override fun bindView(holder: SectionDrawerItem.ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)


        // Each of these ids must exist in c_menu_socials_item, otherwise findViewById returns null
        // and setOnClickListener throws.
        holder.itemView.findViewById<ImageView>(R.id.telegram).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.gettr).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.instagram).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.facebook).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.odysee).setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.twitter).setOnClickListener(this)
    }

    /**
     * The adapter uses type to tell this row apart from other drawer item kinds.
     */
    override val type = R.id.socials_menu_item
    override val layoutRes = R.layout.c_menu_socials_item


    private fun openUrl(conxext: Context, url: String) {
        val builder: CustomTabsIntent = CustomTabsIntent.Builder().build()
        builder.launchUrl(conxext, Uri.parse(url))
    }

    //onclicke zum Öffnen der Social Kanäle (gettr, insta usw..)
    override fun onClick(v: View?) {
        // A null view or an id not listed here matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.telegram -> v.context.openTab("https://t.me/s/example_channel")

            R.id.gettr -> v.context.openTab("https://gettr.com/user/example_channel")

            R.id.instagram -> v.context.openTab("https://www.instagram.com/example_channel")

            R.id.facebook -> v.context.openTab("https://www.facebook.com/example_channel")

            R.id.odysee -> v.context.openTab("https://odysee.com/@example_channel:a")

            R.id.twitter -> v.context.openTab("https://twitter.com/example_channel")
        }
    }
}
