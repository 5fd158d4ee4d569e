/*
 * Gson fills this reply model from the JSON keys nStatusCode, sMessage, sStatus and aData.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.responsev2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ResponseJson(
    @SerializedName("nStatusCode")
    var statusCode: Int,
    @SerializedName("sMessage")
    var statusMessage: String,
    @SerializedName("sStatus")
    var sStatus: String,
    @SerializedName("aData")
    var data : JsonElement
)
