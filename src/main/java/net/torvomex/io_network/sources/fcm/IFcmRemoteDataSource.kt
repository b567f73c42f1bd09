/*
 * Declares registration and removal of a device push token as RxJava Single calls that yield raw
 * JSONObject responses.
 */
package net.torvomex.io_network.sources.fcm

import io.reactivex.Single
import org.json.JSONObject

interface IFcmRemoteDataSource {

    fun deleteDeviceToken(deviceType: String, token: String): Single<JSONObject>

    fun postDeviceToken(deviceType: String, token: String, deviceInfo: String): Single<JSONObject>
}
