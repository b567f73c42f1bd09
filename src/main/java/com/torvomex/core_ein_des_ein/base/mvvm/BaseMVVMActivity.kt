/*
 * Activity base that resolves a Koin view model for the given class and wires its loading, message
 * and navigation streams to the UI. onCreate runs onBindBase, onBindEvents and onBindStates in
 * that order, and subclasses override the last two to add their own observers.
 */
package com.torvomex.core_ein_des_ein.base.mvvm

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope

import com.torvomex.core_ein_des_ein.base.BaseActivity
import com.torvomex.core_ein_des_ein.extensions.observe

import kotlin.reflect.KClass

import org.koin.androidx.viewmodel.ext.android.viewModelForClass

abstract class BaseMVVMActivity<VM: BaseViewModel>(
    @LayoutRes layoutResourceId: Int,
    navControllerId: Int,
    viewModelClass: KClass<VM>
) : BaseActivity(layoutResourceId, navControllerId), IBind {

    /**
     * Lazy, so the Koin lookup runs on first access, which is the first read in onBindBase.
     */
    protected val viewModel by lazy {
        viewModelForClass(clazz = viewModelClass).value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBindBase()
        onBindEvents()
        onBindStates()
    }

    // Forwards the view model's loading, message and navigation streams to the UI
    protected open fun onBindBase() {
        with(lifecycleScope) {
            observe(viewModel.loadingState, uiHelper::showLoading)
            // A null contentOrNull is skipped, so nothing is shown or navigated to.
            observe(viewModel.messageEvent) { it.contentOrNull?.run { uiHelper.showMessage(this) } }
            observe(viewModel.navEvent) { it.contentOrNull?.run { navController.navigate(this) } }
        }
    }

    override fun onBindEvents() {}

    override fun onBindStates() {}

}
