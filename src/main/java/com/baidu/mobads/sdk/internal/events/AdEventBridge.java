/*
 * Forwards ad SDK "p_e" events to an AdEventHandler and writes the handler's result back into the
 * event's data map.
 */
package com.baidu.mobads.sdk.internal.events;

import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import java.util.Map;

public class AdEventBridge implements IOAdEventListener {

    final AdEventSource owner;

    final AdEventHandler handler;

    public AdEventBridge(AdEventSource owner, AdEventHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run(IOAdEvent event) {
        if (event != null && "p_e".equals(event.getType())) {
            Map<String, Object> data = event.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            Object eventType = data.get("e_t");
            Object eventName = data.get("e_n");
            Object eventArgs = data.get("e_a");
            // "e_t" and "e_n" must both be strings; "e_a" is passed only when it is an Object[],
            // otherwise null is passed.
            if (eventType instanceof String && eventName instanceof String) {
                // The result is stored under "e_r" in the event's own map, so the sender reads it
                // from there after run returns.
                data.put("e_r", handler.handleEvent((String) eventType, (String) eventName, eventArgs instanceof Object[] ? (Object[]) eventArgs : null));
            }
        }
    }
}
