/*
 * Runs the feedback form screen. The user picks any file, which goes to the presenter with the
 * content resolver and cache directory. Name, email and description are sent only after email and
 * description pass local checks. The presenter is attached in onViewCreated and detached in
 * onDestroyView, and replies through setFileNameAndSize, showSuccess and showFeedbackError. Both
 * outcomes reuse one result panel, whose button returns to the home menu item through
 * MainActivity.
 */
package net.torvomex.app.ui.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import net.torvomex.app.R
import net.torvomex.app.databinding.FFeedbackBinding
import net.torvomex.app.ui.BaseFragment
import net.torvomex.app.ui.main.MainActivity
import net.torvomex.app.utils.services.ConnectivityService
import net.torvomex.viewdata.data.enums.DefaultMenuItemType
import org.koin.android.ext.android.inject

class FeedbackFragment : BaseFragment(), FeedbackContract.View {

    private lateinit var binding: FFeedbackBinding

    private val presenter by inject<FeedbackContract.Presenter>()
    private val connectivityService by inject<ConnectivityService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so the injected presenter
        // stays with it.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with dropView in onDestroyView, so the presenter holds this view only while its
        // binding exists.
        presenter.takeView(this)

        setUpListeners()
    }

    private fun setUpListeners() {
        binding.btnSelectFile.setOnClickListener {
            // Select file action
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "*/*" }
            // The picked file comes back in onActivityResult, matched by INPUT_FILE_REQUEST_CODE.
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE)
        }

        binding.btnSendFeedback.setOnClickListener {
            // On invalid input, an error is shown on a field and nothing is sent.
            if (dataIsValid()) {
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(binding.mainLayout.windowToken, 0)

                presenter.sendFeedback(
                    name = binding.edtName.text.toString(),
                    email = binding.edtEmail.text.toString(),
                    description = binding.edtDescription.text.toString()
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code is ignored; a null uri is then dropped in
        // fileAchieved.
        if (requestCode == INPUT_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fileAchieved(data?.data)
        }
    }

    override fun onDestroyView() {
        presenter.dropView()
        super.onDestroyView()
    }


    override fun setFileNameAndSize(name: String, size: Float): Boolean =
        (size <= 10f).apply {

            if (this) {
                binding.btnSelectFile.setImageResource(R.drawable.ic_checked)
                binding.btnSelectFile.setColorFilter(resources.getColor(R.color.colorSuccess))
            } else {
                binding.txtFileDescription.error = resources.getString(R.string.feedback_error_file)
            }
        }


    private fun fileAchieved(uri: Uri?) {
        if (uri != null) presenter.setFile(uri, requireContext().contentResolver, requireContext().cacheDir)
    }

    private fun dataIsValid(): Boolean {
        val emailIsValid = isValidEmail(binding.edtEmail.text.toString())
        // Needs at least four characters: "abc" fails and "abcd" passes.
        val descriptionIsValid = binding.edtDescription.text.toString().length > 3

        // Only the first failing field gets an error, so when both are invalid only the email
        // field shows one.
        if (!emailIsValid) binding.edtEmail.error =
            resources.getString(R.string.feedback_error_email)
        else if (!descriptionIsValid) binding.edtDescription.error =
            resources.getString(R.string.feedback_error_description)

        return emailIsValid && descriptionIsValid
    }

    /**
     * Empty text is rejected before the platform email pattern is tried.
     */
    private fun isValidEmail(target: String): Boolean =
        if (target.isEmpty()) false else Patterns.EMAIL_ADDRESS.matcher(target).matches()

    override fun showSuccess() {
        showResultForm(R.string.success_feedback_title, R.string.success_feedback_description, true)
    }
    
    override fun showFeedbackError() {
        showResultForm(R.string.error_common_title, R.string.error_feedback_description)
    }

    /**
     * Fills the shared result panel. success only changes the icon tint, and both outcomes label
     * the button as home and navigate there.
     */
    private fun showResultForm(title: Int, description: Int, success: Boolean = false) {
        with(binding.layoutError) {
            errorIcon.setImageResource(R.drawable.ic_feedback_colored)
            if (success) errorIcon.setColorFilter(resources.getColor(R.color.colorSuccess))

            errorTitle.setText(title)
            errorDescription.setText(description)
            retry.setText(R.string.home_button)

            errorContent.visibility = View.VISIBLE

            retry.setOnClickListener {
                navigateHome()
            }
        }
    }

    override fun navigateHome() {
        (activity as? MainActivity)?.navigateTo(DefaultMenuItemType.MENU_ITEM_HOME.value)
    }

    companion object {
        /**
         * Links the file picker launch to its result.
         */
        const val INPUT_FILE_REQUEST_CODE = 9779
        const val TAG = "tag_feedback"
    }

}
