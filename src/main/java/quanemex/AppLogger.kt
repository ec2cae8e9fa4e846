package quanemex

import android.util.Log

/** The log of the dynamic module (QuaneMex) code: android.util.Log under [TAG]. */
object AppLogger {
    const val TAG = "QuaneMex"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
