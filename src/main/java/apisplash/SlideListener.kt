package apisplash

import app.motion.ClickMotion

/**
 * The slide gesture over an API splash: a slide is the ad's interaction click (area 2, as the
 * shake's), with the click style [kind] that the slide style picked (4 style 1, 5 style 2, 6 the others).
 */
class SlideListener(private val holder: AdBannerHolder, private val kind: Int) : (ClickMotion) -> Unit {
    override fun invoke(motion: ClickMotion) {
        holder.handleClick(holder.activity, 2, 2, motion, flag = kind)
    }
}
