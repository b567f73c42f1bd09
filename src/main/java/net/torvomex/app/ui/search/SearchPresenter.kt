/*
 * Connects a search screen's view to SearchRepository. Repository lookups, saves and history use
 * RxJava subscriptions held in one CompositeDisposable, while the search itself runs as a
 * coroutine. takeView attaches the view and dropView sets it to null, so every callback uses a
 * safe call and does nothing once the view is detached. Results and errors go back through view
 * methods such as setData, setSearchHistory and onError.
 */
package net.torvomex.app.ui.search

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.torvomex.app.Flavor
import net.torvomex.app.ui.BaseView
import net.torvomex.app.utils.coroutines.single_job.SingleJob
import net.torvomex.repository.repositories.SearchRepository

import timber.log.Timber

class SearchPresenter(
    private val searchRepository: SearchRepository
) : SearchContract.Presenter {

    var view: SearchContract.View? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * SupervisorJob stops one failed child from cancelling the scope, so later searches can still
     * launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Each new search job is stored through the SingleJob delegate.
     */
    private var searchJob: Job? by SingleJob()

    override fun openPost(postId: Int) {
        compositeDisposable.add(searchRepository.isLocal(postId)
            .subscribe({ data ->
                val averagePostId = data.first
                val isLocal = data.second
                view?.openPost(isLocal, averagePostId)
            }, { error ->
                view?.onError(error)
            }))
    }

    override fun searchNews(query: String?) {
        if (query == null) {
            return
        }

        searchJob = coroutineScope.launch {
            // runCatching catches failures from the IO call and passes them to onFailure instead
            // of letting them escape the coroutine.
            runCatching {
                withContext(Dispatchers.IO) {
                    searchRepository.search(query, Flavor.isProdFlavor())
                }
            }.onFailure { error ->
                error.printStackTrace()
                // A cancelled search is not reported to the view as an error.
                if (error !is CancellationException) {
                    view?.onError(error)
                }
            }.onSuccess { searchResult ->
                view?.setData(searchResult)
            }
        }
    }

    override fun isLocal(postId: Int): Boolean {
        // blockingGet makes the calling thread wait for the repository result, and only the second
        // element of the pair is returned.
        return searchRepository.isLocal(postId).blockingGet().second
    }

    override fun saveSearchQuery(query: String) {
        compositeDisposable.add(searchRepository.saveQuery(query).subscribe({
            Timber.i("Query $query saved")
        }, { error ->
            view?.onError(error)
        }))
    }

    override fun getSearchHistory() {
        compositeDisposable.add(searchRepository.getHistory()
            .flattenAsObservable { it }
            .map { it.value!! }
            .toList()
            .subscribe({
                view?.setSearchHistory(it)
            }, { error ->
                error.printStackTrace()
                view?.onError(error)
            }))
    }

    override fun takeView(view: SearchContract.View) {
        this.view = view
    }

    override fun dropView() {
        // clear disposes pending subscriptions but leaves the container usable after a later
        // takeView.
        compositeDisposable.clear()
        view = null
    }
}
