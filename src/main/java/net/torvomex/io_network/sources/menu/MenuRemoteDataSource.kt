/*
 * Loads the menu from MainApi in an RxJava chain. The init-data response is first decoded into
 * InitData, its menu list is pulled out, and that list is copied into a new one. Each step is a
 * SingleTransformer applied in sequence.
 */
package net.torvomex.io_network.sources.menu

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleTransformer
import net.torvomex.io_network.api.MainApi
import net.torvomex.io_network.models.menu.InitData
import net.torvomex.io_network.models.menu.InitDataResponse
import net.torvomex.io_network.models.menu.MenuItem
import net.torvomex.io_network.utils.decryptData

class MenuRemoteDataSource(
    private val serverApi: MainApi
) : IMenuRemoteDataSource {
    override fun getMenu(): Single<List<MenuItem>> {
        // Order matters here: decryptMenuData fills initData, and the map right after it reads
        // that field.
        return serverApi.getInitData()
            .compose(decryptMenuData())
            .map { it.initData }
            .compose(convertResponseToDomain())
    }

    private fun convertResponseToDomain(): SingleTransformer<InitData, List<MenuItem>> {
        // Copies the menu into a new ArrayList, so the caller gets a list apart from the parsed
        // model.
        return SingleTransformer { upstream: Single<InitData> ->
            upstream.map { data ->
                ArrayList(data.menu)
            }
        }
    }

    /**
     * Runs decryptData on the raw data field and parses the result as InitData with a new Gson. It
     * stores that on the response and passes the same response object downstream.
     */
    private fun decryptMenuData(): SingleTransformer<InitDataResponse, InitDataResponse> {
        return SingleTransformer { upstream: Single<InitDataResponse> ->
            upstream.map { data ->
                data.initData = Gson().fromJson(
                    decryptData(data.data),
                    InitData::class.java
                )
                data
            }
        }
    }
}
