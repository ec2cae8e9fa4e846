package com.baidu.homework.common.callback;

/** Hands two results back to the caller. */
public interface BiCallback<A, B> {
    void callback(A a, B b);
}
