/*
 * Property reference object for loginStatus on UserPassportCommonUiStates, usable where a Kotlin
 * property reference is expected.
 */
package com.dradenor.parent.activity.passport

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to UserPassportCommonUiStates.loginStatus
object UserPassportCommonLoginStatusProperty : PropertyReference1Impl(
    UserPassportCommonUiStates::class.java, "loginStatus",
    "getLoginStatus()Lcom/dradenor/parent/activity/passport/PassportCommonLoginStatus;", 0
) {
    override fun get(o: Any?): Any? {
        // A null argument or any other type fails the cast.
        return (o as UserPassportCommonUiStates).loginStatus
    }
}
