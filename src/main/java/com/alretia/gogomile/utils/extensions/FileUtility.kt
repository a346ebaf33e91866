/*
 * Turns picked content or a bitmap into a uniquely named file under the app's cache folder, and
 * reads a display name for a uri.
 */
package com.alretia.gogomile.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID
import timber.log.Timber

/**
 * Copies the content behind this uri into a new file in the cache folder, for an upload. Null when
 * the content can't be read.
 */
fun Uri.createFileFromUri(context: Context, extension: String): File? = try {
    // A null stream from the resolver skips the block, so the function returns null without
    // creating a file.
    context.contentResolver.openInputStream(this)?.use { input ->
        val file = File(context.cacheDir, UUID.randomUUID().toString() + extension)
        // The inner use closes the file's output stream before the outer use closes the input.
        file.outputStream().use { input.copyTo(it) }
        file
    }
} catch (exception: Exception) {
    Timber.d("Error -> %s", exception.message)
    null
}

/**
 * Writes this bitmap as a JPEG into a new file in the cache folder, for an upload. Null when it
 * can't be written.
 */
fun Bitmap.createFileFromBitmap(context: Context, extension: String): File? = try {
    val file = File(context.cacheDir, UUID.randomUUID().toString() + extension)
    // The format is always JPEG at quality 90, whatever extension is given; the extension only
    // shapes the file name.
    file.outputStream().use { compress(Bitmap.CompressFormat.JPEG, 90, it) }
    file
} catch (exception: Exception) {
    Timber.d("Error -> %s", exception.message)
    null
}

/**
 * The display name of the content behind the uri, as its provider gives it, else the uri's last
 * path segment.
 */
fun getFileName(uri: Uri, context: Context): String? {
    // A null cursor, an empty result or a null name all fall through to the uri's last path
    // segment, which may itself be null.
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
    }
    return uri.lastPathSegment
}
