/*
 * Registers a ForegroundTracker on the application with a listener that records each foreground
 * and background event together with its flag. It then starts two activities and stops them one at
 * a time.
 */
package app.lifecycle2

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ForegroundTrackerTest {

    @Test
    fun reportsForegroundAndBackgroundOnceWithTheColdStartFlag() {
        val events = mutableListOf<String>()
        val tracker = ForegroundTracker(RuntimeEnvironment.getApplication())
        tracker.foregroundListener = object : ForegroundListener() {
            override fun onForeground(isAppRoot: Boolean) {
                events.add("fg:$isAppRoot")
            }

            override fun onBackground(isAppRoot: Boolean) {
                events.add("bg:$isAppRoot")
            }
        }
        tracker.registerLifecycle()

        val first = Robolectric.buildActivity(Activity::class.java).create().start()
        val second = Robolectric.buildActivity(Activity::class.java).create().start()
        // The second activity is still started when the first stops, so no background event comes
        // yet.
        first.stop()
        assertEquals(listOf("fg:true"), events)
        second.stop()
        // Only the last stop reports background, and starting the second activity brought no
        // second foreground event. The flag is true on the first foreground and false on the
        // background.
        assertEquals(listOf("fg:true", "bg:false"), events)
    }
}
