/*
 * Shows a comments list inside a bottom sheet dialog and opens its child screens (menu, add/edit,
 * report, delete) as back-stacked transactions on the parent fragment manager in
 * R.id.fragment_container_comments. The comment those screens act on is stored in selectedComment
 * when the menu or editor opens. It is read back when the menu's result flow delivers a choice. A
 * back-stack listener, added per view and removed in onDestroyView, keeps the list touchable and
 * undimmed only while it is the topmost fragment. The list is sized to a share of the sheet
 * window's height once shown and again on configuration changes.
 */
package net.torvomex.app.ui.comments.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.torvomex.core_ein_des_ein.base.mvvm.BaseMVVMFragment
import com.torvomex.core_ein_des_ein.base.mvvm.BaseViewModel
import com.torvomex.core_ein_des_ein.extensions.getHeightWithoutSystemBarsInsets
import com.torvomex.core_ein_des_ein.extensions.observe
import com.torvomex.core_ein_des_ein.extensions.setTouchableState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KClass
import net.torvomex.app.R
import net.torvomex.app.core.helper.user_role.IUserRoleUiHelper
import net.torvomex.app.core.helper.user_role.UserRoleUiHelper
import net.torvomex.app.ui.comments.add_comment.AddCommentFragment
import net.torvomex.app.ui.comments.comments.defaultSlideUpAnim
import net.torvomex.app.ui.comments.delete.DeleteCommentFragment
import net.torvomex.app.ui.comments.menu.CommentBottomMenu
import net.torvomex.app.ui.comments.menu.CommentBottomMenuFragment
import net.torvomex.app.ui.comments.report.ReportCommentFragment
import net.torvomex.viewdata.data.models.comments.CommentViewData

abstract class BaseCommentsListFragment<VM : BaseViewModel>(
    @LayoutRes layoutResourceId: Int,
    viewModelClass: KClass<VM>
) : BaseMVVMFragment<VM>(layoutResourceId, viewModelClass) {

    companion object {
        /**
         * Percentage of the window height, minus system-bar insets, given to this list's view.
         */
        private const val HEIGHT_PERCENT = 75
    }

    /**
     * Built on first access; requireContext() means that access must happen while the fragment is
     * attached.
     */
    protected val userRoleHelper: IUserRoleUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UserRoleUiHelper(requireContext())
    }

    /**
     * Stays set after the menu or editor closes and is overwritten by the next openCommentMenu or
     * navigateToAddComment call.
     */
    protected var selectedComment: CommentViewData? = null
    private val backStackChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        FragmentManager.OnBackStackChangedListener {
            // Example: once the menu is added the fragments read [list, menu], so the list becomes
            // untouchable and dimmed; popping the menu leaves [list] and reverses both. Updates
            // stop once this list is no longer in the manager.
            if ((parentFragmentManager.fragments.contains(this))) {
                setTouchableState(parentFragmentManager.fragments.lastOrNull() == this)
                showScrim(parentFragmentManager.fragments.lastOrNull() != this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet's window is measured only once it shows, so the height is set after that.
        view.post { fillTargetHeight() }
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the removal in onDestroyView, so a recreated view registers the listener
        // once.
        initBackStackListener()
        onBindBaseEvents()
    }

    private fun onBindBaseEvents() {
        // Collected for the fragment's lifetime: a collection ended with the view would clear the
        // key's listener that the next screen of the sheet has registered meanwhile.
        lifecycleScope.observe(with(CommentBottomMenuFragment) { commentBottomMenuFragmentResult() }) {
            onCommentMenuSelected(it)
        }
    }

    private fun initBackStackListener() {
        parentFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    /**
     * Override to set scrim (background dim) visibility for behind windows
     */
    abstract fun showScrim(show: Boolean)

    protected fun navigateToAddComment(commentToEdit: CommentViewData? = null) {
        // Everything below runs only inside the block given to doOrOpenAuthorizeScreen, including
        // storing the comment and dimming the list.
        userRoleHelper.doOrOpenAuthorizeScreen {
            selectedComment = commentToEdit
            // Locks and dims the list right away, since the commit runs later and the back-stack
            // listener fires only after it.
            setTouchableState(false)
            showScrim(true)

            parentFragmentManager.commit {
                setReorderingAllowed(true)
                addToBackStack(AddCommentFragment::class.java.simpleName)
                // add keeps this list under the editor, so the back-stack listener re-enables it
                // when the editor is popped.
                add(
                    R.id.fragment_container_comments,
                    AddCommentFragment.newInstance(commentToEdit?.text),
                    AddCommentFragment::class.java.simpleName
                )
            }
        }
    }

    fun openCommentMenu(comment: CommentViewData) {
        selectedComment = comment
        setTouchableState(false)
        showScrim(true)
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            defaultSlideUpAnim()
            addToBackStack(CommentBottomMenuFragment::class.java.simpleName)
            add(
                R.id.fragment_container_comments,
                CommentBottomMenuFragment.newInstance(comment.isOwnComment),
                CommentBottomMenuFragment::class.java.simpleName
            )
        }
    }

    /**
     * Receives each value the menu's result flow emits; EDIT reopens the editor with the comment
     * stored by openCommentMenu, and any other entry is ignored.
     */
    internal fun onCommentMenuSelected(item: CommentBottomMenu) {
        when (item) {
            CommentBottomMenu.REPORT -> reportComment()
            CommentBottomMenu.DELETE -> deleteComment()
            CommentBottomMenu.EDIT -> navigateToAddComment(selectedComment)
            else -> {}
        }
    }

    private fun reportComment() {
        selectedComment?.id?.let {
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                defaultSlideUpAnim()
                addToBackStack(ReportCommentFragment::class.java.simpleName)
                // replace swaps out whatever sits in the comments container, such as the menu, and
                // popping this entry restores it.
                replace(
                    R.id.fragment_container_comments,
                    ReportCommentFragment.newInstance(it),
                    ReportCommentFragment::class.java.simpleName
                )
            }
        }
    }

    private fun deleteComment() {
        selectedComment?.id?.let {
            // Nothing opens for a comment without an id or one that is not the user's own; a null
            // postId is passed as an empty string.
            if (selectedComment?.isOwnComment == true) {
                parentFragmentManager.commit {
                    setReorderingAllowed(true)
                    defaultSlideUpAnim()
                    addToBackStack(DeleteCommentFragment::class.java.simpleName)
                    replace(
                        R.id.fragment_container_comments,
                        DeleteCommentFragment.newInstance(it, selectedComment?.postId ?: ""),
                        DeleteCommentFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    protected fun closeDialog() {
        (parentBottomSheetDialog)?.cancel()
    }

    private fun fillTargetHeight() {
        parentBottomSheetDialog?.window?.getHeightWithoutSystemBarsInsets()?.let {
            view?.updateLayoutParams {
                // Example: a usable height of 2340 px gives 2340 / 100 = 23, times 75 = 1725 px;
                // integer division drops the remainder before scaling.
                height = (it / 100) * HEIGHT_PERCENT
            }
            // Expanding after the resize shows the new height fully instead of at the peek height.
            parentBottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private val parentBottomSheetDialog: BottomSheetDialog?
        get() = (parentFragment as BottomSheetDialogFragment).dialog as? BottomSheetDialog

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation or resizing changes the window height, so the list height is recomputed.
        fillTargetHeight()
    }
}
