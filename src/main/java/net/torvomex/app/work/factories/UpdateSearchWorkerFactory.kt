/*
 * Creates the search update worker for WorkManager, passing in the repository and app data that
 * the worker's constructor needs.
 */
package net.torvomex.app.work.factories

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import net.torvomex.app.data.AppData
import net.torvomex.app.work.workers.UpdateSearchWorker
import net.torvomex.repository.repositories.SearchRepository

class UpdateSearchWorkerFactory(
    private val searchRepository: SearchRepository,
    private val appData: AppData
) : WorkerFactory() {

    /**
     * The fully qualified class name must match exactly; any other name returns null, so the
     * delegating parent moves on to its other factories.
     */
    override fun createWorker(
            context: Context,
            workerClassName: String,
            params: WorkerParameters
        ): ListenableWorker? =
        if (workerClassName == UpdateSearchWorker::class.java.name)
            UpdateSearchWorker(
                    context,
                    params,
                    searchRepository,
                    appData
                )
        else null
}
