package com.syronix.throwscreen.control.bean;

/**
 * Stands in for the throw-screen SDK's shared casting state: whether the page casts a playback
 * (1) or a live class (0), set before its page opens.
 */
public class ThrowScreenInfo {
    private static final ThrowScreenInfo INSTANCE = new ThrowScreenInfo();
    private int isPlayback;

    public static ThrowScreenInfo getInstance() {
        return INSTANCE;
    }

    public void setIsPlayback(int isPlayback) {
        this.isPlayback = isPlayback;
    }
}
