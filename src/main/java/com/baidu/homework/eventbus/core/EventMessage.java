package com.baidu.homework.eventbus.core;

/** A numbered event with data (for example a script for the open web page). */
public class EventMessage<T> extends BusEvent {
    private final T data;

    public EventMessage(int type, T data) {
        super(type);
        this.data = data;
    }

    public int getType() {
        return getCode();
    }

    public T getData() {
        return data;
    }
}
