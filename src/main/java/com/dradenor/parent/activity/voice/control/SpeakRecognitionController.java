/*
 * Holds a lazily created, process-wide controller that builds and keeps one IRecogManager: func 0
 * selects BaiduRecogManager, and any other value selects ZYBRecogManager. stop, cancel and release
 * forward to that manager. release drops both the manager and the singleton, so the next
 * getInstance starts fresh.
 */
package com.dradenor.parent.activity.voice.control;

import android.content.Context;

import com.dradenor.parent.stat.StatKt;

public final class SpeakRecognitionController {
    public static final Companion Companion = new Companion();
    private static SpeakRecognitionController instance;
    private IRecogManager mRecogManager;

    public static final class Companion {
        private Companion() {
        }

        public SpeakRecognitionController getInstance() {
            if (SpeakRecognitionController.instance == null) {
                SpeakRecognitionController.instance = new SpeakRecognitionController();
            }
            return SpeakRecognitionController.instance;
        }
    }

    /**
     * The manager is built only on the first call after a release. Later calls reuse it and ignore
     * the new func and listener. Each call starts it with vadTimeout 0 and logs a start stat.
     */
    public void start(Context context, int func, IRecogListener listener) {
        if (mRecogManager == null) {
            IRecogManager iRecogManager;
            if (func == 0) {
                iRecogManager = (IRecogManager) new BaiduRecogManager(context, listener);
            } else {
                iRecogManager = (IRecogManager) new ZYBRecogManager(context, listener);
            }
            mRecogManager = iRecogManager;
        }
        IRecogManager recogManager = mRecogManager;
        if (recogManager != null) {
            recogManager.start(0);
        }
        StatKt.log("VOICE_SDK_START");
    }

    public void stop() {
        IRecogManager iRecogManager = mRecogManager;
        if (iRecogManager != null) {
            iRecogManager.stop();
        }
    }

    public void cancel() {
        IRecogManager iRecogManager = mRecogManager;
        if (iRecogManager != null) {
            iRecogManager.cancel();
        }
    }

    public void release() {
        IRecogManager iRecogManager = mRecogManager;
        if (iRecogManager != null) {
            iRecogManager.release();
        }
        mRecogManager = null;
        instance = null;
    }
}
