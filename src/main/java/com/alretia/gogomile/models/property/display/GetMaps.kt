/*
 * Gson maps a response with an error code, a success message and the "response" array into a list
 * of Map records.
 */
package com.alretia.gogomile.models.property.display

import com.google.gson.annotations.SerializedName

data class GetMaps(
    @SerializedName("error")
    val error: Int?,
    @SerializedName("success")
    val success: String?,
    @SerializedName("response")
    val mapsList: List<Map>
)
