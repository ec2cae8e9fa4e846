package com.baidu.cyberplayer.sdk.vrplayer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.cyberplayer.sdk.o;
import com.baidu.cyberplayer.sdk.r_2;
import com.baidu.cyberplayer.sdk.w_2;

/**
 * Stand-in for Baidu CyberPlayer's VR movie view (the SDK is not served): holds the listeners its
 * forwarders pass player events on to, and its log call. Nothing in the app plays media through it.
 */
public class DuMediaMovieView extends FrameLayout {
    private static final String TAG = "DuMediaMovieView";

    /** buffering-update listener */
    public o v;
    /** seek-complete listener */
    public w_2 x;
    /** info listener */
    public r_2 y;

    public DuMediaMovieView(Context context) {
        super(context);
    }

    /** Logs a player event; level 1 is info, any other level debug. */
    public void a(int level, String message) {
        Log.println(level == 1 ? Log.INFO : Log.DEBUG, TAG, message);
    }
}
