/*
 * Shows a speaker's profile. Once the view exists, it registers with the presenter, asks whether
 * ads should show, and loads the speaker whose id is in its arguments. The presenter answers
 * through showSpeaker and the two subscription callbacks, and this fragment passes those callbacks
 * on to MainActivity for the banner. The presenter drops the view in onDestroyView, so results
 * that arrive later reach no view.
 */
package net.torvomex.app.ui.speaker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.torvomex.app.databinding.FSpeakerInfoBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.utils.binding.loadCover
import net.torvomex.app.utils.toSpanned
import net.torvomex.viewdata.data.models.taxonomy.TaxonomyItemViewData
import org.koin.android.ext.android.inject

/**
 * The profile of the speaker given by the "speakerId" argument, with a button to the speaker's
 * posts.
 */
class SpeakerProfileFragment : BaseFragment(), SpeakerProfileContract.View {

    companion object {
        const val KEY_SPEAKER_ID = "speakerId"
    }

    private val presenter: SpeakerProfileContract.Presenter by inject()

    private lateinit var binding: FSpeakerInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FSpeakerInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeView(this)
        presenter.havePurchasedSubscription()
        // A missing argument bundle and a missing key both give id 0, and that 0 is still passed
        // to loadSpeaker.
        presenter.loadSpeaker(arguments?.getInt(KEY_SPEAKER_ID) ?: 0)
    }

    override fun showSpeaker(speaker: TaxonomyItemViewData) {
        binding.titleSpeaker.text = speaker.title
        // A speaker without additional data or without a description gets empty text rather than
        // null.
        binding.txtDescription.text = speaker.additional?.description.orEmpty().toSpanned()
        binding.imgPortrait.loadCover(speaker.additional?.referentBild)
        // The button opens the "post" list filtered by this speaker's type and id. Outside
        // MainActivity the tap does nothing.
        binding.btnAllLecturesBy.setOnClickListener {
            (activity as? MainActivity)?.navigateToListPosts("post", speaker.type, speaker.id.toString())
        }
    }

    override fun showHaveNotPurchasedSubscription() {
        (activity as? MainActivity)?.showHaveNotPurchasedSubscription()
    }

    override fun showHavePurchasedSubscription() {
        (activity as? MainActivity)?.showHavePurchasedSubscription()
    }

    override fun onDestroyView() {
        // dropView clears the pending speaker load and unhooks this view, so no callback touches
        // the binding after the view is destroyed.
        presenter.dropView()
        super.onDestroyView()
    }
}
