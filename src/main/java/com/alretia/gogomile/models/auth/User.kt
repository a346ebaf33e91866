/*
 * Gson model of a user; SerializedName maps JSON id to userId and profilePicture to profile, and
 * both types stay plain strings.
 */
package com.alretia.gogomile.models.auth

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val userId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("profilePicture") val profile: String?,
    @SerializedName("userType") val userType: String?,
    @SerializedName("authType") val authType: String?,
)
