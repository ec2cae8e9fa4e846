package listeners

import com.google.android.exoplayer2.decoder.DecoderCounters

/**
 * Hands a decoder's counters to its owner's callback [r]. Each entry wraps a listener that points back
 * at the hub it was registered with (`this$0`), so a task holding only the entry can reach the callback.
 */
class ListenerHub(@JvmField val r: CountersCallback) {

    /** The owner's callback that is told of a decoder's counters. */
    interface CountersCallback {
        fun T(counters: DecoderCounters)
    }

    class Listener(@JvmField val `this$0`: ListenerHub)

    class ListenerEntry(@JvmField val listener: Listener)
}
