/*
 * Property reference object for loginStatus on UserPassportUiStates, naming its JVM getter for
 * reflection.
 */
package com.dradenor.parent.activity.passport

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to UserPassportUiStates.loginStatus
object UserPassportLoginStatusProperty : PropertyReference1Impl(
    UserPassportUiStates::class.java, "loginStatus",
    "getLoginStatus()Lcom/dradenor/parent/activity/passport/PassportLoginStatus;", 0
) {
    override fun get(o: Any?): Any? {
        // A null argument or any other type fails the cast.
        return (o as UserPassportUiStates).loginStatus
    }
}
