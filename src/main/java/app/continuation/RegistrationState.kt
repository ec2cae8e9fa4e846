/*
 * Tracks one registration through a lock-free state machine. A single volatile field, changed only
 * through the STATE updater, holds a marker object, a list of registered keys or a waiter.
 * tryRegister adds a key by replacing the list with a new copy. cancel swaps in the CANCELLED
 * marker unless the state is already COMPLETED.
 */
package app.continuation

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import segment.SlotSegment
import waiting.CancelHandler
import waiting.SuspendedWaiter

class RegistrationState<R> : CancelHandler, RegistrationTarget<R> {

    @JvmField
    var handle: Any? = null

    @Volatile
    private var `state$volatile`: Any? = null

    override fun cancel(cause: Throwable?) {
        // Retries until the state is COMPLETED or the compare-and-set to CANCELLED succeeds; any
        // other state, including a pending key list, is overwritten.
        while (true) {
            val current = STATE.get(this)
            if (current === RegistrationMarkers.COMPLETED) {
                return
            }
            do {
                if (STATE.compareAndSet(this, current, RegistrationMarkers.CANCELLED)) {
                    return
                }
            } while (STATE.get(this) === current)
        }
    }

    override fun attachHandle(handle: Any?) {
        this.handle = handle
    }

    override fun trySelect(key: Any?, result: Any?): Boolean {
        return tryRegister(key) == 0
    }

    override fun attachSegment(segment: SlotSegment<*>, index: Int) {}

    // Returns 1 when the key was added to the pending list, 2 when cancelled, 3 when already completed.
    fun tryRegister(key: Any?): Int {
        var current: Any?
        while (true) {
            // A null state matches no branch and ends in the IllegalStateException below, so the
            // field must already hold REGISTERING or a list.
            current = STATE.get(this)
            if (current is SuspendedWaiter) {
                continue
            }
            if (current == RegistrationMarkers.COMPLETED || current is RegistrationState<*>.Selection) {
                return 3
            }
            if (current == RegistrationMarkers.CANCELLED) {
                return 2
            }
            if (current == RegistrationMarkers.REGISTERING) {
                val list = listOf(key)
                do {
                    if (STATE.compareAndSet(this, current, list)) {
                        return 1
                    }
                } while (STATE.get(this) === current)
                continue
            }
            if (current !is List<*>) {
                break
            }
            @Suppress("UNCHECKED_CAST")
            val list = (current as Collection<Any?>) + key
            do {
                if (STATE.compareAndSet(this, current, list)) {
                    return 1
                }
            } while (STATE.get(this) === current)
        }
        throw IllegalStateException("Unexpected state: $current")
    }

    inner class Selection

    companion object {
        /**
         * The updater finds the backing field by the name state$volatile, which must match the
         * volatile declaration above.
         */
        @JvmField
        val STATE = AtomicReferenceFieldUpdater.newUpdater(
            RegistrationState::class.java,
            Any::class.java,
            "state\$volatile"
        )
    }
}
