/*
 * Shows the report reasons for one comment inside a parent bottom sheet and sends the report. The
 * comment id from the arguments goes to the view model, row taps go to selectReason, and the
 * report button calls reportComment. When commentReportedEvent emits, the fragment publishes the
 * id as a fragment result and pops itself. Callers create it with newInstance and collect the id
 * with reportCommentFragmentResult.
 */
package net.torvomex.app.ui.comments.report

import android.content.res.Configuration
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.getHeightWithoutSystemBarsInsets
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.torvomex.core_ein_des_ein.extensions.getWidthWithoutSystemBarsInsets
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentCommentReportBinding
import net.torvomex.app.ui.comments.report.adapter.ReportCommentAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCommentFragment :
    BaseMVVMFragment<ReportCommentViewModel>(R.layout.fragment_comment_report, ReportCommentViewModel::class) {
    private val binding: FragmentCommentReportBinding by viewBinding(FragmentCommentReportBinding::bind)

    override val viewModel: ReportCommentViewModel by viewModel {
        // requireNotNull throws if the fragment was built without COMMENT_ID_ARG, so instances
        // should come from newInstance.
        parametersOf(requireNotNull(arguments?.getString(COMMENT_ID_ARG)))
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access in initUI or onBindStates, and each selected row goes straight to
        // the view model's selectReason.
        ReportCommentAdapter(viewModel::selectReason)
    }

    /**
     * The hard cast requires the parent fragment to be a BottomSheetDialogFragment, and only the
     * dialog lookup may yield null.
     */
    private val parentBottomSheetDialog
        get() = (parentFragment as BottomSheetDialogFragment).dialog as? BottomSheetDialog

    override fun initUI() {
        fillMaxSize()

        binding.recyclerView.adapter = adapter

        binding.ivClose.setDebounceOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.mbReport.setDebounceOnClickListener {
            viewModel.reportComment()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Window dimensions differ after a change such as rotation, so the root is sized again.
        fillMaxSize()
    }

    override fun onBindStates() {
        // States are collected in the view lifecycle scope so the adapter is fed only while the
        // view exists.
        viewLifecycleOwner.lifecycleScope.observe(viewModel.reportReasonsState, adapter::setList)
    }

    override fun onBindEvents() {
        // The emitted value is the reported comment id, which is put into the result bundle.
        lifecycleScope.observe(viewModel.commentReportedEvent) {
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(
                    COMMENT_ID_RESPONSE_KEY to it,
                )
            )
            // The result is set first so it is queued before the fragment leaves the back stack.
            parentFragmentManager.popBackStackImmediate()
        }
    }

    // Sizes the root view to the parent dialog window without the system bars.
    private fun fillMaxSize() {
        // If the dialog, its window or either inset-free size is missing, the method returns and
        // leaves the layout params unchanged.
        val dialog = parentBottomSheetDialog ?: return
        val window = dialog.window ?: return
        val height = window.getHeightWithoutSystemBarsInsets() ?: return
        val width = window.getWidthWithoutSystemBarsInsets() ?: return

        binding.root.updateLayoutParams {
            this.height = height
            this.width = width
        }
    }

    companion object {
        const val REQUEST_KEY = "COMMENT_ID_ARG"
        const val COMMENT_ID_ARG = "COMMENT_ID_ARG"
        const val COMMENT_ID_RESPONSE_KEY = "COMMENT_ID_RESPONSE_KEY"

        fun newInstance(commentId: String) = ReportCommentFragment().apply {
            arguments = bundleOf(COMMENT_ID_ARG to commentId)
        }
        /**
         * Bundles that lack COMMENT_ID_RESPONSE_KEY are dropped by mapNotNull, so collectors only
         * ever receive ids.
         */
        fun Fragment.reportCommentFragmentResult(): Flow<String> =
            fragmentResult(REQUEST_KEY)
                .mapNotNull { it.bundle.getString(COMMENT_ID_RESPONSE_KEY) }

        const val TAG = "ReportCommentFragment"
    }
}
