/*
 * Exposes a read-only StateFlow of Event wrappers, starting from an Event that holds null;
 * postEvent is the only way to change it.
 */
package com.torvomex.core_ein_des_ein.utils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EventFlow<T> : StateFlow<Event<T?>> {
    private val state = MutableStateFlow<Event<T?>>(Event(null))

    override val value: Event<T?>
        get() = state.value

    override val replayCache: List<Event<T?>>
        get() = state.replayCache

    override suspend fun collect(collector: FlowCollector<Event<T?>>): Nothing {
        state.collect(collector)
    }

    fun postEvent(event: T) {
        // Each post builds a new Event, and Event keeps identity equality, so posting an equal
        // value twice still emits twice.
        state.value = Event(event)
    }
}
