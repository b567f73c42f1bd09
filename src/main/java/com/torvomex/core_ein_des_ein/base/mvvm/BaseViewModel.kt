/*
 * Provides a base for view models that runs suspend work on the IO dispatcher, toggles a loading
 * state around it and turns any failure into a generic message event. Callers choose between the
 * launching execute, which swallows errors, and the suspending execute, which returns null on
 * failure. Observers are registered with JobManager under a tag so that retry can reach them.
 * Message text comes from the resources of the theme event's content.
 */
package com.torvomex.core_ein_des_ein.base.mvvm

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.torvomex.core_ein_des_ein.R
import com.torvomex.core_ein_des_ein.manager.JobManager
import com.torvomex.core_ein_des_ein.utils.EventFlow
import com.torvomex.core_ein_des_ein.utils.StateEventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class BaseViewModel : ViewModel(), KoinComponent {
    private val jobManager = JobManager(viewModelScope)

    val theme = EventFlow<Resources.Theme>()
    val loadingState by lazy { StateEventFlow(false) }
    val messageEvent by lazy { EventFlow<String>() }
    val navEvent by lazy { EventFlow<NavDirections>() }

    protected fun CoroutineScope.execute(
        withLoading: Boolean = true,
        function: suspend () -> Unit
    ) {
        launch(Dispatchers.IO) {
            fun notifyLoadingState(state: Boolean = false) {
                if (withLoading) {
                    loadingState.postState(state)
                }
            }

            // runCatching catches every Throwable from function. A failure is never rethrown and
            // is reported only through checkFieldErrors.
            runCatching {
                notifyLoadingState(true)
                function()
            }.onSuccess {
                notifyLoadingState()
            }.onFailure {
                notifyLoadingState()
                checkFieldErrors()
            }
        }
    }

    /**
     * Same as CoroutineScope.execute with the scope passed in; runs nothing when
     * [preConditionCheck] is false at call time.
     */
    protected fun execute(
        scope: CoroutineScope,
        withLoading: Boolean = true,
        preConditionCheck: Boolean = true,
        block: suspend () -> Unit
    ) {
        if (preConditionCheck) scope.execute(withLoading, block)
    }

    /**
     * Unlike the launching variants, this always posts loading and suspends the caller. Any
     * failure yields null, so a null result cannot be told apart from a function that returned
     * null.
     */
    protected suspend fun <T> execute(function: suspend () -> T): T? {
        loadingState.postState(true)
        return try {
            val result = function()
            loadingState.postState(false)
            result
        } catch (e: Throwable) {
            loadingState.postState(false)
            checkFieldErrors()
            null
        }
    }

    /**
     * Overrides change the failure reaction for every execute variant. The default launches on
     * viewModelScope and returns the Job, hence the Any type.
     */
    protected open fun checkFieldErrors(): Any = viewModelScope.launch {
        messageEvent.postEvent(getString(R.string.something_goes_wrong))
    }

    /**
     * The launch is registered with jobManager under tag, but function runs in the receiver scope,
     * not in the manager's scope.
     */
    protected fun CoroutineScope.observe(tag: Any, function: suspend () -> Unit) {
        jobManager.launch(tag) {
            this@observe.launch { function() }
        }
    }

    /**
     * Same as CoroutineScope.observe with the scope passed in.
     */
    @JvmName("observeInScope")
    protected fun observe(scope: CoroutineScope, tag: Any, function: suspend () -> Unit) {
        scope.observe(tag, function)
    }

    fun retry() {
        // Delegates to jobManager, which holds the launches registered through observe.
        jobManager.retry()
    }

    protected fun getString(strId: Int): String {
        // Yields an empty string when the theme event has no content or resources.
        return theme.value.peekContent?.resources?.getString(strId) ?: ""
    }
}
