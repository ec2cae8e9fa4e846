package com.syronix.common.web;

/** A message a page's script sends to the app: a key naming it and its text. */
public class WebMessage {
    private final String key;
    private final String value;

    public WebMessage(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
