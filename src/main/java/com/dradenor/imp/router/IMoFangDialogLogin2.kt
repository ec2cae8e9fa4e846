/*
 * Starts a login from an Activity and reports completion through IMoFangDialogInLoginCallback2.
 */
package com.dradenor.imp.router

import android.app.Activity

/**
 * 登录功能
 */
interface IMoFangDialogLogin2 {
    fun login(activity: Activity, iLoginCallback: IMoFangDialogInLoginCallback2)
}
