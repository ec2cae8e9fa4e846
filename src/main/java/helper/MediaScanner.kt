package helper

import android.app.Activity

/**
 * Activity state checks for web actions that touch the page they were called from.
 */
object MediaScanner {

    /**
     * True when there is no activity or it is finishing or already destroyed, so nothing may be
     * done on it any more.
     */
    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
