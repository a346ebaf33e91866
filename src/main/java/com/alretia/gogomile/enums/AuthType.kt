/*
 * Enum of the two sign-in providers the app offers.
 */
package com.alretia.gogomile.enums

/** How the user signed in; its name is sent to the backend. */
enum class AuthType {
    Google, Facebook
}
