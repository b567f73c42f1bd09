package net.torvomex.repository.repositories

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.torvomex.io_network.sources.fcm.IFcmRemoteDataSource

import org.json.JSONObject

/**
 * Each Single subscribes on the io scheduler and delivers its result or error on the Android main
 * thread, so subscribers may touch UI directly.
 */
class FcmRepository(private val dataSource: IFcmRemoteDataSource) {
    // Удаление токена устройства
    fun deleteToken(deviceType: String, token: String): Single<JSONObject> {
        return dataSource.deleteDeviceToken(deviceType, token)
            .subscribeOn(Schedulers.io()) // Выполнение в io-потоке
            .observeOn(AndroidSchedulers.mainThread()) // Наблюдение в основном потоке
    }

    // Отправка токена устройства
    fun postToken(deviceType: String, token: String, deviceInfo: String): Single<JSONObject> {
        return dataSource.postDeviceToken(deviceType, token, deviceInfo)
            .subscribeOn(Schedulers.io()) // Выполнение в io-потоке
            .observeOn(AndroidSchedulers.mainThread()) // Наблюдение в основном потоке
    }
}
