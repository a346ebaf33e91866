/*
 * Gson fills this drawing reply from its "error" and "success" keys; both are nullable.
 */
package com.alretia.gogomile.models.property.create

import com.google.gson.annotations.SerializedName

data class AddDrawing(

    @SerializedName("error")
    val error: Int?,

    @SerializedName("success")
    val success: String?)
