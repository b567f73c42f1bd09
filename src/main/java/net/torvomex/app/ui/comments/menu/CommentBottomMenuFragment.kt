/*
 * Shows a list of comment actions inside a parent fragment and reports the tapped action back
 * through the fragment result API. newInstance stores the own-comment flag in the arguments, and
 * createMenu reads that flag to offer either edit and delete or only report. A tap pops this
 * fragment off the parent's back stack and posts the item under REQUEST_KEY.
 * commentBottomMenuFragmentResult turns those posted results into a Flow of CommentBottomMenu
 * values.
 */
package net.torvomex.app.ui.comments.menu

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.fragment.BaseFragment
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import com.torvomex.core_ein_des_ein.extensions.setDebounceOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentCommetBottomMenuBinding
import net.torvomex.app.ui.bottom_sheet_menu.adapter.BottomSheetMenuAdapter
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

class CommentBottomMenuFragment : BaseFragment(R.layout.fragment_commet_bottom_menu) {

    private val binding by viewBinding(FragmentCommetBottomMenuBinding::bind)
    /**
     * Lazy, so createMenu reads the arguments only on first use rather than during construction.
     * The literal keys below must match REQUEST_KEY and RESULT_KEY, which the companion reader
     * uses.
     */
    private val adapter: BottomSheetMenuAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetMenuAdapter(list = createMenu()) { item ->
            parentFragmentManager.popBackStack()
            setFragmentResult(
                requestKey = "CommentBottomMenuFragment_REQUEST_KEY",
                result = bundleOf("CommentBottomMenuFragment_SELECTED_ITEM_KEY" to item)
            )
        }
    }

    private val isOwnComment: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // getBoolean gives false when the key is absent, so this check fails only when the
        // fragment has no arguments at all, as when it was built without newInstance.
        checkNotNull(
            value = arguments?.getBoolean(IS_OWN_COMMENT_ARG),
            lazyMessage = { "CommentBottomMenuFragment require IS_OWN_COMMENT_ARG" }
        )
    }

    private val parentBottomSheetDialog get() = (parentFragment as BottomSheetDialogFragment).dialog as? BottomSheetDialog

    override fun initUI() {
        binding.apply {
            rvMenu.adapter = adapter
            // A tap on the root closes the menu like picking an item does, but it posts no result.
            root.setDebounceOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    private fun createMenu(): List<BottomSheetMenuItem> {
        // Each item's id is the enum name, which commentBottomMenuFragmentResult parses back with
        // valueOf.
        val editCommentMenu = BottomSheetMenuItem(R.string.edit_comment, R.drawable.ic_edit_comment, CommentBottomMenu.EDIT.name)
        val deleteCommentMenu = BottomSheetMenuItem(R.string.delete_comment, R.drawable.ic_delete_comment, CommentBottomMenu.DELETE.name)
        val reportMenu = BottomSheetMenuItem(R.string.report_comment, R.drawable.ic_report, CommentBottomMenu.REPORT.name)

        // With true the menu is [edit, delete]; with false it is [report].
        return when {
            isOwnComment -> listOf(editCommentMenu, deleteCommentMenu)
            else -> listOf(reportMenu)
        }
    }

    companion object {
        const val TAG: String = "CommentBottomMenuFragment"
        private const val IS_OWN_COMMENT_ARG: String = "IS_OWN_COMMENT_ARG"

        const val REQUEST_KEY = "CommentBottomMenuFragment_REQUEST_KEY"
        const val RESULT_KEY = "CommentBottomMenuFragment_SELECTED_ITEM_KEY"

        fun Fragment.commentBottomMenuFragmentResult(): Flow<CommentBottomMenu> {
            return fragmentResult(REQUEST_KEY).mapNotNull {
                // An id that matches no enum name makes valueOf throw. runCatching turns that into
                // null, and mapNotNull drops that result, just as it drops a missing item or id.
                it.runCatching { bundle.getParcelable<BottomSheetMenuItem>(RESULT_KEY)?.id?.let { id -> CommentBottomMenu.valueOf(id) } }.getOrNull()
            }
        }

        fun newInstance(isOwnComment: Boolean): CommentBottomMenuFragment {
            val args = bundleOf(IS_OWN_COMMENT_ARG to isOwnComment)
            return CommentBottomMenuFragment().apply {
                arguments = args
            }
        }
    }
}
