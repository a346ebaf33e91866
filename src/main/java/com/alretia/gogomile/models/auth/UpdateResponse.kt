/*
 * Gson model of a reply with error and success status and an optional User, but no token.
 */
package com.alretia.gogomile.models.auth

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    @SerializedName("error") val error: Int?,
    @SerializedName("success") val success: String?,
    @SerializedName("response") val response: User?,
)
