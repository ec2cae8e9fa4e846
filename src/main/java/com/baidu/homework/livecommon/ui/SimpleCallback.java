package com.baidu.homework.livecommon.ui;

/** Told that something is done (a sheet closed). */
public interface SimpleCallback {
    void onCallback();
}
