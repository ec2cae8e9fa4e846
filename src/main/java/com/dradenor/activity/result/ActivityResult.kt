/*
 * Holds one activity result: the source activity, the request and result codes, and an optional
 * returned intent that can be replaced.
 */
package com.dradenor.activity.result

import android.app.Activity
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect

open class ActivityResult(val activity: Activity, val requestCode: Int, val resultCode: Int, var data: Intent?) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
