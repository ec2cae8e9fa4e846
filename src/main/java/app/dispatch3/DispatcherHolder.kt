/*
 * Holds a shared main-thread scheduler taken from AdHolder.getMain() when the object first
 * initialises; the init block runs first and discards the ValueHolder it builds.
 */
package app.dispatch3

import app.common.ValueHolder
import app.scheduler.AdHolder
import app.scheduler.MainThreadScheduler
import com.meituan.robust.ChangeQuickRedirect

object DispatcherHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        ValueHolder<Any>()
    }

    @JvmField
    val mainDispatcher: MainThreadScheduler = AdHolder.getMain()
}
