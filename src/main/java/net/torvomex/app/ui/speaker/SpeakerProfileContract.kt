package net.torvomex.app.ui.speaker

import net.torvomex.app.ui.BasePresenter
import net.torvomex.app.ui.BaseView
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData

interface SpeakerProfileContract {

    interface View : BaseView {
        /**
         * Shows the speaker's portrait, name and description; the speaker's type and id lead to
         * the speaker's posts.
         */
        fun showSpeaker(speaker: TaxonomyItemViewData)
    }

    interface Presenter : BasePresenter<View> {
        fun loadSpeaker(speakerId: Int)
    }
}
