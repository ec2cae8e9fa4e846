package com.homework.abtest.model;

/**
 * One AB experiment item as the AB server sends it: its key, the type of its value (callers read the value when the
 * type is "1", and a JSON value when it is "5") and the value.
 */
public class ABItemBean {

    private String key;
    private String type;
    private String value;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
