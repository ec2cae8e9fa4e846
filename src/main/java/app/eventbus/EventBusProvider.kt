package app.eventbus

import app.photograph.PhotographListener
import com.dradenor.parent.liveeventbus.core.LiveEventBusCore

object EventBusProvider {
    /** The event of a key, typed by the class of its values (the value types are not checked). */
    @Suppress("UNCHECKED_CAST")
    fun <T> getEvent(type: Class<out T>, key: String): PhotographListener<T>? {
        val core = LiveEventBusCore.getInstance()
        // Locking on the shared core makes the check-then-put atomic, so two callers with one key
        // get the same event.
        synchronized(core) {
            // 同一 key 只创建一个事件实例
            if (!core.events.containsKey(key)) {
                core.events.put(key, LiveEventBusCore.LiveEvent<Any>(key))
            }
            // Returns null when the stored event is not a PhotographListener.
            return core.events.get(key) as? PhotographListener<T>
        }
    }

    fun <T> getEventByKey(key: String): PhotographListener<T>? {
        // The type argument is ignored, so events are looked up by key alone.
        val ret = getEvent<Any?>(Any::class.java, key)
        @Suppress("UNCHECKED_CAST")
        return (ret ?: return null) as PhotographListener<T>
    }
}

/** Sends a value to the event's observers (PhotographListener.ListenerHelper.dispatchTo, as Kotlin callers write it). */
fun PhotographListener<*>.dispatchTo(value: Any?) {
    PhotographListener.ListenerHelper.dispatchTo(this, value)
}

/** Sends a value to the event's observers (the name some callers use for dispatch). */
fun PhotographListener<*>.notifyObservers(value: Any?) {
    dispatch(value)
}

/** Sends a value to the event's observers (the LiveData name some callers use). */
fun PhotographListener<*>.postValue(value: Any?) {
    dispatch(value)
}

/** Whether the event has observers; only the bus's own events keep them. */
fun PhotographListener<*>.hasObservers(): Boolean =
    (this as? LiveEventBusCore.LiveEvent<*>)?.hasObservers() ?: false
