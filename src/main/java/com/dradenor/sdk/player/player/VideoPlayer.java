/*
 * Abstract playback engine contract. Subclasses implement data source setup, preparation,
 * transport control (start, pause, stop, seekTo), volume, mute, speed, looping and surface output,
 * plus queries for position, duration, buffering and state. PlayerFactory subclasses create them,
 * and ExoPlayerProvider returns an ExoPlayerWrapper. PlayerListener is the callback set for
 * prepared, completion, error, info and size events, and ExoEventListener calls its onPrepared.
 */
package com.dradenor.sdk.player.player;

import android.view.Surface;

import com.google.android.exoplayer2.PlaybackException;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;

import java.util.Map;

public abstract class VideoPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view this player serves; no method here assigns it, so it is set from outside.
     */
    public BaseVideoView videoView;

    public abstract long getCurrentPosition();

    public abstract int getBufferedPercentage();

    public abstract long getDuration();

    public abstract float getSpeed();

    public abstract int getState();

    public abstract void initPlayer();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(long timeMs);

    public abstract void setDataSource(String videoUrl, Map<String, String> headers);

    public abstract void setLooping(boolean isLooping);

    public abstract void setMute(boolean mute);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void start();

    public abstract void stop();

    public interface PlayerListener {
        void onCompletion();

        /**
         * Errors arrive as ExoPlayer PlaybackException values.
         */
        void onError(PlaybackException error);

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
