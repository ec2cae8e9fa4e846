/*
 * Plays local audio files through one reused MediaPlayer, remembers a playback position per file,
 * and keeps an optional SeekBar in step on a 0 to 1000 scale. Playback runs playUrl,
 * beforePrepare, prepareAsync, then onPrepared, which either seeks to a saved position, with
 * onSeekComplete then calling resume, or calls resume directly. resume starts the player and a
 * handler loop that calls updateProcess every mProcessUpdateInterVal ms while playing. Seek bar
 * drags pause that loop; touches before preparation are kept in mDesireProgress and applied once
 * prepared.
 */
package com.dradenor.evaluate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.baidu.homework.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 播放控制器
 */
public class PlayController {

    /* 进度条最大值 */
    private final static int MAX_PROGRESS = 1000;

    // 更新进度的消息
    private final static int UPDATE_PROGRESS = 1;
    /**
     * 默认更新进度条间隔
     */
    private final static int DEF_PROCESS_UPDATE_INTERVAL = 500;

    public interface OnPlayStatusChangeListener {
        /**
         * 状态发生改变的回调
         *
         * @param duration 音频文件时长 (毫秒)
         * @param current  当前进度 (毫秒)
         */
        void onProgressChange(int duration, int current);
    }

    /* 正在播放的url，用来记录上一次播放的进度 */
    String mPlayUri;

    /*记录各个文件播放的位置*/
    Map<String, Integer> mPlayPositions = new HashMap<String, Integer>();

    /**
     * 默认更新进度条间隔
     */
    int mProcessUpdateInterVal = DEF_PROCESS_UPDATE_INTERVAL;

    /**
     * 当seekBar未就绪， 记录点击位置进度
     */
    int mDesireProgress = -1;

    /* 记录duration , 区分不同音频文件 */
    int mDuration;

    /* 是否准备好，使用desiredProgres */
    boolean mPrepared;

    /**
     * 视图上下文
     */
    private Context mContext;

    /**
     * 控制播放的mediaPlayer
     */
    MediaPlayer mPlayer;

    /**
     * 进度调节条（可选）
     */
    SeekBar mSeekBar;

    /**
     * 正在拖动当中
     */
    boolean mDragging;

    /**
     * 进度改变监听
     */
    OnPlayStatusChangeListener mListener;

    /**
     * 播放暂停标识
     */
    boolean mPaused;


    /**
     * Maps a 0 to 1000 progress value to milliseconds, for example duration 240000 and progress
     * 250 gives 60000; the long product keeps durations above about 2147483 ms from overflowing
     * int. Returns 0 before preparation.
     */
    int progressToDuration(int progress) {
        if (!mPrepared) return 0;
        long mul = (long) mPlayer.getDuration() * progress / MAX_PROGRESS;
        return (int) mul;
    }

    /**
     * The bar's max is forced to MAX_PROGRESS; passing null detaches it from progress updates.
     */
    public void setSeekBar(SeekBar seekBar) {
        if (null != seekBar) {
            // seekBar进度
            seekBar.setMax(MAX_PROGRESS);
            seekBar.setOnSeekBarChangeListener(mSeekListener);
        }
        mSeekBar = seekBar;
    }

    public PlayController(Context context) {
        mContext = context;
    }

    /**
     * 播放URL代表的文件（网络流或本地文件），直接开始播放
     *
     * @param url 文件URL（网络流或本地文件）
     */
    public void playUrl(String url) {
        // A non-empty url must name an existing local file or the call returns without touching
        // the player; an empty url skips both this check and the prefix.
        if (!StringUtils.isEmpty(url) && !new File(url).exists()) {
            // 找不到本地文件,直接返回
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            // Saved positions are keyed by this prefixed form, which is why clearPosition adds the
            // same prefix.
            url = "file://" + url;
        }
        try {
            mPlayUri = url;
            // Clearing mPaused lets onPrepared start playback automatically once preparation
            // finishes.
            mPaused = false;
            mPrepared = false;
            beforePrepare();
            Uri pausedAt = Uri.parse(url);
            // 清除缓存
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Cache-Control", "no-cache");
            mPlayer.setDataSource(mContext, pausedAt, headers);
            // Drops any pending seek left over from a previous file before this one prepares.
            mDesireProgress = -1;
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.reset();
        }
    }


    public void clearPosition(String playUri) {
        // Normalizes the key to the prefixed form, removes its saved position, and forgets the
        // current uri if it is the one cleared.
        if (!StringUtils.isEmpty(playUri) && null != playUri && !playUri.startsWith("file://")) {
            playUri = "file://" + playUri;
        }
        mPlayPositions.remove(playUri);

        if (TextUtils.equals(playUri, mPlayUri)) {
            mPlayUri = "";
        }
    }

