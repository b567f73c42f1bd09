/*
 * Bridges a callback-based Task into coroutines: await returns a Result right away if the task is
 * done, otherwise suspends until its completion listener fires, and toResult turns the finished
 * task into a Result.
 */
package net.torvomex.app.extensions

import com.google.android.gms.tasks.CancellationTokenSource
import com.huawei.hmf.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(cancellationTokenSource: CancellationTokenSource? = null) =
    if (isComplete) this.toResult()
    else suspendCancellableCoroutine { continuation ->
        addOnCompleteListener {
            continuation.resume(it.toResult())
        }
        if (cancellationTokenSource != null) {
            // The token source is cancelled only if one was given and the coroutine itself is
            // cancelled.
            continuation.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }


/**
 * An exception takes precedence over the cancelled flag, and only a task with neither becomes a
 * success.
 */
private fun <T> Task<T>.toResult(): Result<T> =
    exception
        ?.let { Result.failure(it) }
        ?: (if (isCanceled) Result.failure(
            CancellationException("Task $this was cancelled normally.")
        )
        else Result.success(result))
