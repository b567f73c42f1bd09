/*
 * Bottom sheet dialog base that only passes its layout resource on, with no view model wiring.
 */
package com.torvomex.core_ein_des_ein.base.mvvm

import androidx.annotation.LayoutRes

import com.torvomex.core_ein_des_ein.base.fragment.dialog.BaseBottomSheetDialogFragment

abstract class BaseMVVMFragmentDialogBottomSheet(
    @LayoutRes layoutResourceId: Int
) : BaseBottomSheetDialogFragment(layoutResourceId)
