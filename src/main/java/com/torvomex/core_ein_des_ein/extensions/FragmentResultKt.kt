package com.torvomex.core_ein_des_ein.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quarivo.core.extensions.dto.FragmentResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits every result set for [requestKey] in this manager while [lifecycleOwner] is at least
 * STARTED. The listener is set when collection starts, and a result set before that is delivered
 * then. A manager holds one listener per key, so a newer collection replaces an older one.
 */
internal fun FragmentManager.fragmentResult(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
): Flow<FragmentResult> = callbackFlow {
    setFragmentResultListener(requestKey, lifecycleOwner) { key, bundle ->
        trySend(FragmentResult(key, bundle))
    }
    awaitClose {
        // A destroyed owner has had its listener removed already, and the key may by now belong
        // to a newer collection.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            clearFragmentResultListener(requestKey)
        }
    }
}

/**
 * Results set with Fragment.setFragmentResult by fragments of the same parent manager, for as
 * long as this fragment lives.
 */
internal fun Fragment.fragmentResult(requestKey: String): Flow<FragmentResult> =
    parentFragmentManager.fragmentResult(requestKey, this)
