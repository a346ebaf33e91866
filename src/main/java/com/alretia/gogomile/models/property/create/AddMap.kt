/*
 * Gson maps a map reply's "error" and "success" keys here; both are nullable.
 */
package com.alretia.gogomile.models.property.create

import com.google.gson.annotations.SerializedName

data class AddMap(

    @SerializedName("error")
    val error: Int?,

    @SerializedName("success")
    val success: String?)
