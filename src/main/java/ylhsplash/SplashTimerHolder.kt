package ylhsplash

import android.os.Handler
import com.alrato.ylh.YlhHalfSplashAdapter

/**
 * The YLH half splash's timeout: [pendingTask] waits on [handler]; when the time is up (androidx.room.f,
 * case 8) the task is taken off and the splash screen hears the timeout of [adapterHolder]'s adapter.
 */
class SplashTimerHolder(@JvmField val handler: Handler) {
    @JvmField
    var pendingTask: Runnable? = null

    @JvmField
    var adapterHolder: AdapterHolder? = null

    /** The adapter whose splash the timer watches. */
    class AdapterHolder(@JvmField val adapter: YlhHalfSplashAdapter)
}
