/*
 * Starts the host's login screen and reports whether a user is logged in.
 */
package com.dradenor.calrevan.export

import android.app.Activity

interface ILogin {

    fun startLogin(activity: Activity, requestCode: Int)

    fun isUserLoggedIn(): Boolean
}
