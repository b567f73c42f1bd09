package com.torvomex.core_ein_des_ein.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Keeps one job per tag together with the block that starts it, so a job that has ended (failed or
 * cancelled) can be started again by retry.
 * @param scope Scope whose lifetime bounds the managed jobs
 */
class JobManager(private val scope: CoroutineScope) {

    private val blocks = LinkedHashMap<Any, () -> Job>()
    private val jobs = HashMap<Any, Job>()

    /**
     * Starts the job for [tag]. A job still running under the same tag is cancelled first, so one
     * tag never runs twice.
     */
    fun launch(tag: Any, block: () -> Job) {
        jobs.remove(tag)?.cancel()
        blocks[tag] = block
        start(tag, block)
    }

    /**
     * Starts again every job that has failed or been cancelled. Running or completed jobs are left as they are.
     */
    fun retry() {
        blocks.forEach { (tag, block) ->
            val job = jobs[tag]
            if (job == null || job.isCancelled) start(tag, block)
        }
    }

    private fun start(tag: Any, block: () -> Job) {
        // Nothing is started once the owner's scope has been cancelled.
        if (scope.coroutineContext[Job]?.isActive == false) return
        jobs[tag] = block()
    }
}
