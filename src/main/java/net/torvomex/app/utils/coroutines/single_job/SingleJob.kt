package net.torvomex.app.utils.coroutines.single_job

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/**
 * A Job? property that keeps one job at a time: assigning a new value cancels the job held
 * before.
 */
class SingleJob : ReadWriteProperty<Any?, Job?> {

    private var job: Job? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Job? = job

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Job?) {
        if (job !== value) job?.cancel()
        job = value
    }
}
