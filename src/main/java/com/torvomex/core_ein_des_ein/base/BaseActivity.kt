package com.torvomex.core_ein_des_ein.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.torvomex.core_ein_des_ein.base.helper.IUiHelper
import com.torvomex.core_ein_des_ein.base.helper.UiHelper
import com.torvomex.core_ein_des_ein.extensions.lazyNavController

/**
 * Activity with its layout set in the constructor and a NavHostFragment of id [navControllerId]
 * in that layout.
 */
abstract class BaseActivity(
    @LayoutRes layoutResourceId: Int,
    @IdRes navControllerId: Int
) : AppCompatActivity(layoutResourceId) {

    protected val uiHelper: IUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UiHelper(this).also { lifecycle.addObserver(it) }
    }

    /**
     * Looked up on first use, after onCreate has set the layout.
     */
    protected val navController by lazyNavController(navControllerId)
}
