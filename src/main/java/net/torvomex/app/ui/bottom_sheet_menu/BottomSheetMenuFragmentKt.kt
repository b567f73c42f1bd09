/*
 * Turns the menu sheet's results into a Flow for any Fragment: each result under the sheet's
 * request key yields its parcelable item, and results without one are skipped.
 */
@file:JvmName("BottomSheetMenuFragmentKt")

package net.torvomex.app.ui.bottom_sheet_menu

import androidx.fragment.app.Fragment
import com.torvomex.core_ein_des_ein.extensions.fragmentResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.torvomex.app.ui.bottom_sheet_menu.model.BottomSheetMenuItem

fun Fragment.bottomSheetMenuFragmentResult(): Flow<BottomSheetMenuItem> {
    val fr = fragmentResult(BottomSheetMenuFragment.REQUEST_KEY)
    return fr.mapNotNull {
        it.bundle.getParcelable<BottomSheetMenuItem>(BottomSheetMenuFragment.RESULT_KEY)
    }
}
