/*
 * Shows a bottom sheet listing string choices, one of which may be marked as selected, and passes
 * the tapped position to a callback. newInstance turns the strings into rows and stores the
 * callback. The rows reach the adapter at once through the listItems setter, and the adapter is
 * attached to the list when the view is created. A tap calls the callback with the row position
 * and then closes the sheet.
 */
package net.torvomex.app.ui.post.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.torvomex.app.R
import net.torvomex.app.databinding.DialogBottomSettingsBinding
import net.torvomex.app.utils.ItemClickSupport
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.models.common.SettingsItem
import timber.log.Timber

class SettingsItemDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogBottomSettingsBinding
    private var adapter: UniversalRecyclerViewAdapter<SettingsItem, BindingAction<SettingsItem>> =
        UniversalRecyclerViewAdapter(1, R.layout.i_settings)

    /**
     * Setting this replaces the adapter's data, so the rows given in newInstance are ready before
     * the list view exists.
     */
    private var listItems: List<SettingsItem> = emptyList()
        set(value) {
            field = value
            adapter.setData(value)
        }

    /**
     * The default does nothing, so a tap made before newInstance stores a callback only closes the
     * sheet.
     */
    private var event: ((index: Int) -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its items and callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playList.adapter = adapter

        ItemClickSupport.addTo(binding.playList)
            .setOnItemClickListener { _, i, _ ->
                event.invoke(i)
                dismiss()
            }
    }

    override fun onClick(view: View?) {
        dismiss()
    }

    companion object {

        const val TAG = "SettingsItemDialogFragment"

        fun newInstance(
            items: List<String>,
            selectedIndex: Int,
            onClick: ((index: Int) -> Unit)
        ): SettingsItemDialogFragment {
            val fragment = SettingsItemDialogFragment()

            // If the mapping throws IndexOutOfBoundsException, it is logged and the sheet keeps an
            // empty list, while the callback below is still stored.
            try {
                // A selectedIndex outside items leaves every row unselected; all rows are still shown.
                val list = items.map { SettingsItem(it) }.also { it.getOrNull(selectedIndex)?.isSelected = true }
                fragment.listItems = list
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e)
            }

            fragment.event = onClick

            return fragment
        }
    }
}
