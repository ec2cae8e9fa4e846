package com.baidu.homework.base;

/** Work to run later with no arguments (for example once the user has logged in). */
public interface NoArgCallback {
    void callback();
}
