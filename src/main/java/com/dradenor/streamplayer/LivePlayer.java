/*
 * Wraps a native player instance, held as a long handle, for live streams and recorded playback.
 * Nearly every command is queued on the supplied executor, so native calls run on that executor
 * and not on the caller's thread. The constructor queues creation of the native instance. Later
 * commands see a non-zero handle only if the executor runs tasks in submission order. Native
 * events reach the inner CallbackEvent, which forwards them to the registered LivePlayerCallback
 * and queues a Stop on disconnect, connect failure or completion. isLive splits the API: pause,
 * resume, seek, speed, position and duration are for playback only, and the maximum buffer is for
 * live only.
 */
package com.dradenor.streamplayer;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.Logging;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class LivePlayer {

    static {
        // Runs once at class initialization, before any native method below can be bound; if the
        // library cannot be loaded, the class fails to initialize.
        System.loadLibrary("jingle_peerconnection_so");
    }

    /**
     * Zero means the native player has not been created yet or has been released; GetState,
     * getCurrentPosition and getDuration treat zero as closed or unavailable.
     */
    private long nativeInstance = 0;
    private ScheduledExecutorService executor = null;
    private LivePlayerCallback liveCallback = null;
    /**
     * Set on the caller thread by Stop and cleared by the queued stop task, so GetState reports
     * Close from the moment Stop is called until the native stop has run.
     */
    private boolean isStopInThreadPool = false;
    private CallbackEvent callbackEvent = new CallbackEvent();
    private String playerUrl = null;
    /**
     * StartLive sets this to true and StartPlayBack sets it to false; because it starts as true,
     * playback-only calls are refused until StartPlayBack runs.
     */
    private boolean isLive = true;
    /**
     * Lazily filled by getDuration and reset to zero by the stop task, so each session queries the
     * native duration again.
     */
    private int duration;

    /**
     * Written on the executor thread by SetSpeed.
     */
    private float currentSpeed = 1;

    /**
     * Set when SeekTo restarts rather than seeks, so the reconnect that follows does not report
     * onLiveConnected a second time; cleared by the next SeekTo and by Stop.
     */
    private boolean isRestart = false;

    private final static String TAG = "LivePlayer";


    /**
     * Options last applied by SetRenderers, kept only to detect a change in hw on the next call.
     */
    private Options currentOptions;

    public LivePlayer(Context context, ScheduledExecutorService executor, final Options options) {
        this.executor = executor;
        // Set on the caller thread before the creation task is queued, so the default rate is
        // already in place when the native player is created.
        WebRtcAudioUtils.setDefaultSampleRateHz(options.audio_sample_rate);
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // callbackEvent is initialized at declaration, before the constructor body runs,
                // so the native side never receives null here.
                nativeInstance = nativeCreateLivePlayer(options, callbackEvent);
                Logging.d(TAG, "navite instance: " + nativeInstance);
            }
        });
    }

    /**
     * Queues renderer setup followed by an options update; hardware decoding is toggled only when
     * earlier options exist and hw differs, so the first call never toggles it, and hw equal to 1
     * means enabled.
     */
    public void SetRenderers(final SurfaceViewRenderer renderer, final SurfaceViewRenderer renderer_r, final Options options) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeSetRenderers(nativeInstance, renderer, renderer_r, options.right_width, options.right_height);
                nativeUpdateOptions(nativeInstance, options);

                if (currentOptions != null && currentOptions.hw != options.hw) {
                    nativeEnableHw(nativeInstance, options.hw == 1);
                }
                currentOptions = options;
            }
        });
    }

    public void SetCallback(LivePlayerCallback callback) {
        liveCallback = callback;
    }

    public void StartLive(final String url) {
        if (executor == null) {
            return;
        }
        // The flags are set on the caller thread before queueing, so GetState and the mode checks
        // reflect the new session at once, while the native start runs later.
        isStopInThreadPool = false;
        isLive = true;
        playerUrl = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "live player start with url " + url);
                nativeStartLive(nativeInstance, url);
            }
        });
    }

    public void StartPlayBack(final String url, final int startTime) {
        if (executor == null) {
            return;
        }
        isLive = false;
        isStopInThreadPool = false;
        playerUrl = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "live player start with url " + url);
                nativeStartPlayback(nativeInstance, url, startTime);
            }
        });
    }

    /**
     * Runs directly on the caller thread with whatever handle is current, without going through
     * the executor.
     */
    public String getSDKBuildInfo() {
        return nativeGetBuildInfo(nativeInstance);
    }

    public LivePlayerState GetState() {
        if (nativeInstance == 0) {
            return LivePlayerState.LivePlayerStateClose;
        }
        if (isStopInThreadPool) {
            return LivePlayerState.LivePlayerStateClose;
        }
        // The native status is used as an ordinal into LivePlayerState: 0 is Close through 4 is
        // Buffering, and anything above 4 falls back to Close, e.g. 3 gives Pause and 7 gives
        // Close.
        int status_int = nativeGetPlayerStatus(nativeInstance);
        if (status_int > 4) {
            status_int = 0;
        }
        return LivePlayerState.values()[status_int];
    }

    /**
     * Playback only; in live mode it logs a warning and sends nothing to native.
     */
    public void Pause() {
        if (isLive) {
            Logging.w(TAG, "pause only use un live player");
            return;
        }
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "Pause live player");
                nativePauseLivePlayer(nativeInstance);
            }
        });
    }

    public void Resume() {
        if (isLive) {
            Logging.w(TAG, "resume only use un live player");
            return;
        }
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "Resume live player");
                nativeResumeLivePlayer(nativeInstance);
            }
        });
    }

    public void SeekTo(final int position) {
        if (isLive) {
            Logging.w(TAG, "seek only use un live player");
            return;
        }
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "SeekTo to: " + position);

                // Reset on every seek, so only a restart marks the connect that follows.
                isRestart = false;

                // Seeking close to the start restarts the player instead
                if (position >= 0 && position <= 6) {
                    // The range is inclusive: positions 0 to 6 restart, while 7 and above, and any
                    // negative position, go to the native seek.
                    isRestart = true;
                    nativeRestartPlayer(nativeInstance);
                } else {
                    nativeLivePlayerSeekTo(nativeInstance, position);
                }
            }
        });
    }


    /**
     * Returns 0 both in live mode and before creation, which a caller cannot tell apart from
     * position 0.
     */
    public int getCurrentPosition() {
        if (isLive) {
            Logging.w(TAG, "get current position only use un live player");
            return 0;
        }
        if (nativeInstance == 0) {
            return 0;
        }
        return nativeGetCurrentPosition(nativeInstance);
    }

    public int getDuration() {
        if (isLive) {
            Logging.w(TAG, "get current position only use un live player");
            return 0;
        }
        // A non-positive result is not cached, so a duration the native side does not know yet is
        // asked for again on the next call; once positive, it is kept until Stop.
        if (duration <= 0 && nativeInstance != 0) {
            duration = nativeGetDuration(nativeInstance);
        }
        return duration;
    }

    /**
     * Live only: a playback player logs a warning and ignores the call.
     */
    public void SetMaxBuf(final float bufTime){

        if (!isLive){
            Logging.w(TAG,"SetMaxBuf() only use live player");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeLivePlayerSetMaxBuf(nativeInstance,bufTime);
            }
        });
    }

    public void SetSpeed(final float speed) {
        if (isLive) {
            Logging.w(TAG,"SetSpeed() only use un live player");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                currentSpeed = speed;
                Logging.d(TAG, "set speed: " + speed);
                nativeLivePlayerSetSpeed(nativeInstance, speed);
            }
        });

    }

    /**
     * Not restricted by mode; it applies to live and playback alike.
     */
    public void SetMute(final boolean isMute) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "set mute: " + isMute);
                nativeLivePlayerSetMute(nativeInstance, isMute);
            }
        });
    }

    public void Stop() {
        if (executor == null) {
            return;
        }
        // Set before queueing, so GetState reports Close at once even though the native stop has
        // not run.
        isStopInThreadPool = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.d(TAG, "stop live player");
                nativeStopLivePlayer(nativeInstance);
                // Clearing duration and isRestart makes the next session start from fresh state;
                // clearing the stop flag afterwards lets GetState read the native status again.
                duration = 0;
                isRestart = false;
                isStopInThreadPool = false;
            }
        });
    }

    /**
     * The state check, size query and byte copy all run on the executor thread, and the image goes
     * straight to liveCallback.onScreenshot there, bypassing CallbackEvent.
     */
    public void TakeScreenshot() {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                LivePlayerState state = GetState();
                if (state != LivePlayerState.LivePlayerStatePlaying && state != LivePlayerState.LivePlayerStateBuffering) {
                    Logging.w(TAG, "can not take screenshot while player status[" + state.toString() + "]");
                    return;
                }

                int width = nativeGetRenderWidth(nativeInstance);
                int height = nativeGetRenderHeight(nativeInstance);
                Logging.d(TAG, "get image width[" + width + "] height[" + height + "]");

                // A zero or negative size means there is no frame to capture, so no callback is
                // made.
                if (width <= 0 || height <= 0) {
                    return;
                }

                byte[] bytes = nativeGetRenderBytes(nativeInstance);
                if (liveCallback != null) {
                    liveCallback.onScreenshot(width,height,bytes);
                }
            }
        });
    }

    /**
     * Queued so it runs after earlier commands; it stops the player first unless it already
     * reports Close, then frees it and zeroes the handle so later getters return their defaults.
     */
    public void Release() {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (nativeInstance != 0) {
                    if (GetState() != LivePlayerState.LivePlayerStateClose) {
                        nativeStopLivePlayer(nativeInstance);
                    }
                    nativeReleaseLivePlayer(nativeInstance);
                    nativeInstance = 0;
                }
            }
        });
    }

    /**
     * Called on the caller thread with the current handle, like getSDKBuildInfo.
     */
    public long getCurrentMediaTimeStamp() {
        return nativeGetCurruntMediaTimeStamp(nativeInstance);
    }

    /**
     * Static: it needs no player instance.
     */
    public static void enbaleMediaLog() {
        nativeEnableFFmepegLog();
    }

    public ScheduledExecutorService GetExecutor() {
        return executor;
    }


    /**
     * Lists the events that CallbackEvent, the object passed to nativeCreateLivePlayer, receives
     * from the native side.
     */
    private interface Event {
        void onConnected(int cost);

        void onPlay(int cost, int width, int height);

        void onFirstFrame();

        void onBuffering();

        void onDisconnect(int code);

        void onConnectFailed(int cost, int code);

        void onCompleted(int error);

        void onScreenshot(int width, int height, byte[] data);
    }

    /**
     * Each event checks liveCallback for null at call time, so SetCallback may be called before or
     * after the player starts.
     */
    private class CallbackEvent implements Event {

        @Override
        public void onConnected(int cost) {
            Logging.d(TAG, "on live player connected, cost: " + cost);
            // isRestart suppresses only the user notification; decoding is still started below
            // after a restart.
            if (liveCallback != null && !isRestart) {
                liveCallback.onLiveConnected(cost);
            }

            if (executor == null) {
                return;
            }
            // After a connect, the decode-and-play step is queued on the executor instead of
            // running in the callback.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    nativeStartDecodeAndPlay(nativeInstance);
                }
            });


        }

        @Override
        public void onPlay(int cost, int width, int height) {
            Logging.d(TAG, "on live player start play, cost: " + cost
                    + " width: " + width + " height: " + height);
            if (liveCallback != null) {
                liveCallback.onLivePlay(cost, width, height);
            }

        }

        @Override
        public void onFirstFrame() {
            Logging.d(TAG, "on First Frame");
            if (liveCallback != null) {
                liveCallback.onFirstFrame();
            }
        }

        @Override
        public void onBuffering() {
            Logging.d(TAG, "on live player buffering");
            if (liveCallback != null) {
                liveCallback.onLiveBuffering();
            }
        }


        @Override
        public void onDisconnect(int code) {
            Logging.d(TAG, "on live player disconnect");
            // Stop sets the stop flag before the user is told, so GetState returns Close from
            // inside onLiveDisconnect.
            Stop();
            if (liveCallback != null) {
                liveCallback.onLiveDisconnect(code);
            }
        }

        @Override
        public void onConnectFailed(int cost, int code) {
            Logging.d(TAG, "on live player connect failed, cost: " + cost);
            Stop();
            if (liveCallback != null) {
                liveCallback.onLiveConnectFailed(cost, code);
            }
        }

        @Override
        public void onCompleted(int code) {
            Logging.d(TAG, "on live player completed with code: " + code);
            // The completion code is only logged, since onLiveCompleted takes no arguments.
            Stop();
            if (liveCallback != null) {
                liveCallback.onLiveCompleted();
            }
        }

        @Override
        public void onScreenshot(int width, int height, byte[] data) {
            Logging.d(TAG,"on screen shot, buffer size: " + data.length);
            if (liveCallback != null){
                liveCallback.onScreenshot(width,height,data);
            }
        }
    }

    /**
     * The order is significant: GetState maps the native status integer to these constants by
     * position.
     */
    public enum LivePlayerState {
        LivePlayerStateClose,
        LivePlayerStateConnecting,
        LivePlayerStatePlaying,
        LivePlayerStatePause,
        LivePlayerStateBuffering
    }

    public static native void enablePlayerLog();

    public static native void nativeCreateJVM(Context context);

    private static native long nativeCreateLivePlayer(Options options, CallbackEvent event);

    private static native void nativeSetRenderers(long ptr, VideoRenderer.Callbacks renderer, VideoRenderer.Callbacks renderer_r, int right_width, int right_height);

    private static native void nativeStopLivePlayer(long ptr);

    private static native int nativeStartLive(long ptr, String url);

    private static native int nativeStartPlayback(long ptr, String url, int starttime);

    private static native int nativeGetPlayerStatus(long ptr);

    private static native void nativePauseLivePlayer(long ptr);

    private static native void nativeResumeLivePlayer(long ptr);

    private static native void nativeLivePlayerSeekTo(long ptr, int pos);

    private static native int nativeGetDuration(long ptr);

    private static native int nativeGetCurrentPosition(long ptr);

    private static native void nativeRestartPlayer(long ptr);

    private static native void nativeLivePlayerSetMaxBuf(long ptr,float buf);

    private static native void nativeLivePlayerSetSpeed(long ptr, float speed);

    private static native void nativeLivePlayerSetMute(long ptr, boolean isMute);

    private static native void nativeLivePlayerSetVideoMute(long ptr, boolean isMute);

    private static native void nativeStartDecodeAndPlay(long ptr);

    private static native void nativeUpdateOptions(long ptr, Options options);

    private static native void nativeReleaseLivePlayer(long ptr);

    private static native String nativeGetBuildInfo(long ptr);

    private static native void nativeOpenCameraView(long ptr, VideoRenderer.Callbacks render);

    private static native void nativeCloseCameraView(long ptr);

    private static native int nativeGetRenderWidth(long ptr);

    private static native int nativeGetRenderHeight(long ptr);

    private static native byte[] nativeGetRenderBytes(long ptr);

    private static native long nativeGetCurruntMediaTimeStamp(long ptr);

    private static native void nativeEnableFFmepegLog();

    private static native void nativeEnableHw(long ptr, boolean opened);

    /**
     * These fields go to native at creation and again through nativeUpdateOptions;
     * audio_sample_rate also sets the audio default in the constructor, right_width and
     * right_height size the second renderer, and hw equal to 1 enables hardware decoding.
     */
    public static class Options {
        public Options() {

        }

        /**
         * 200 * 1024 is 204800.
         */
        public int probe_size = 200 * 1024;
        public float max_analyze_duration = 1.5f;
        public int cdn_connect_timeout = 10;
        public int audio_sample_rate = 44100;
        public int audio_channel = 1;
        public int buffer_time = 1;
        public int max_buffer_time = 2;
        public int start_time = 0;
        public int pause = 0;
        public int right_width = 0;
        public int right_height = 0;
        public String log_path = "";
        public int hw = 0;
    }
}
