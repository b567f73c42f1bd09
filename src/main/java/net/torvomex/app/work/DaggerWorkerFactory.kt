/*
 * Builds a WorkManager delegating factory that, when constructed, registers one sub-factory able
 * to create the search update worker with the given repository and app data.
 */
package net.torvomex.app.work

import androidx.work.DelegatingWorkerFactory

import net.torvomex.app.data.AppData
import net.torvomex.app.work.factories.UpdateSearchWorkerFactory
import net.torvomex.repository.repositories.SearchRepository

class DaggerWorkerFactory(
    searchRepository: SearchRepository,
    appData: AppData
) : DelegatingWorkerFactory() {

    init {
        addFactory(
            UpdateSearchWorkerFactory(
                searchRepository,
                appData
            )
        )
    }
}
