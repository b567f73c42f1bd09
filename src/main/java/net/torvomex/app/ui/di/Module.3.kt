package net.torvomex.app.ui.di

import net.torvomex.app.work.workers.UpdateSearchWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.dsl.module

/**
 * Registers UpdateSearchWorker so Koin builds it with its constructor dependencies.
 */
val workerModule = module {
    workerOf(::UpdateSearchWorker)
}
