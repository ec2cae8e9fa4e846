/*
 * Logs the chosen position, then sets the activity's ViewPager to that page.
 */
package com.dradenor.calrevan.search.multi

import app.net.errors.StatsLogger

class PageNavigator(private val activity: CalreVanMultiActivity) {


    fun jumpToPage(position: Int) {
        StatsLogger.logEvent("KS_N20_7_2", "position", position.toString())
        activity.getViewPager().currentItem = position
    }
}
