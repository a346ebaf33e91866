/*
 * Holds one navigation entry: an id plus integer image and title values.
 */
package com.alretia.gogomile.models.navigation

data class Navigation(
    val navigationId: Int,
    val navigationImage: Int,
    val navigationTitle: Int)
