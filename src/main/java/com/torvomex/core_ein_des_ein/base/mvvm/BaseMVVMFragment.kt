package com.torvomex.core_ein_des_ein.base.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.torvomex.core_ein_des_ein.base.fragment.BaseFragment
import com.torvomex.core_ein_des_ein.base.helper.IUiHelper
import com.torvomex.core_ein_des_ein.base.helper.UiHelper
import com.torvomex.core_ein_des_ein.extensions.observe
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModelForClass

/**
 * Fragment bound to a Koin view model of [viewModelClass]. On every new view it runs initUI, shows
 * the view model's loading, messages and navigation, then onBindEvents and onBindStates.
 */
abstract class BaseMVVMFragment<VM : BaseViewModel>(
    @LayoutRes layout: Int,
    viewModelClass: KClass<VM>
) : BaseFragment(layout), IBind {

    /**
     * Resolved by Koin on first use. Override it to pass parameters.
     */
    protected open val viewModel: VM by viewModelForClass(viewModelClass)

    protected val uiHelper: IUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        UiHelper(this).also { lifecycle.addObserver(it) }
    }

    protected val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        findNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model reads its strings through this theme.
        viewModel.theme.postEvent(requireContext().theme)
        onBindBase()
        onBindEvents()
        onBindStates()
    }

    // Forwards the view model's loading, message and navigation streams to the UI while the view
    // exists
    protected open fun onBindBase() {
        with(viewLifecycleOwner.lifecycleScope) {
            observe(viewModel.loadingState, uiHelper::showLoading)
            observe(viewModel.messageEvent) { it.contentOrNull?.run { uiHelper.showMessage(this) } }
            observe(viewModel.navEvent) { it.contentOrNull?.run { navController.navigate(this) } }
        }
    }

    override fun onBindEvents() {}

    override fun onBindStates() {}
}
