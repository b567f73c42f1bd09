/*
 * Contract for binding event observers and state observers in two separate calls.
 */
package com.torvomex.core_ein_des_ein.base.mvvm

interface IBind {
    fun onBindEvents()

    fun onBindStates()
}
