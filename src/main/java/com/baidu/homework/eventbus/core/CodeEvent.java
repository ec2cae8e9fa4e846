package com.baidu.homework.eventbus.core;

/** A numbered event of the live module's bus; receivers may ask for one number (Subscribe.code). */
public class CodeEvent {
    private final int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
