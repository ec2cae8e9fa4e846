/*
 * Collects named sets of keyed stats (counters, timings and arbitrary values), keeps one map per
 * instance and emits it as a single event from flush. getInstance hands out one shared instance
 * per name. Callers then put, increment or markStart/stop keys, and flush logs and empties the
 * map. Every method first offers the call to PatchProxy, and a supported result replaces the
 * method body. All mutation synchronizes on the KeyedStats class, so one lock covers every
 * instance and the registry.
 */
package app.stats2

import android.os.SystemClock
import androidx.collection.SimpleArrayMap
import app.adx.report.EventLogUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * name becomes the event name that flush passes to EventLogUtils.logEvent, and may be null.
 */
class KeyedStats(@JvmField val name: String?) {

    /**
     * Holds Int counters, Long start times or durations, and values given to put side by side; a
     * key's type depends on which method last wrote it.
     */
    @JvmField
    val values: SimpleArrayMap<String?, Any> = SimpleArrayMap()

    fun put(value: Any, key: String): KeyedStats? {
        // Method index 18767 and the parameter types identify this method to the patch; when the
        // patch supports the call, its result is returned and the map is untouched.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 18767, arrayOf<Class<*>?>(String::class.java, Any::class.java), KeyedStats::class.java)
        if (result.isSupported) {
            return result.result as KeyedStats?
        }
        synchronized(KeyedStats::class.java) {
            values.put(key, value)
            return this
        }
    }

    fun increment(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 18765, arrayOf<Class<*>?>(String::class.java), KeyedStats::class.java).isSupported) {
            return
        }
        increment(key, 1)
    }

    private fun increment(key: String, count: Int): KeyedStats? {
        if (PatchProxy.proxy(arrayOf<Any?>(key, Integer.valueOf(count)), this, changeQuickRedirect, false, 18766, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), KeyedStats::class.java).isSupported) {
            return this
        }
        synchronized(KeyedStats::class.java) {
            // The stored value is read back as Int, so a key last written by markStart or by put
            // with another type makes this cast throw; a missing key starts at 1.
            if (values.containsKey(key)) {
                values.put(key, values.get(key) as Int + 1)
            } else {
                values.put(key, 1)
            }
            return this
        }
    }

    // Logs all collected values as key/value pairs under this name, then clears them.
    fun flush() {
        var i: Int
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 18770, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        synchronized(KeyedStats::class.java) {
            if (!values.isEmpty()) {
                // Keys and values alternate in one flat array, walked from the last index to the
                // first, e.g. two entries give [k1, v1, k0, v0] of length 4.
                val array2 = arrayOfNulls<String?>(values.size() * 2)
                i = 0
                var i2 = values.size() - 1
                while (i2 >= 0) {
                    val key = values.keyAt(i2)
                    array2[i] = key
                    array2[i + 1] = java.lang.String.valueOf(values.get(key))
                    i += 2
                    i2--
                }
                // An empty map logs nothing, but clear still runs afterwards.
                EventLogUtils.logEvent(name, *array2)
            }
        }
        // clear takes the class lock again on its own, after this block has released it.
        clear()
    }

    fun markStart(key: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 18763, arrayOf<Class<*>?>(String::class.java), KeyedStats::class.java).isSupported) {
            return
        }
        synchronized(KeyedStats::class.java) {
            // Stores the current elapsedRealtime as a Long start time, overwriting any earlier
            // value under the key.
            values.put(key, SystemClock.elapsedRealtime())
        }
    }

    // Replaces the start time stored by markStart with the elapsed time.
    fun stop(key: String?): KeyedStats? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 18764, arrayOf<Class<*>?>(String::class.java), KeyedStats::class.java)
        if (result.isSupported) {
            return result.result as KeyedStats?
        }
        synchronized(KeyedStats::class.java) {
            if (values.containsKey(key)) {
                // E.g. marked at 10000 ms and stopped at 10250 ms stores 250; calling stop again
                // subtracts that duration from the clock, and a non-Long value makes the cast
                // throw.
                values.put(key, SystemClock.elapsedRealtime() - (values.get(key) as Long))
            } else {
                values.remove(key)
            }
        }
        return this
    }

    fun clear() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 18762, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        synchronized(KeyedStats::class.java) {
            values.clear()
        }
    }

    /**
     * Serves only as the target object of the second PatchProxy check in getInstance; it holds no
     * state, and the real locking uses KeyedStats::class.java.
     */
    class Lock {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val instances: SimpleArrayMap<String?, KeyedStats?> = SimpleArrayMap()
        @JvmField
        val lock: Lock = Lock()

        @JvmStatic
        fun getInstance(name: String?): KeyedStats? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(name), null, changeQuickRedirect, true, 18771, arrayOf<Class<*>?>(String::class.java), KeyedStats::class.java)
            if (result.isSupported) {
                return result.result as KeyedStats?
            }
            // A second patch point, tied to Lock's own redirect field, can supply the instance
            // before the registry is consulted.
            val lockResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(name), lock, Lock.changeQuickRedirect, false, 18772, arrayOf<Class<*>?>(String::class.java), KeyedStats::class.java)
            if (lockResult.isSupported) {
                return lockResult.result as KeyedStats?
            }
            // Checked under the lock, as the map cannot be read safely during a write, so that only
            // one instance is created per name. A null name is a valid key, so all null-name
            // callers share one instance.
            synchronized(KeyedStats::class.java) {
                if (instances.containsKey(name)) {
                    return instances.get(name) as KeyedStats
                }
                val keyedStats = KeyedStats(name)
                instances.put(name, keyedStats)
                return keyedStats
            }
        }
    }
}
