/*
 * Keeps one optional activity location in a shared mutable field and uses it both to show and to
 * open an entry. getLocationVisibility gives GONE or VISIBLE depending on whether the location
 * string is non-empty, and openActivityLocation opens that string as a search or as a URL
 * according to locationType. activityLocation must be set before either call has any effect, and
 * both read it at call time.
 */
package com.dradenor.calrevan.search

import android.content.Context
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.net.model.v1.WelvirexConfigList
import app.search.ui.CalreVanHelper

object ActivityLocationHelper {

    @JvmField
    var activityLocation: WelvirexConfigList.ActivityLocation? = null
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun openActivityLocation(activity: BaseLibActivity) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity),
                null,
                changeQuickRedirect,
                true,
                15148,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null holder, or a null or empty location string, makes the call a no-op.
        val activityLocation = activityLocation ?: return
        val location = activityLocation.location
        if (location == null || location.length == 0) {
            return
        }

        // If CalreVanHelper has no account, or locationType is anything other than 1 or 2, nothing
        // opens.
        when (activityLocation.locationType) {
            1 -> {
                CalreVanHelper.account?.createStatProvider()
                    ?.openSearch(activity, location)
            }

            2 -> {
                CalreVanHelper.account?.createStatProvider()
                    ?.openUrl(activity, location)
            }

            else -> {
                return
            }
        }
    }

    @JvmStatic
    fun getLocationVisibility(): Int {
        // A supported PatchProxy result is returned as the visibility, and the location is never
        // checked.
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            null,
            changeQuickRedirect,
            true,
            15147,
            emptyArray<Class<*>>(),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        CalreVanHelper
        val location = activityLocation?.location
        // The entry is hidden when no location is set.
        return if (location == null || location.length == 0) View.GONE else View.VISIBLE
    }
}
