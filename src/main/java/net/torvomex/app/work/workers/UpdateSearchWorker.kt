/*
 * Downloads search data page by page from the repository, blocking on each page, and then saves a
 * timestamp as the last update time. Pages start at 1 and continue while the response has search
 * data, the page is below maxPage and totalItemsCount is nonzero. Any exception is logged,
 * reported to Crashlytics and ends the work as a failure.
 */
package net.torvomex.app.work.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Calendar

import net.torvomex.app.data.AppData
import net.torvomex.repository.repositories.SearchRepository
import net.torvomex.repository.utils.getNoonOrMidnightTimestamp
import net.torvomex.viewdata.data.models.search.SearchContainerViewData

import timber.log.Timber

class UpdateSearchWorker(
    context: Context,
    params: WorkerParameters,
    private val searchRepository: SearchRepository,
    private val appData: AppData
) : Worker(context, params) {

    companion object {
        const val TAG = "UpdateSearchWorker"
    }

    override fun doWork(): Result {

        Timber.i("%s Search data download started", TAG)

        var searchContainerViewData: SearchContainerViewData? = null
        try {

            var page = 0
            // Example: with maxPage 3, pages 1, 2 and 3 are requested, then the loop stops because
            // 3 < 3 is false; a totalItemsCount of 0 stops it after page 1.
            do {

                // The saved last update value is sent with every page, and the pre-increment makes
                // the first request page 1.
                searchContainerViewData = searchRepository
                    .getSearchData(
                        appData.lastUpdateSearchData,
                        ++page, appData.authorizationToken,
                        appData.authorizationRole
                    )
                    .blockingGet()
                if (searchContainerViewData != null)
                    Timber.i("%s %s %s", TAG, "Search data download page:", page)
                else
                    Timber.i("%s %s %s", TAG, "Search data error", page)

                Timber.i("%s page %s", TAG, page)
                // If getSearchData yielded null, the !! throws here, and the catch below turns
                // that into Result.failure().
                Timber.i("%s Inserted %s", TAG, searchContainerViewData!!.searchData?.inserted?.size)
                Timber.i("%s Updated %s", TAG, searchContainerViewData.searchData?.updated?.size)
                Timber.i("%s Deleted %s", TAG, searchContainerViewData.searchData?.deleted?.size)

            } while (searchContainerViewData?.searchData != null
                && page < searchContainerViewData.maxPage
                && searchContainerViewData.totalItemsCount != 0)

            Timber.i("%s Search data download success", TAG)

            val calendar = Calendar.getInstance()
            // The current time is passed through getNoonOrMidnightTimestamp, and that result is
            // the value that is saved.
            val timeStamp = calendar.timeInMillis.getNoonOrMidnightTimestamp()

            // Reached only after every page finished without an exception, so a failed run keeps
            // the previous timestamp.
            appData.saveLastUpdateSearchData(timeStamp)
            Timber.i("%s Search Timestamp saved %s", TAG, timeStamp)

            return Result.success()

        } catch (e: Exception) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            return Result.failure()
        }
    }
}
