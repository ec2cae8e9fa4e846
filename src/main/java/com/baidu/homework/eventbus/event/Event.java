package com.baidu.homework.eventbus.event;

import com.baidu.homework.eventbus.core.EventMessage;

/** The event that a number posted on the bus becomes: every kind of numbered receiver takes it. */
public class Event<T> extends EventMessage<T> {
    public Event(int eventType, T data) {
        super(eventType, data);
    }

    public int getEventType() {
        return getCode();
    }
}
