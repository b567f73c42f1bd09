/*
 * Parcelable menu row holding title and icon resource ids, an optional id and a color resource.
 */
package net.torvomex.app.ui.bottom_sheet_menu.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.torvomex.app.R

@Parcelize
data class BottomSheetMenuItem(
    val title: Int,
    val icon: Int,
    val id: String? = null,
    val titleColor: Int = R.color.mainTextColor
) : Parcelable {
    companion object
}
