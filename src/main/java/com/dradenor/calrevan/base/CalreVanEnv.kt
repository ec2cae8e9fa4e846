package com.dradenor.calrevan.base

/**
 * The server environment of the correction pages: online, or a temporary test host that the app's
 * start sets from its host settings (CorrectSearchSdkInitTask) or the host hands in
 * (CorrectManager.setNetHost).
 */
object CalreVanEnv {

    enum class Env(var host: String) {
        ONLINE(""),
        TEMP("")
    }

    /** The selected environment; its host is "" online. */
    @JvmStatic
    var current: Env = Env.ONLINE
        private set

    @JvmStatic
    fun setEnv(env: Env) {
        current = env
    }
}
