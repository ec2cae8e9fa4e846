/*
 * Decides whether router loading is still being held back, based on delayUpdateRouteTimeInSeconds
 * and the time the helper was created.
 */
package com.syronix.router

internal class RouterLoadDelayHelper private constructor() {

    /**
     * The delay window is measured from construction, not from when delayUpdateRouteTimeInSeconds
     * is set.
     */
    private val interceptBeginTime = System.currentTimeMillis()

    //延迟更新路由的时间，单位秒
    var delayUpdateRouteTimeInSeconds = 0

    /**
     * -1 delays indefinitely and 0 never delays. With 3, the result is true at 2500 ms elapsed and
     * false at 3000 ms; other negative values give false.
     */
    fun isDelayingLoadRouter(): Boolean {
        if (delayUpdateRouteTimeInSeconds == -1) {
            return true
        }
        return if (delayUpdateRouteTimeInSeconds == 0) {
            false
        } else (System.currentTimeMillis() - interceptBeginTime
                < delayUpdateRouteTimeInSeconds * 1000)
    }

    object Holder {
        val instance = RouterLoadDelayHelper()
    }

    companion object {
        @JvmStatic
        val instance: RouterLoadDelayHelper = Holder.instance

        /**
         * Gives tests a separate instance with its own start time.
         */
        internal fun createTestHelper(): RouterLoadDelayHelper {
            return RouterLoadDelayHelper()
        }
    }
}
