/*
 * Application class that Hilt injects and that plants Timber's debug tree, so log calls print from
 * startup on.
 */
package com.alretia.gogomile.app

import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class GoGoMile : Hilt_GoGoMile() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
