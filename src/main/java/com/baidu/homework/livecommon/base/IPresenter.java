package com.baidu.homework.livecommon.base;

import android.app.Activity;

/**
 * A presenter that a live page or fragment registers: the page hands its lifecycle on to it (the activity
 * through start/resume/pause/stop/onFinish/destroy while its host is alive, the fragment through the on* calls).
 */
public interface IPresenter {
    Activity getHostActivity();

    void start();

    void resume();

    void pause();

    void stop();

    void onFinish();

    void destroy();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
