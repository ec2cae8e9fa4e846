package org.webrtc.voiceengine;

import android.os.Build;

/** Stand-in for WebRTC's audio helpers (org.webrtc is not served): the sample rate audio uses. */
public final class WebRtcAudioUtils {
    private static volatile int defaultSampleRateHz = 44100;

    private WebRtcAudioUtils() {
    }

    public static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }

    public static void setDefaultSampleRateHz(int sampleRateHz) {
        defaultSampleRateHz = sampleRateHz;
    }
}
