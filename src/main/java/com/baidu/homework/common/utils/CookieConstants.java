package com.baidu.homework.common.utils;

/**
 * The cookies that every web page and proxied request starts with; the callers add the session
 * token, version, os, sdk and tips cookies after them. The code names no fixed cookie of its own,
 * so the list is empty.
 */
public final class CookieConstants {

    public static final String[] DEFAULT_COOKIES = {};

    private CookieConstants() {
    }
}
