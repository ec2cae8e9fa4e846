/*
 * Wraps a StreamPlayer for one playback session and passes its callbacks to a single
 * MSimplePlayerListener on the main thread. init sets up the player, registers this object as its
 * LivePlayerCallback and starts the given URL, once per instance. doPlayStart and doPlayPause then
 * resume or pause playback; while playing, a wake lock is held and a timer reports progress. Each
 * callback returns early once release has cleared mStreamPlayer, and each posts its listener calls
 * through mMainHandler. A static table, filled when the class loads, turns failed-connection codes
 * into log text.
 */
package com.dradenor.parent.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.config.HostConfig;
import com.baidu.homework.player.common.helper.WakeHelper;
import com.dradenor.parent.common.video.listener.MSimplePlayerListener;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.streamplayer.StreamPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public final class PlatformSimplePlayer implements LivePlayerCallback {
    /**
     * Delay in milliseconds before the first progress tick; the same value is passed as a literal
     * to Timer.schedule in doPlayStart.
     */
    private static final int KICK_DELAY = 500;
    /**
     * Interval in milliseconds between progress ticks; also passed as a literal in doPlayStart.
     */
    private static final int KICK_PERIOD = 1000;
    public static final Companion Companion = new Companion();
    /**
     * Maps native error codes 10000 to 10008 to log text. Filled once by the static initializer
     * and read only by onLiveConnectFailed.
     */
    private static final SparseArray<String> errorMap = new SparseArray<>();
    private boolean mIsFirstPlay;
    /**
     * Set by the first init call so that later calls do nothing. release does not reset it, so a
     * released instance cannot be started again through init.
     */
    private boolean mIsInit;
    /**
     * Non-null only from doPlayStart until doPlayPause or release; each start replaces it.
     */
    private Timer mKickTimer;
    private MSimplePlayerListener mPlayerListener;
    private Context mContext;
    /**
     * Null after release. Every control method and callback checks it, so they become no-ops on a
     * released player.
     */
    private StreamPlayer mStreamPlayer;
    private final WakeHelper mWakeHelper;
    private final Handler mMainHandler;
    /**
     * Last known video size. It starts at 4 by 3 and changes only when onLivePlay reports two
     * positive dimensions.
     */
    private int mMainVideoWidth;
    private int mMainVideoHeight;

    /** The companion's player options for a view of this size, named on the class. */
    public static LivePlayer.Options createOption(int rightWidth, int rightHeight) {
        return Companion.createOption(rightWidth, rightHeight);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Builds options sized to the given view. The log path is looked up again on every call,
         * so the native player writes its logs under the app's LOG directory.
         */
        public final LivePlayer.Options createOption(int right_width, int right_height) {
            LivePlayer.Options options = new LivePlayer.Options();
                options.right_width = right_width;
                options.right_height = right_height;
                options.hw = 0;
                options.pause = 0;
                File file = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG);
                options.log_path = file.getAbsolutePath();
                return options;
            }
        }

    /**
     * streamPlayer may be null, because every use checks it. The handler is bound to the main
     * looper whatever thread builds the object.
     */
    public PlatformSimplePlayer(Context context, StreamPlayer streamPlayer) {
        this.mContext = context;
        this.mStreamPlayer = streamPlayer;
        this.mWakeHelper = new WakeHelper();
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.mMainVideoWidth = 4;
        this.mMainVideoHeight = 3;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final MSimplePlayerListener getMPlayerListener() {
        return this.mPlayerListener;
    }

    public final void setMPlayerListener(MSimplePlayerListener mSimplePlayerListener) {
        this.mPlayerListener = mSimplePlayerListener;
    }

    /**
     * The order matters. Logging and the host are set and this object is registered as the
     * callback before startPlayback, so callbacks raised by the start reach it. mIsInit becomes
     * true even when there is no player.
     */
    public final void init(String url, int type, boolean needListener) {
        if (this.mIsInit) {
            return;
        }
        StreamPlayer.EnableLog();
        StreamPlayer streamPlayer = this.mStreamPlayer;
        if (streamPlayer != null) {
            streamPlayer.SetHttpHost(HostConfig.getHost(null));
        }
        StreamPlayer streamPlayer2 = this.mStreamPlayer;
        if (streamPlayer2 != null) {
            streamPlayer2.SetLivePlayerCallback((LivePlayerCallback) this);
        }
        StreamPlayer streamPlayer3 = this.mStreamPlayer;
        if (streamPlayer3 != null) {
            streamPlayer3.startPlayback(url, type);
        }
        this.mIsInit = true;
    }

    /**
     * Resumes playback and takes the wake lock. Any previous timer is cancelled before a new one
     * is made, so calling this twice never leaves two timers ticking.
     */
    public final void doPlayStart() {
        StreamPlayer streamPlayer = this.mStreamPlayer;
        if (streamPlayer != null) {
            streamPlayer.resumePlayback();
        }
        this.mWakeHelper.setWakeLock(this.mContext, true);
        if (this.mKickTimer != null) {
            Timer timer = this.mKickTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
        // Reports the playback progress to the listener while playing.
        this.mKickTimer = new Timer();
        Timer timer2 = this.mKickTimer;
        if (timer2 != null) {
            timer2.schedule(new TimerTask() {

                @Override // java.util.TimerTask, java.lang.Runnable
                public void run() {
                    // Runs on the Timer's own thread. It only checks the playing state there and
                    // posts the listener work to the main thread.
                    if (PlatformSimplePlayer.this.getIsPlaying()) {
                        PlatformSimplePlayer.this.runOnUiThread(new Runnable() {

                            @Override // java.lang.Runnable
                            public final void run() {
                                int tempTotal = PlatformSimplePlayer.this.getDuration();
                                int tempCurrent = PlatformSimplePlayer.this.getCurrentPosition();
                                // Skips a tick while duration or position is still 0. For example,
                                // at the very start the position is 0, so no onPlayKick is sent
                                // until playback has moved.
                                if (PlatformSimplePlayer.this.getMPlayerListener() != null && tempTotal > 0 && tempCurrent > 0) {
                                    MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                                    if (listener != null) {
                                        listener.onPlayKick(tempCurrent, tempTotal);
                                    }
                                }
                            }
                        });
                    }
                }
            }, 500, 1000);
        }
    }

    /**
     * A null player or any Throwable from the native call both count as not playing, so the timer
     * thread never sees an exception.
     */
    public final boolean getIsPlaying() {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                return streamPlayer.isLivePlaying();
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns 0 when there is no player or the call throws. The progress tick and getSafeTime read
     * 0 as an unknown length.
     */
    public final int getDuration() {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                return streamPlayer.getDuration();
            }
            return 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Uses the same rules as getDuration: 0 when there is no player or the call fails.
     */
    public final int getCurrentPosition() {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                return streamPlayer.getCurrentPosition();
            }
            return 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Starts a new URL on the same player without touching mIsInit, the timer or the wake lock.
     * Any failure is swallowed.
     */
    public final void doUpdateOptions(String videoUrl, int type) {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                streamPlayer.startPlayback(videoUrl, type);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The pause is wrapped in a try block, so the wake lock and timer are released even if
     * pausePlayback throws.
     */
    public final void doPlayPause() {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                streamPlayer.pausePlayback();
            }
        } catch (Throwable e) {
        }
        this.mWakeHelper.setWakeLock(this.mContext, false);
        Timer timer = this.mKickTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.mKickTimer = null;
    }

    /**
     * Passes the speed straight to the player. Any failure is ignored.
     */
    public final void doSetSpeed(float speed) {
        try {
            StreamPlayer streamPlayer = this.mStreamPlayer;
            if (streamPlayer != null) {
                streamPlayer.setSpeed(speed);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The timer is stopped first so no tick queries a player that is being torn down. stopLive
     * runs before release. Clearing the listener makes runnables that are already queued find null
     * and do nothing.
     */
    public final void release() {
        Timer timer = this.mKickTimer;
        if (timer != null) {
            timer.cancel();
            this.mKickTimer = null;
        }
        this.mWakeHelper.release();
        StreamPlayer streamPlayer = this.mStreamPlayer;
        if (streamPlayer != null) {
            streamPlayer.stopLive();
        }
        StreamPlayer streamPlayer2 = this.mStreamPlayer;
        if (streamPlayer2 != null) {
            streamPlayer2.release();
        }
        this.mStreamPlayer = null;
        this.mPlayerListener = null;
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLivePlay(int id, final int width, final int height) {
        if (this.mStreamPlayer == null) {
            return;
        }
        if (this.mIsFirstPlay) {
            this.mIsFirstPlay = false;
        }
        if (width > 0 && height > 0) {
            this.mMainVideoWidth = width;
            this.mMainVideoHeight = height;
        }
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onGetPlayerSize(width, height);
                }
                MSimplePlayerListener listener2 = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener2 != null) {
                    listener2.onPlayStatusChange(PlatformSimplePlayer.PlayStatus.STATUS_START);
                }
            }
        });
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLiveCompleted() {
        if (this.mStreamPlayer == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onPlayStatusChange(PlatformSimplePlayer.PlayStatus.STATUS_COMPLETE);
                }
            }
        });
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onFirstFrame() {
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLiveConnectFailed(int id, final int code) {
        if (this.mStreamPlayer == null) {
            return;
        }
        if (errorMap.get(code) != null) {
            String error = errorMap.get(code);
            playFailOperate(id, code, error);
        } else {
            playFailOperate(id, code, "没有网络");
        }
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onPlayError("咦，没有网络了，检查网络后再来试试吧");
                }
            }
        });
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLiveBuffering() {
        if (this.mStreamPlayer == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onPlayStatusChange(PlatformSimplePlayer.PlayStatus.STATUS_LOADING);
                }
            }
        });
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onScreenshot(final int width, final int height, byte[] data) {
        if (this.mStreamPlayer == null) {
            return;
        }
        if (!(width == 0 || height == 0)) {
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
            runOnUiThread(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                    if (listener != null) {
                        listener.onGetFrame(bitmap);
                    }
                }
            });
        }
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLiveDisconnect(int code) {
        if (this.mStreamPlayer == null) {
            return;
        }
        playFailOperate(-1, code, "视频断开连接");
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onPlayError("视频断开连接");
                }
            }
        });
    }

    @Override // com.dradenor.streamplayer.LivePlayerCallback
    public void onLiveConnected(int streamIndex) {
        if (this.mStreamPlayer == null) {
        }
    }

    static {
        // Keys are appended in rising order, which lets SparseArray.append add each one at the end
        // without a search.
        errorMap.append(10000, "初始化LivePlayer失败");
        errorMap.append(10001, "连接流失败");
        errorMap.append(10002, "url错误");
        errorMap.append(10003, "Prepare Video Codec Error");
        errorMap.append(10004, "Prepare AUDIO Codec Error");
        errorMap.append(10005, "fail to open stream");
        errorMap.append(10006, "status is set close while network connected");
        errorMap.append(10007, "live read packet EOF");
        errorMap.append(10008, "input not ready, come back later");
    }

    /**
     * Always posts, even when called on the main thread, so the runnable runs later and never
     * inline.
     */
    final void runOnUiThread(Runnable runnable) {
        this.mMainHandler.post(runnable);
    }

    /**
     * Clamps the time to the range 0 to duration. With a duration of 600, -5 becomes 0 and 700
     * becomes 600; while the duration is unknown (0), every input gives 0.
     */
    public final int getSafeTime(int time) {
        return Math.min(Math.max(time, 0), getDuration());
    }

    /**
     * Passes the time on unclamped; getSafeTime gives a value within the current duration.
     */
    public final void doPlaySeek(int time) {
        StreamPlayer streamPlayer = this.mStreamPlayer;
        if (streamPlayer != null) {
            streamPlayer.seekTo(time);
        }
    }

    /**
     * States sent to onPlayStatusChange: LOADING from onLiveBuffering, START from onLivePlay and
     * COMPLETE from onLiveCompleted.
     */
    public enum PlayStatus {
        STATUS_LOADING,
        STATUS_START,
        STATUS_COMPLETE
    }

    /**
     * Posts the code and tag to the listener's onErrorLog on the main thread. The listener is read
     * when the runnable runs, so a release in between drops the report.
     */
    private final void playFailOperate(final int id, final int code, final String errorTag) {
        NetworkUtils.getNetworkType();
        runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                MSimplePlayerListener listener = PlatformSimplePlayer.this.getMPlayerListener();
                if (listener != null) {
                    listener.onErrorLog(code, errorTag);
                }
            }
        });
    }
}
