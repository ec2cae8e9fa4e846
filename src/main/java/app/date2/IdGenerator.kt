/*
 * Keeps one lazily created IdGenerator behind a private constructor. On first read,
 * InstanceProvider asks PatchProxy twice for a replacement instance and builds its own only when
 * neither redirect is supported. Each instance holds a start time from TimeUtils and a counter
 * starting at 1.
 */
package app.date2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.TimeUtils
import java.util.concurrent.atomic.AtomicLong

class IdGenerator private constructor() {

    companion object {
        /**
         * lazy with no mode argument is synchronized, so concurrent first reads run
         * InstanceProvider only once.
         */
        private val instance by lazy(InstanceProvider)

        private object InstanceProvider : () -> IdGenerator {
            override operator fun invoke(): IdGenerator {
                var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18743, arrayOf(), Any::class.java)
                if (patch.isSupported) {
                    return patch.result as IdGenerator
                } else {
                    patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18742, arrayOf(), IdGenerator::class.java)
                    return if (patch.isSupported) {
                        patch.result as IdGenerator
                    } else {
                        IdGenerator()
                    }
                }
            }

            private var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var startTime: Long = TimeUtils.getLocalTodayZeroTimeMillis()
    private val counter = AtomicLong(1)
}
