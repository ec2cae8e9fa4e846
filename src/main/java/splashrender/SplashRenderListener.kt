package splashrender

import app.adcontainer.SplashAdBase

/**
 * What a splash ad's controller tells its adapter ([outer]): a failed render with a code and a
 * message; the controller reports its render and clicks to the adapter too.
 */
interface SplashRenderListener {
    val outer: SplashAdBase

    fun onFail(error: Int, msg: String?)
}
