package com.fm.openinstall.b;

/**
 * Stands in for the OpenInstall SDK's error (not served): a code and a message.
 */
public class b_2 {

    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "OpenInstall error " + code + ": " + message;
    }
}
