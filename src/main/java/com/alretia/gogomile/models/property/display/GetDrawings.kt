/*
 * Gson reads an error code, a success message and the "response" array into Drawing items.
 */
package com.alretia.gogomile.models.property.display

import com.google.gson.annotations.SerializedName

data class GetDrawings(
        @SerializedName("error")
        val error: Int?,
        @SerializedName("success")
        val success: String?,
        @SerializedName("response")
        val drawingList: List<Drawing>)
