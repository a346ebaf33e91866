/*
 * Holds one onboarding page: an id plus integer image, title and detail values.
 */
package com.alretia.gogomile.models.onboard

data class Onboard(
    val onboardId: Int,
    val onboardImage: Int,
    val onboardTitle: Int,
    val onboardDetail: Int)
