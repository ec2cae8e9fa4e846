package com.baidu.homework.eventbus.core;

/** A numbered event without data. */
public class BusEvent extends CodeEvent {
    public BusEvent(int code) {
        super(code);
    }
}
