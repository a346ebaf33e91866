/*
 * Holds a Gson-parsed reply with a nullable numeric "error" and text "success".
 */
package com.alretia.gogomile.models.property.delete

import com.google.gson.annotations.SerializedName

data class DeleteDocument(
        @SerializedName("error")
        val error: Int?,
        @SerializedName("success")
        val success: String?)
