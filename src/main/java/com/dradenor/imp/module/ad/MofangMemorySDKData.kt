/*
 * Process-wide map from each Activity to its pending ad item, shared by the dialog utilities.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import com.dradenor.imp.models.AdxAdExchange2

object MofangMemorySDKData {
    var dataList: HashMap<Activity, AdxAdExchange2.ListItem> = HashMap()
    fun destroyAdx(activity: Activity?) {
        dataList.remove(activity)
    }
}
