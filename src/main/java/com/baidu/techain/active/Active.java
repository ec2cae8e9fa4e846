/*
 * Static entry points that hand provider calls, foreground and background notices, and per-process
 * visibility queries to ActiveManager, which holds all the state; the class cannot be
 * instantiated.
 */
package com.baidu.techain.active;

import android.os.Bundle;

public class Active {
    private Active() {

    }

    public static boolean touchActive(String action, Bundle extras) {
        return ActiveManager.dispatchCall(action, extras);
    }

    public static void registerCallback() {
        ActiveManager.notifyResumed();
    }

    public static void unregisterCallback() {
        ActiveManager.notifyPaused();
    }

    public static boolean checkCanActive(int remotePid) {
        return ActiveManager.isOperatorActive(remotePid);
    }
}
