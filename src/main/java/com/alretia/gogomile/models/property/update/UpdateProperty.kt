/*
 * Same nullable error and success response shape as UpdateNote, with absent JSON keys left null.
 */
package com.alretia.gogomile.models.property.update

import com.google.gson.annotations.SerializedName

data class UpdateProperty(

        @SerializedName("error")
        val error: Int?,
        @SerializedName("success")
        val success: String?
)
