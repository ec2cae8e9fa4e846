/*
 * Holds one shared activity location for all callers and uses it to show, label and open an
 * activity entry. setActivityLocation must be called first; until then the entry reports GONE, an
 * empty name, and a jump does nothing. The entry is VISIBLE only when the host app config value is
 * 1 and the location string is non-empty.
 */
package com.dradenor.calrevan.search

import android.content.Context
import android.view.View
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.net.model.v1.WelvirexConfigList

object FuseResultActivitySource {
    private var mActivityLocation: WelvirexConfigList.ActivityLocation? = null

    @JvmStatic
    fun showActivitySource(): Int = if (CorrectManager.correctConfig.hostApp == 1 && !mActivityLocation?.location.isNullOrEmpty()) View.VISIBLE else View.GONE

    @JvmStatic
    fun getActivitySourceName(): String = mActivityLocation?.locationName ?: ""

    @JvmStatic
    fun jumpActivitySource(context: Context) {
        mActivityLocation?.apply {
            if (location.isNullOrEmpty()) return@apply
            // Type 1 opens the location in the camera page and type 2 in a web page; any other
            // type does nothing.
            when (locationType) {
                1 -> {
                    CorrectManager.correctProvider?.getHostPage()?.openCameraPage(context, location)
                }
                2 -> {
                    CorrectManager.correctProvider?.getHostPage()?.openWebPage(context, location)
                }
            }
        }
    }

    @JvmStatic
    fun setActivityLocation(activityLocation: WelvirexConfigList.ActivityLocation?) {
        this.mActivityLocation = activityLocation
    }
}
