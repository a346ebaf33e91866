/*
 * Loading and Error use Nothing, so with the out type parameter they fit any Response<T>; Error
 * may carry a null message.
 */
package com.alretia.gogomile.utils.response

/** The state of one request as a repository reports it: loading, then its data or an error. */
sealed class Response<out T> {
    object Loading : Response<Nothing>()
    data class Success<out T>(val data: T) : Response<T>()
    data class Error(val error: String?) : Response<Nothing>()
}
