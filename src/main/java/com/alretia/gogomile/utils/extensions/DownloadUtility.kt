/*
 * Treats the receiver string as a URL and hands it to the system DownloadManager, which saves it
 * under a randomly named file in a folder named after the app inside the public Downloads
 * directory. The call only enqueues the request; progress and completion are handled by the
 * system, which shows a notification when the download finishes.
 */
package com.alretia.gogomile.utils.extensions

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.alretia.gogomile.R

import java.io.File
import java.util.UUID

import timber.log.Timber

/**
 * Extension function for downloading a file
 */
fun String.downloadFile(context: Context, extension: String) {
    try {
        // A random UUID name keeps repeated downloads of the same URL from colliding.
        val fileName = UUID.randomUUID().toString() + extension
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request =
            DownloadManager.Request(Uri.parse(this)).apply {
                setTitle("Downloading File $fileName")
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                val downloadPath =
                    context.getString(R.string.app_name) + File.separator + fileName
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadPath)
            }

        val downloadId = downloadManager.enqueue(request)
        Timber.d("Download -> %s", downloadId)
    } catch (exception: Exception) {
        // Failures are only logged, so callers get no signal that nothing was queued.
        Timber.d("Error -> %s", exception.message)
    }
}
