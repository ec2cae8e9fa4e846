package com.baidu.homework.eventbus;

/** The thread on which a receiver is called: the poster's, the main thread, or a background thread. */
public enum ThreadMode {
    POSTING,
    MAIN,
    BACKGROUND,
    ASYNC
}
