/*
 * Gson-parsed response with a nullable integer error code and a nullable success string.
 */
package com.alretia.gogomile.models.property.update

import com.google.gson.annotations.SerializedName

data class UpdateNote(

    @SerializedName("error")
    val error: Int?,
    @SerializedName("success")
    val success: String?

)
