/*
 * Enum of the three account types a user can choose.
 */
package com.alretia.gogomile.enums

/** The account type the user picks before signing in; its name is sent to the backend. */
enum class UserType {
    Personal, Business, Agent
}
