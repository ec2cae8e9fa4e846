package com.baidu.homework.base;

/**
 * Told once that something has ended (a request, a login check), with no result.
 */
public interface Callback2 {
    void call();
}
