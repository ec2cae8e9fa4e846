package com.dradenor.nlog.core

/**
 * The names the tracker's hits carry: the hit type (second argument of a "send" command) and the
 * action of an event ("act").
 */
object Constants {

    enum class HitType(val value: String) {
        APP_VIEW("appview"),
        AUTO("auto"),
        TIMING("timing")
    }

    enum class ActionType(val value: String) {
        VIEW("view"),
        STATE("state");

        companion object {
            /** The action with this value, null for an unknown one. */
            fun getType(value: String?): ActionType? = values().firstOrNull { it.value == value }
        }
    }
}
