/*
 * Shared string constants: the backend base address, keys for stored tokens and preferences, a
 * default profile image, file extensions, MIME types, property argument keys and a store link
 * prefix.
 */
package com.alretia.gogomile.utils.constants

const val API_URL: String = "https://app-backend.example/api/"

const val REFRESH_KEY: String = "refresh-key"
const val REQUEST_TOKEN_KEY: String = "request-token-key"
const val USER_PREFERENCES_KEY: String = "user-preferences-key"

const val DEFAULT_PROFILE: String = "http://app-backend.example/userImage.png"

/**
 * Extensions include the leading dot, so they can be appended straight onto a file name.
 */
const val MP4_EXT: String = ".mp4"
const val MP3_EXT: String = ".mp3"
const val JPG_EXT: String = ".jpg"
const val PDF_EXT: String = ".pdf"

const val MIME_APP_PDF: String = "application/pdf"
const val MIME_APP_JSON: String = "application/json"
const val MIME_TEXT_PLAIN: String = "text/plain"

const val PROPERTY_ARG: String = "property"
const val CREATE_PROPERTY_KEY: String = "create-property"
const val UPDATE_PROPERTY_KEY: String = "update-property"

/**
 * Ends with an empty id query parameter, so a value must be appended before use.
 */
const val APP_STORE_LINK: String = "https://play.google.com/store/apps/details?id="
