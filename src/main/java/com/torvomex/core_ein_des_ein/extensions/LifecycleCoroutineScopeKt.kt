/*
 * Runs flow collection in a lifecycle coroutine scope through launchWhenResumed, which suspends
 * collecting while the owner is below the resumed state. observeEvent skips emissions whose
 * contentOrNull is null.
 */
package com.torvomex.core_ein_des_ein.extensions

import androidx.lifecycle.LifecycleCoroutineScope
import com.torvomex.core_ein_des_ein.utils.EventFlow
import kotlinx.coroutines.flow.Flow

inline fun <T> LifecycleCoroutineScope.observeEvent(
    flow: EventFlow<T>,
    crossinline action: (T) -> Unit
) {
    launchWhenResumed {
        flow.collect {
            it.contentOrNull?.let(action)
        }
    }
}

inline fun <T> LifecycleCoroutineScope.observe(
    flow: Flow<T>,
    crossinline action: (T) -> Unit
) {
    launchWhenResumed {
        flow.collect {
            action(it)
        }
    }
}
