package com.torvomex.core_ein_des_ein.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used as a part of single event flow
 * In case we want to pass only single event without blocking further event calls
 * */
class Event<out T>(private val content: T) {
    var hasBeenHandled = AtomicBoolean(false)
        private set

    /**
     * Gives the content only on the first read and null on every later read, so one event is
     * handled once.
     */
    val contentOrNull: T?
        get() = if (hasBeenHandled.get()) {
            null
        } else {
            hasBeenHandled.set(true)
            content
        }

    /**
     * Reads the content without marking it handled.
     */
    val peekContent: T
        get() = content
}
