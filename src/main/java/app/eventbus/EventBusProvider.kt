package app.eventbus

import app.photograph.PhotographListener
import com.dradenor.parent.liveeventbus.core.LiveEventBusCore

object EventBusProvider {
    fun getEvent(type: Class<*>, key: String): PhotographListener<*>? {
        val core = LiveEventBusCore.getInstance()
        // Locking on the shared core makes the check-then-put atomic, so two callers with one key
        // get the same event.
        synchronized(core) {
            // 同一 key 只创建一个事件实例
            if (!core.events.containsKey(key)) {
                core.events.put(key, LiveEventBusCore.LiveEvent<Any>(key))
            }
            // Returns null when the stored event is not a PhotographListener.
            return core.events.get(key) as? PhotographListener<*>
        }
    }

    fun <T> getEventByKey(key: String): PhotographListener<T>? {
        // The type argument is ignored, so events are looked up by key alone.
        val ret = getEvent(Any::class.java, key)
        return (ret ?: return null) as PhotographListener<T>
    }
}
