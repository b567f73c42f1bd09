/*
 * Wraps a post adapter and mixes Appodeal native ads into its list for users without a
 * subscription. Ads sit in a sparse array keyed by their position in the combined list, and every
 * count, view type and position is translated through that array before being passed on to the
 * wrapped adapter. Two things trigger filling: Appodeal's onNativeLoaded callback and change
 * events from the wrapped adapter. Ads are destroyed when the list shrinks past them, when a
 * subscription is found, or through destroyNativeAds.
 */
package net.torvomex.app.ui.list_posts.utils

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeAdView
import com.appodeal.ads.NativeCallbacks
import com.appodeal.ads.NativeIconView

import kotlin.math.min

import net.torvomex.app.R
import net.torvomex.app.utils.ura.BindingAction
import net.torvomex.app.utils.ura.BindingHolder
import net.torvomex.app.utils.ura.UniversalRecyclerViewAdapter
import net.torvomex.viewdata.data.models.post.PostViewData

import timber.log.Timber

/**
 *  Адаптер для 1) Adapter который используется для списка наших постов
 *             2) Добавления кастомных нативок
 * **/
class AppodealWrapperAdapter(
        private val userAdapter: UniversalRecyclerViewAdapter<PostViewData, BindingAction<PostViewData>>,
        var hasSubscription: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NativeCallbacks {

    // количество постов между нативками
    private var nativeStep = DEFAULT_NATIVE_STEP

    // список нативок в списке постов
    private val nativeAdList = SparseArray<NativeAd>()

    /**
     * Once ads are mixed in, wrapped-adapter positions no longer match combined positions one to
     * one, so every change is announced again as a full notifyDataSetChanged.
     */
    init {

        // при изменении и добавлении элементов регистрируем слушатель Appodeal
        userAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Trailing ads are dropped before notifying, so the new item count no longer
                // includes ads beyond the new end.
                removeAdsPastEnd()
                notifyDataSetChanged()
                Timber.i("onChanged ===================================")

                registerAdListenerAndFillList()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyDataSetChanged()
                Timber.i("onItemRangeInserted ===================================")
                // New posts can open slots past the last ad, so filling is retried here and
                // callbacks are set again if an earlier fill cleared them.
                registerAdListenerAndFillList()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                removeAdsPastEnd()
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyDataSetChanged()
            }
        })

        registerAdListenerAndFillList()
    }

    /**
     * Only the ad type is created here. Holders for every other type come from the wrapped
     * adapter, and onBindViewHolder hands them back to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /** проверка на тип вьюхолдера. если это наш вьюхолдер, то создаем его.
         * Если это не он, то это вьхолдер Adapter и все действия проксируем к нему*/
        return if (viewType == VIEW_HOLDER_NATIVE_AD_TYPE) {
            NativeCustomAdViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.include_native_ads, parent, false))
        } else userAdapter.onCreateViewHolder(parent, viewType)
    }

    /**
     * Post holders are bound at the position minus min(ad count, position / nativeStep). With step
     * 6 and ads at 5 and 11, position 6 maps to post 5 and 12 maps to post 10. With only one ad at
     * 5, the min caps the shift, so 12 maps to post 11.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            /** нативка - родной вьюхолдер и заполняем его при помощи метода заполнения нативки */
            is NativeCustomAdViewHolder -> {
                Timber.i("===================================")
                Timber.i("nativeAdList          ${nativeAdList.size()}")
                Timber.i("position              $position")
                Timber.i("nativeAdList[position]${nativeAdList[position]}")
                // fillNative asserts non-null, so this relies on getItemViewType choosing the ad
                // type only for a key present in nativeAdList.
                holder.fillNative(nativeAdList[position])
            }
            /** остальные вьюхолдеры передаем адаптеру постов с позицией без учета нативок */
            else -> userAdapter.onBindViewHolder(holder as BindingHolder<PostViewData, BindingAction<PostViewData>>, getPositionInUserAdapter(position))
        }
    }

    /** проксируем получение количества постов и добавляем количество нативок */
    override fun getItemCount() = getNativeAdsCount() + userAdapter.itemCount

    /** если есть в списке нативка по позиции, то возвращаем id кастомного вьюхолдера.
     * Если нет, то проксируем запрос к Adapter */
    override fun getItemViewType(position: Int) =
        if (!hasSubscription && isNativeAdPosition(position)) VIEW_HOLDER_NATIVE_AD_TYPE
        else userAdapter.getItemViewType(getPositionInUserAdapter(position))


    /** при переиспользовании вьюхолдера отвязываем нативку от вью */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Unlinks the ad from the native view before the holder is reused at another position.
        super.onViewRecycled(holder)
        (holder as? NativeCustomAdViewHolder)?.unregisterViewForInteraction()
    }

    /** уничтожаем загруженные нативки */
    fun destroyNativeAds() {
        // valueAt walks the sparse array by index, so every stored ad is destroyed whatever its
        // position key.
        for (i in 0 until nativeAdList.size()) nativeAdList.valueAt(i)?.destroy()
        nativeAdList.clear()
    }

    /** реагируем на загрузку нативок и вставляем их в список постов */
    override fun onNativeLoaded() {
        // Fires only while this adapter is the registered native callback. Each load starts
        // another fill pass that pulls cached ads one at a time.
        Timber.d("onNativeLoaded in cache ${Appodeal.getAvailableNativeAdsCount()}")
        fillListWithAd()
    }

    /** класс вью  нативки */
    class NativeCustomAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nativeAdView: NativeAdView = itemView.findViewById(R.id.native_item)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.rb_rating)
        private val ctaButton: Button = itemView.findViewById(R.id.b_cta)
        private val nativeIconView: NativeIconView = itemView.findViewById(R.id.icon)
        private val tvAgeRestrictions: TextView = itemView.findViewById(R.id.tv_age_restriction)
        private val providerViewContainer: FrameLayout = itemView.findViewById(R.id.provider_view)

        // заполняем нативку данными
        fun fillNative(nativeAd: NativeAd?) {
            tvTitle.text = nativeAd!!.title
            tvDescription.text = nativeAd.description
            // A rating of exactly 0 hides the bar with INVISIBLE, so the row keeps its layout
            // space. Any other value is shown in 0.1 steps.
            if (nativeAd.rating== 0F) ratingBar.visibility = View.INVISIBLE
            else {
                ratingBar.visibility = View.VISIBLE
                ratingBar.rating = nativeAd.rating
                ratingBar.stepSize = 0.1f
            }
            ctaButton.text = nativeAd.callToAction
            val providerView = nativeAd.getProviderView(nativeAdView.context)
            // An Android View can have only one parent, so the provider view is detached from any
            // earlier parent before it is added to this container.
            providerView?.let {
                it.parent?.let {  parent ->
                    if (parent is ViewGroup) parent.removeView(providerView)
                }
                providerViewContainer.removeAllViews()
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                providerViewContainer.addView(it, layoutParams)
            }
            // The label is shown only when the ad has age restrictions, and GONE removes its space
            // otherwise.
            if (nativeAd.ageRestrictions != null) {
                tvAgeRestrictions.text = nativeAd.ageRestrictions
                tvAgeRestrictions.visibility = View.VISIBLE
            } else tvAgeRestrictions.visibility = View.GONE

            // Asset views are assigned to nativeAdView before registerView binds the ad to them.
            // providerView may be null if the ad supplies none.
            nativeAdView.setTitleView(tvTitle)
            nativeAdView.setDescriptionView(tvDescription)
            nativeAdView.setRatingView(ratingBar)
            nativeAdView.setCallToActionView(ctaButton)
            nativeAdView.setNativeIconView(nativeIconView)
            nativeAdView.setProviderView(providerView)

            nativeAdView.registerView(nativeAd)
            nativeAdView.visibility = View.VISIBLE
        }

        fun unregisterViewForInteraction() {
            nativeAdView.unregisterViewForInteraction()
        }
    }

    // убираем нативки, позиции которых вышли за конец списка
    private fun removeAdsPastEnd() {
        // Removes ads from the highest key down while the last ad sits at or past the final row.
        // itemCount is read again on each pass and drops by one per removal. With 3 posts and ads
        // at 5 and 11, a count of 5 removes 11, then a count of 4 removes 5. No ad is left as the
        // last row.
        while (nativeAdList.size() > 0 && nativeAdList.keyAt(nativeAdList.size() - 1) >= itemCount - 1) {
            nativeAdList.valueAt(nativeAdList.size() - 1)?.destroy()
            nativeAdList.removeAt(nativeAdList.size() - 1)
        }
    }

    // количество нативок
    private fun getNativeAdsCount() = nativeAdList.size()

    // количество всех постов
    private fun getUserAdapterItemCount() = userAdapter.itemCount

    // метод определения, явлется ли элемент по переданной позиции нативкой (да/нет, true/false)
    private fun isNativeAdPosition(position: Int) = nativeAdList[position] != null

    // перевод позиции в списке постов в позицию этого же вида, но без пустых значений нативки
    private fun getPositionInUserAdapter(position: Int) = position - min(nativeAdList.size(), position/nativeStep)

    // достаем элемент похтов адаптера из списка, где может быть нативка
    // для получение элемента без нативки
    fun getItemInUserAdapter(position: Int) =
        if (isNativeAdPosition(position)) null else userAdapter.get(getPositionInUserAdapter(position))

    /**
     * Places ads at successive step slots until a slot is out of range or Appodeal returns no ad.
     * Each notifyItemInserted grows itemCount, which can make the next slot usable.
     */
    private fun fillListWithAd() {
        Timber.i("fillListWithAd ===================================")
        var insertPosition = findNextAdPosition()
        var nativeAd = getNextNativeAd()
        while (canUseThisPosition(insertPosition) && nativeAd != null) {
            Timber.i("insertPosition $insertPosition $nativeAd")
            nativeAdList.put(insertPosition, nativeAd)
            notifyItemInserted(insertPosition)
            insertPosition = findNextAdPosition()
            nativeAd = getNextNativeAd()
        }
        // если нативок уже достаточно для всех постов, то очищаем коллбек на получение нативок
        if (getUserAdapterItemCount() / nativeStep <= getNativeAdsCount()) {
            // With 20 posts and step 6, 20 / 6 = 3, so after three ads load events are ignored
            // until registerAdListenerAndFillList sets the callbacks again.
            Appodeal.setNativeCallbacks(null)
        }
    }

    // получаем нативку из апподелла
    private fun getNextNativeAd(): NativeAd? {
        val nativeAds = Appodeal.getNativeAds(1)
        if (!nativeAds.isEmpty()) {
            return nativeAds[0]
        }
        return null
    }

    // получаем следующую позицию(индекс) для вставки нативки
    private fun findNextAdPosition() =
                if (nativeAdList.size() > 0) {
                    // The next slot is one step after the last ad, and the first is nativeStep -
                    // 1. With step 6, ads land at 5, 11 and 17, leaving five posts before each ad.
                    nativeAdList.keyAt(nativeAdList.size() - 1) + nativeStep
                } else nativeStep - 1

    /**
     * A slot must be free and strictly inside the current combined count. With no ads, 5 posts
     * give a count of 5 and reject slot 5, while 6 posts accept it.
     */
    private fun canUseThisPosition(position: Int) =
        nativeAdList[position] == null && itemCount > position

    /**
     * Without a subscription, this adapter becomes the Appodeal native callback and fills the
     * list. With one, callbacks are cleared and all loaded ads are destroyed.
     */
    private fun registerAdListenerAndFillList() {
        if (!hasSubscription) {
            Timber.i("registerListenerAndFillList ===================================")
            Appodeal.setNativeCallbacks(this)
            notifyDataSetChanged()
            fillListWithAd()
        } else {
            Appodeal.setNativeCallbacks(null)
            destroyNativeAds()
        }
    }

    /**
     * Click, expiry, failure and show events are ignored, and only onNativeLoaded drives filling.
     */
    override fun onNativeClicked(nativeAd: NativeAd) {}

    override fun onNativeExpired() {}

    override fun onNativeFailedToLoad() {}

    override fun onNativeShowFailed(nativeAd: NativeAd) {}

    override fun onNativeShown(nativeAd: NativeAd) {}

    /**
     * Only stores the flag. Ads are added or destroyed at the next registerAdListenerAndFillList,
     * which runs from init and from onChanged or onItemRangeInserted of the wrapped adapter.
     */
    fun setUserHaveSubscription(value: Boolean) {
        hasSubscription = value
    }

    companion object {
        /**
         * Must differ from every view type of the wrapped adapter, because onCreateViewHolder
         * routes on this value alone.
         */
        private const val VIEW_HOLDER_NATIVE_AD_TYPE = 600
        private const val DEFAULT_NATIVE_STEP = 6
    }
}
