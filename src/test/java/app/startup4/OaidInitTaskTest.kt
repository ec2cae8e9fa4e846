/*
 * Tests OaidInitTask.isSpecialDevice against values set on Robolectric's Build shadow, which
 * replaces the static Build fields for the test. It checks one ordinary device and three ways to
 * count as special: a listed model, a watch model and ASR hardware.
 */
package app.startup4

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The OAID start-up task keeps OAID running only on special devices: watches, ASR boards and three models. */
@RunWith(RobolectricTestRunner::class)
class OaidInitTaskTest {

    @Test
    fun specialDevicesByModelWatchAndAsrBoard() {
        val task = OaidInitTask("oaid")
        // A baseline that no rule matches, with the model, product and hardware all set.
        ShadowBuild.setModel("Pixel 7")
        ShadowBuild.setProduct("panther")
        ShadowBuild.setHardware("tensor")
        assertFalse(task.isSpecialDevice())

        ShadowBuild.setModel("PDVM00")
        assertTrue(task.isSpecialDevice())

        ShadowBuild.setModel("Kids Watch Z6")
        assertTrue(task.isSpecialDevice())

        // The model is reset to the ordinary one, so only the ASR1803 hardware can make this true.
        ShadowBuild.setModel("Pixel 7")
        ShadowBuild.setHardware("ASR1803")
        assertTrue(task.isSpecialDevice())
    }

}
