/*
 * Defines the view and presenter contract for showing a titled URL.
 */
package net.torvomex.app.ui.custom_content

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView

interface CustomContentContract {

    interface View : BaseView {

        fun getExtra()
        fun setData(title: String, url: String)
    }

    interface Presenter : BasePresenter<View>
}
