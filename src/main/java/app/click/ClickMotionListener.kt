package app.click

import apisplash.AdBannerHolder
import app.motion.ClickMotion

/**
 * Forwards each click to the holder with click area 3 and source 4, passing its own flag
 * through as the click type.
 */
class ClickMotionListener(val owner: AdBannerHolder, val flag: Int) : (ClickMotion) -> Unit {
    override fun invoke(clickMotion: ClickMotion) {
        owner.handleClick(
            owner.activity,
            3,
            clickSource = 4,
            motion = clickMotion,
            clickType = flag
        )

    }
}
