/*
 * Adapts a ClickMotion callback to AdBannerHolder.handleClick, passing the owner's activity, the
 * motion and the flag given at construction.
 */
package app.click

import apisplash.AdBannerHolder
import app.motion.ClickMotion

class ClickMotionListener(val owner: AdBannerHolder, val flag: Int) : (ClickMotion) -> Unit {
    override fun invoke(clickMotion: ClickMotion) {
        owner.handleClick(
            owner.activity,
            3,
            type = 4,
            clickMotion,
            flag = flag
        )

    }
}