    public void playOrStart(String url) {
        // Resumes in place only when paused, prepared and asked for the same uri, restarting the
        // progress loop; anything else reloads the file from scratch.
        if (mPaused && mPrepared && TextUtils.equals(url, mPlayUri)) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            mPlayer.start();
            return;
        }
        playUrl(url);
    }

    /**
     * prepareAsync 之前的data准备
     */
    private void beforePrepare() {
        // Zeroed so the secondary progress does not show the previous file's buffering.
        mCurrentBufferPercentage = 0;

        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        // The player is created and its listeners attached only once, then reused for every file.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mPlayer.setOnPreparedListener(mOnPreparedListener);
            mPlayer.setScreenOnWhilePlaying(false);
            mPlayer.setOnErrorListener(mOnErrorListener);
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        }

        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        // reset returns the player to the idle state that setDataSource requires.
        mPlayer.reset();
    }

    public void setPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        mListener = listener;
    }

    public void setProcessUpdateInterval(int interval) {
        // Negative intervals are clamped to 0.
        mProcessUpdateInterVal = Math.max(interval, 0);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (!TextUtils.isEmpty(mPlayUri)) {
            // Saves where playback stopped so the next preparation of this uri can seek back to
            // it.
            mPlayPositions.put(mPlayUri, mPlayer.getCurrentPosition());
        }
        mPaused = true;
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        mPaused = true;
        try {
            if (!TextUtils.isEmpty(mPlayUri)) {
                // Stores 0, so the next preparation of this uri seeks to the start.
                mPlayPositions.put(mPlayUri, 0);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 释放资源
     */
    public void release() {
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }

        if (mPlayPositions != null) {
            Set<String> keys = mPlayPositions.keySet();
            if (keys != null) {
                for (String key : keys) {
                    StringUtils.isEmpty(key);
                }
            }
        }
    }

    /**
     * 根据暂停位置，恢复播放
     */
    void resume() {
        // Applies a pending seek from an unprepared drag, then starts playback and restarts the
        // progress loop.
        if (mPlayer != null) {
            if (mDesireProgress >= 0) {
                mPlayer.seekTo(progressToDuration(mDesireProgress));
                mDesireProgress = -1;
            }
            mPlayer.start();
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    /**
     * Each UPDATE_PROGRESS message refreshes progress and schedules the next one only while
     * playing and not dragging, so the loop ends on its own when playback stops.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                updateProcess();
                if (!mDragging) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        // 接着发secondUpdate消息
                        this.sendMessageDelayed(this.obtainMessage(UPDATE_PROGRESS), mProcessUpdateInterVal);
                    }
                }
            }
        }
    };

    /**
     * 更新进度
     *
     * @return 当前已播放时长
     */
    int updateProcess() {
        // Returns 0 without touching the UI while dragging, stopped or unprepared.
        if (mPlayer == null || mDragging || !mPlayer.isPlaying() || !mPrepared) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // mDuration is recorded in onPrepared; a different value here resets the player and drops
        // this uri's saved position.
        if (duration != mDuration) {
            // 时长与准备时不一致，说明播放源已切换
            mPlayer.reset();
            clearPosition(mPlayUri);
            return position;
        }
        // No UI update at or past the end, or for durations of 43200000 ms or more.
        if (position >= duration || duration >= 43200000) {
            // 时长异常时不更新进度
            return position;
        }
        if (mSeekBar != null) {
            if (duration > 0) {
                // For example position 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250.
                long pos = (1000L * position) / duration;
                mSeekBar.setProgress((int) pos);
            }
            // Buffer percent 0 to 100 is scaled to the 0 to 1000 bar, so 45 gives 450.
            mSeekBar.setSecondaryProgress(10 * mCurrentBufferPercentage);
        }
        if (mListener != null) {
            mListener.onProgressChange(duration, position);
        }
        return position;
    }

    // SeekBar拖拽监听
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            updateProcess();
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops the progress loop so updates do not fight the user's thumb position.
            mDragging = true;
            mHandler.removeMessages(UPDATE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user moves seek; programmatic changes such as updateProcess setting progress
            // also clear any pending seek.
            if (!fromuser || null == mPlayer) {
                mDesireProgress = -1;
                return;
            }

            int newposition = 0;
            if (mPrepared) {
                newposition = progressToDuration(progress);
                // Seeking triggers onSeekComplete, which calls resume, so a user seek starts
                // playback even while paused.
                mPlayer.seekTo(newposition);
            } else {
                // Kept until onPrepared or resume applies it.
                mDesireProgress = progress;
            }
        }
    };

    // 播放准备就绪监听
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            mPrepared = true;
            // Recorded here so updateProcess and onCompletion can detect a changed source.
            mDuration = mp.getDuration();
            if (!mPaused) {
                if (mPlayPositions.containsKey(mPlayUri)) {
                    // A pending drag wins over the saved position; playback itself starts in
                    // onSeekComplete.
                    int pos = mDesireProgress >= 0 ? progressToDuration(mDesireProgress) : mPlayPositions.get(mPlayUri);
                    mPlayer.seekTo(pos);
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                } else {
                    resume();
                }
            }

        }
    };

    int mCurrentBufferPercentage;

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

            // Returning false lets MediaPlayer go on to call the completion listener.
            mPrepared = false;

            return false;
        }
    };

    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            resume();
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clears the saved position so the next play of this uri starts from the beginning;
            // the bar and listener are moved to the end only when the duration still matches the
            // prepared one.
            mHandler.removeMessages(UPDATE_PROGRESS);
            clearPosition(mPlayUri);
            //视频播放结束后，清除播放进度
            int duation = mp.getDuration();
            // 时长与准备时不一致，不执行后续逻辑
            if (duation == mDuration) {
                // 播放结束后, 进度条移到最右边
                if (mSeekBar != null) {
                    mSeekBar.setProgress(MAX_PROGRESS);
                }
                if (mListener != null && mPlayer != null) {
                    int duration = mPlayer.getDuration();
                    mListener.onProgressChange(duration, duration);
                }
            }
        }

    };

}
