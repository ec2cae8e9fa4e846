/*
 * Logs events through the extension on the event id, the bare log call and statLog, and reads them
 * back from Robolectric's log under the "Analytics" tag. Arguments after the id alternate key and
 * value.
 */
package com.dradenor.parent.stat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Statistics events of the screens: an id with key/value pairs, logged through analytics. */
@RunWith(RobolectricTestRunner::class)
class StatLogTest {

    private fun analyticsLines(): List<String> = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun eventIdsWithTheirPairsReachTheAnalyticsLog() {
        "RECITE_BOOKLIST_SHOW".log("gradeId", "3", "bookId", "12")
        log("USER_INFO_CLICK")
        // statLog's first value after the id is expected under the key "lastfrom", ahead of the
        // key/value pairs.
        statLog("PHOTOGRAPH_POPUP_SHOW", "index", "flowPond", "7")
        val lines = analyticsLines()
        assertTrue(lines.any { it.startsWith("RECITE_BOOKLIST_SHOW") && it.contains("gradeId=3") && it.contains("bookId=12") })
        assertTrue(lines.any { it.startsWith("USER_INFO_CLICK") })
        assertTrue(lines.any { it.startsWith("PHOTOGRAPH_POPUP_SHOW") && it.contains("lastfrom=index") && it.contains("flowPond=7") })
    }

    @Test
    fun aKeyWithoutValueIsRefused() {
        // An odd argument count throws, and the check after it shows nothing was logged.
        val error = runCatching { "IQR_010".log("flowPond") }.exceptionOrNull()
        assertEquals("args len 1 is not even number", error?.message)
        assertTrue(analyticsLines().none { it.startsWith("IQR_010") })
    }
}
