package listeners

import media.Session

/**
 * Hands a session to its owner's callback [r]. Each entry wraps a listener that points back at the
 * hub it was registered with (`this$0`), so a task holding only the entry can reach the callback.
 */
class ListenerHub(@JvmField val r: SessionCallback) {

    /** The owner's callback that is told of a session. */
    interface SessionCallback {
        fun T(session: Session)
    }

    class Listener(@JvmField val `this$0`: ListenerHub)

    class ListenerEntry(@JvmField val listener: Listener)
}
