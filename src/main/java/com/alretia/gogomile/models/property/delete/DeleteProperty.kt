/*
 * Gson fills a nullable numeric "error" and text "success" from the JSON reply.
 */
package com.alretia.gogomile.models.property.delete

import com.google.gson.annotations.SerializedName

data class DeleteProperty(
        @SerializedName("error")
        val error: Int?,
        @SerializedName("success")
        val success: String?)
