package com.baidu.homework.livecommon.callback;

/**
 * Answer of a host call that runs elsewhere (e.g. the grade change request): one of the two is called
 * when it ends.
 */
public interface EventCallback {
    void onSuccess();

    void onFailure();
}
