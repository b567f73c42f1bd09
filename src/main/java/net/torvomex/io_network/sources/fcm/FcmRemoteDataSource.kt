/*
 * Implements IFcmRemoteDataSource over the main API to register or remove a device push token.
 * Each call returns the API's RxJava Single of a raw JSONObject unchanged, so the caller decides
 * scheduling and error handling.
 */
package net.torvomex.io_network.sources.fcm

import io.reactivex.Single
import net.torvomex.io_network.api.MainApi
import org.json.JSONObject

class FcmRemoteDataSource(private val serverApi: MainApi) : IFcmRemoteDataSource {

    override fun deleteDeviceToken(deviceType: String, token: String): Single<JSONObject> =
        serverApi.deleteDeviceToken(deviceType, token)

    override fun postDeviceToken(deviceType: String, token: String, deviceInfo: String): Single<JSONObject> =
        serverApi.postDeviceToken(deviceType, token, deviceInfo)
}
