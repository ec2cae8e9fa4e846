/*
 * Callback for sending one event, given its uuid and EventType.
 */
package com.dradenor.doraemon.tracker.listener

import com.dradenor.doraemon.common.constant.EventType

interface OnSendEventListener {

    fun sendEvent(uuid: String, composeType: EventType)
}
