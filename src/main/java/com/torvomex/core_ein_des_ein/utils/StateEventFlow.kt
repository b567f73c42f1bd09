/*
 * Exposes a MutableStateFlow as a read-only StateFlow by passing value, replay cache and
 * collection through to it, so only postState can change the state.
 */
package com.torvomex.core_ein_des_ein.utils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateEventFlow<T>(initial: T) : StateFlow<T> {
    private val state = MutableStateFlow(initial)

    override val replayCache: List<T>
        get() = state.replayCache

    override val value: T
        get() = state.value

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        state.collect(collector)
    }

    fun postState(value: T) {
        // StateFlow drops a value equal to the current one, so posting it again emits nothing.
        state.value = value
    }
}
