/*
 * Bottom sheet dialog that shows a list of menu items passed in its arguments and reports the
 * tapped item back to its caller as a fragment result. newInstance stores the list in the
 * arguments bundle. The lazy menu reads it back, the adapter is built from it, and the adapter is
 * bound to the RecyclerView once the view exists.
 */
package net.torvomex.app.ui.bottom_sheet_menu

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvomex.core_ein_des_ein.base.fragment.dialog.BaseBottomSheetDialogFragment
import net.torvomex.app.R
import net.torvomex.app.databinding.FragmentBottomSheetMenuBinding
import net.torvomex.app.ui.bottom_sheet_menu.adapter.BottomSheetMenuAdapter
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

class BottomSheetMenuFragment : BaseBottomSheetDialogFragment(R.layout.fragment_bottom_sheet_menu) {

    private val binding by viewBinding(FragmentBottomSheetMenuBinding::bind)

    /**
     * Reads the list stored by newInstance; a missing or wrongly typed argument throws
     * IllegalStateException on first access instead of showing an empty menu.
     */
    @Suppress("UNCHECKED_CAST")
    private val menu: List<BottomSheetMenuItem> by lazy(LazyThreadSafetyMode.NONE) {
        (arguments?.get(MENU_ARG) as? List<BottomSheetMenuItem>)
            ?: error("MENU_ARG is required for BottomSheetMenuFragment")
    }

    /**
     * On a tap, the chosen item is published under REQUEST_KEY before the sheet is dismissed, so
     * the listener gets it even as the dialog closes.
     */
    private val adapter: BottomSheetMenuAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetMenuAdapter(menu) {
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to it))
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        binding.rvMenu.adapter = adapter
    }

    companion object {

        const val MENU_ARG = "BottomSheetMenuItemArg"

        const val REQUEST_KEY = "BottomSheetMenuFragment_REQUEST_KEY"
        const val RESULT_KEY = "BottomSheetMenuFragment_SELECTED_ITEM_KEY"

        fun newInstance(items: List<BottomSheetMenuItem>): BottomSheetMenuFragment {
            return BottomSheetMenuFragment().apply {
                arguments = bundleOf(MENU_ARG to items)
            }
        }
    }

}
