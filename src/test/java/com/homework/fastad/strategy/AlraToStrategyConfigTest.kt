package com.homework.fastad.strategy

import com.homework.fastad.model.AdPos
import com.homework.fastad.model.AdStrategyModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad loads wait for the strategy: a load of an unknown position runs once the strategy server answered. */
@RunWith(RobolectricTestRunner::class)
class AlraToStrategyConfigTest {

    @Test
    fun loadsWaitForTheStrategyAndFindTheirPosition() {
        // a config of its own: the app's one may have heard from the strategy server in an earlier test
        val config = AlraToStrategyConfig::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        var loaded = false
        config.waitForAdPosConfig("231") { loaded = true }
        assertFalse(loaded)

        val pos = AdPos().apply { adId = "231" }
        val model = AdStrategyModel().apply {
            version = 7
            enableAdInteract = 1
            adPosList = listOf(pos)
            accountIdMap = mapOf("ylh" to "1101")
        }
        AlraToStrategyConfig.onStrategyFetched(config, model, 0L, true)

        assertTrue(loaded)
        assertSame(pos, config.getAdPos("231"))
        assertEquals(7L, config.version)
        assertEquals(1, config.enableAdInteract)
        assertEquals("1101", config.getAccountId("ylh"))

        var later = false
        config.waitForAdPosConfig("999") { later = true }
        assertTrue(later)
    }
}
