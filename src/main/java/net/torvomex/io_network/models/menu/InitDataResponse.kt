/*
 * Gson fills initData from the JSON key raw_data; the class extends CommonResponse.
 */
package net.torvomex.io_network.models.menu

import com.google.gson.annotations.SerializedName

import net.torvomex.io_network.models.common.CommonResponse

data class InitDataResponse(
    @SerializedName("raw_data")
    var initData: InitData
) : CommonResponse()
