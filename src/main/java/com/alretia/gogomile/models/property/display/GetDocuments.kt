/*
 * Gson reads an error code, a success message and the "response" array into Document items.
 */
package com.alretia.gogomile.models.property.display

import com.google.gson.annotations.SerializedName

data class GetDocuments(
        @SerializedName("error")
        val error: Int?,
        @SerializedName("success")
        val success: String?,
        @SerializedName("response")
        val documentsList: List<Document>)
