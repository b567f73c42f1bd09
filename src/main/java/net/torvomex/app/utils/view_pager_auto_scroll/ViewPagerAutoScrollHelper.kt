/*
 * Moves a ViewPager2 one page at a time on a timer, turning around at either end, and ties this to
 * a lifecycle. A coroutine on the main scope waits the delay on a background dispatcher, then
 * steps one page in the current direction. setViewPager and onStart launch the job and register a
 * page callback; onStop and a pager swap cancel the job and unregister. The callback stops the
 * timer while the user drags and restarts it when scrolling goes idle. It also records the
 * direction of each page change, so the next automatic step goes the same way.
 */
package net.torvomex.app.utils.view_pager_auto_scroll

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ViewPagerAutoScrollHelper(
    private val delay: Long
) : DefaultLifecycleObserver, IViewPagerAutoScrollHelper {

    private var viewPager: ViewPager2? = null

    /**
     * Built once and reused, so the instance that gets unregistered is the same one that was
     * registered.
     */
    private val topNewsPageChangeListener by lazy(LazyThreadSafetyMode.NONE) { createPageListener() }

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var topNewsSlideJob: Job? = null

    /**
     * Last selected page, which onPageSelected compares against to tell a left move from a right
     * move.
     */
    private var lastPosition = 0

    private var lastSlideDirection = TopNewsDirection.RIGHT

    // Turns around at the first and the last page, otherwise keeps the current direction
    private fun getSlideDirection(): TopNewsDirection {
        val currentPagePosition = viewPager?.currentItem
        val direction = if (currentPagePosition == 0) {
            TopNewsDirection.RIGHT
        } else if (currentPagePosition == viewPager?.adapter?.itemCount?.minus(1)) {
            TopNewsDirection.LEFT
        } else {
            lastSlideDirection
        }
        lastSlideDirection = direction
        return direction
    }

    override fun setViewPager(viewPager: ViewPager2) {
        // Stops the old job and unregisters from the previous pager before switching, so the old
        // pager keeps no listener.
        reset()
        this.viewPager = viewPager
        start()
    }

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        reset()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        viewPager = null
    }

    private fun start() {
        launchAutoSlideJob()
        viewPager?.registerOnPageChangeCallback(topNewsPageChangeListener)
    }

    private fun reset() {
        cancelAutoSlideJob()
        viewPager?.unregisterOnPageChangeCallback(topNewsPageChangeListener)
    }

    private fun createPageListener(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> cancelAutoSlideJob()
                    ViewPager2.SCROLL_STATE_IDLE -> launchAutoSlideJob()
                }
            }

            override fun onPageSelected(position: Int) {
                if (position != lastPosition) {
                    lastSlideDirection =
                        if (lastPosition > position) TopNewsDirection.LEFT else TopNewsDirection.RIGHT
                    lastPosition = position
                }
            }
        }
    }

    private fun launchAutoSlideJob() {
        // Skips launching while a job is still active, so repeated starts from setViewPager,
        // onStart and idle events do not stack timers.
        if (viewPager != null && topNewsSlideJob?.isActive != true) {
            topNewsSlideJob = createAutoSlideJob()
        }
    }

    private fun cancelAutoSlideJob() {
        topNewsSlideJob?.cancel()
        topNewsSlideJob = null
    }

    private fun createAutoSlideJob(): Job {
        return coroutineScope.launch {
            while (isActive) {
                withContext(Dispatchers.Default) {
                    delay(delay)
                }

                viewPager?.run {
                    // The direction is read after the delay, so it uses the page the user may have
                    // moved to meanwhile.
                    setCurrentItem(currentItem + getSlideDirection().step, true)
                }
            }
        }
    }

}
