/*
 * No-op base listener: subclasses override onSendEvent to observe each statistics event the
 * manager dispatches.
 */
package com.baidu.homework.common.statistics

import com.dradenor.doraemon.common.constant.EventType

open class EventListener {
    open fun onSendEvent(
        name: String,
        type: EventType,
        queries: Map<String, Any>,
        kvs: Map<String, Any>
    ) {

    }
}
