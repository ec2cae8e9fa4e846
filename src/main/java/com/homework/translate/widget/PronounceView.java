/*
 * Plays a pronunciation clip for a URL, caching the audio file in the audio directory under a name
 * made from the URL. A spinner replaces the icon while downloading, then a frame animation runs
 * during playback and the idle icon returns when playback completes. The MediaPlayer is either
 * created on the first playURL call, in which case this view releases it on detach, or supplied
 * through setMediaPlayer, in which case it is left alone. The animation field is static, so every
 * instance shares the one currently playing.
 */
package com.homework.translate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.homework.translate.R;

import java.io.File;
import java.io.IOException;

import com.baidu.homework.common.utils.StringUtils;

public class PronounceView extends FrameLayout {

    /**
     * Optional idle icon and playback animation read from XML; both stay null when built from
     * code.
     */
    private Drawable defaultDrawable;
    private Drawable play_animation;
    ProgressBar mProgress;
    ImageView mIcon;
    MediaPlayer mediaPlayer;
    /**
     * Static, so starting playback in any instance stops an animation that another instance left
     * running.
     */
    static AnimationDrawable frameAnim;
    /**
     * True only when this view created the player, and so must release it in onDetachedFromWindow.
     */
    private boolean playerCreateFromMe;

    public PronounceView(Context context) {
        super(context);
        init(context);
    }


    public PronounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indexes 0 and 1 read below follow the order of this attribute array.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.setDefaultDrawable, R.attr.setPlayAnim});
        this.defaultDrawable = ta.getDrawable(0);
        this.play_animation = ta.getDrawable(1);
        ta.recycle();
        init(context);
    }

    /**
     * Runs after the drawables are read, so a default drawable from XML replaces the layout's icon
     * background.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.view_pronounce, this);
        mIcon = (ImageView) findViewById(R.id.icon);
        if (defaultDrawable != null) {
            mIcon.setBackground(defaultDrawable);
        }
        mProgress = (ProgressBar) findViewById(R.id.progressbar);
    }

    /**
     * Copies the current params so other layout settings are kept, then gives the icon and spinner
     * the same width and height in pixels.
     */
    public void setPiIconLayoutParams(int w,int h){
        if (mIcon != null && mProgress != null) {
            LayoutParams lp = new LayoutParams(mIcon.getLayoutParams());
            lp.width = w;
            lp.height = h;
            mIcon.setLayoutParams(lp);
            LayoutParams lp2 = new LayoutParams(mProgress.getLayoutParams());
            lp2.width = w;
            lp2.height = h;
            mProgress.setLayoutParams(lp2);
        }
    }


    /**
     * Shows the disabled speaker icon and disables both the icon and this view.
     */
    public void setNotEnable() {
        mIcon.setBackgroundResource(R.drawable.icon_speaker_disable);
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setEnabled(false);
        mProgress.setVisibility(View.GONE);
        setEnabled(false);
    }

    /**
     * An empty URL does nothing, and any exception during setup is printed and swallowed.
     */
    public void playURL(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            if (mediaPlayer == null) {
                playerCreateFromMe = true;
                mediaPlayer = new MediaPlayer();
            }

            // The callback in downLoadAndCache computes the same name, so a later call for this
            // URL finds the cached file.
            String name = StringUtils.toFileName(url);
            // 读取缓存
            File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO), name);
            if (!file.exists()) {
                // download
                downLoadAndCache(url);
            }

            // When the file was missing, the download is still running, so this call returns at
            // once because the file does not exist yet; the download callback plays it later.
            playFile(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner while downloading. On success the temp file is moved to the cache name and
     * played; on error the icon comes back.
     */
    private void downLoadAndCache(final String url) {
        mProgress.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
        NetRequest.downloadFile(getContext(), url, new NetRequest.ResponseListener<File>() {
            @Override
            public void onResponse(File response) {
                // Restores the icon before playback so the animation is attached to a visible
                // view.
                mProgress.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                if (response != null) {
                    String name = StringUtils.toFileName(url);
                    File cachedFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO), name);
                    response.renameTo(cachedFile);
                    try {
                        playFile(cachedFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new PronounceErrorListener(this));
    }

    /**
     * Held as a static class with an explicit view reference, so on a failed download the spinner
     * is hidden and the icon shown again.
     */
    public static final class PronounceErrorListener extends NetRequest.ErrorListener {
        private final PronounceView pronounceView;

        public PronounceErrorListener(PronounceView pronounceView) {
            this.pronounceView = pronounceView;
        }

		@Override
		public void onErrorResponse(NetError error) {
		    // a failed download puts the icon back in place of the spinner
		    pronounceView.startView();
		}

    }

    /**
     * Returns silently for a null or missing file, or when no player exists yet.
     */
    public void playFile(File file) throws IOException {
        if (file == null || !file.exists() || mediaPlayer == null) {
            return;
        }
        // Any clip and animation in progress are stopped first so a new clip can replace them.
        stopPlay();
        checkAndStrengthStopAnim();
        try {
            // Resetting returns the player to its idle state, which setDataSource requires; a
            // failure here is only printed.
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setDataSource(file.getAbsolutePath());
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (play_animation != null) {
                    // The drawable must be an AnimationDrawable, otherwise this cast throws.
                    frameAnim = (AnimationDrawable) play_animation;
                } else {
                    frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.audio_play_anim);
                }

                mIcon.setBackground(frameAnim);
                startAnim(frameAnim);
                mediaPlayer.start();

                // Registered on each prepare so the icon is restored when this clip finishes.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        endAnim(mIcon);
                    }
                });
            }
        });

    }

    private void stopPlay() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the shared animation runs, stopping it on frame index 2.
     */
    private void checkAndStrengthStopAnim() {
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
            frameAnim.selectDrawable(2);
        }
    }


    public void startAnim(AnimationDrawable frameAnim) {
        if (frameAnim != null && !frameAnim.isRunning()) {
            frameAnim.start();
        }
    }

    /**
     * Changes the background only if the animation is still running, using the XML default or the
     * volume icon.
     */
    public void endAnim(ImageView imageView) {
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
            if (defaultDrawable != null) {
                imageView.setBackground(defaultDrawable);
            } else {
                imageView.setBackgroundResource(R.drawable.icon_volume);
            }
        }
    }
    public void startView() {
        mProgress.setVisibility(GONE);
        mIcon.setVisibility(VISIBLE);
    }

    public void loadingView() {
        mProgress.setVisibility(VISIBLE);
        mIcon.setVisibility(GONE);
    }


    /**
     * An injected player belongs to the caller and is not released on detach.
     */
    public void setMediaPlayer(MediaPlayer mMediaPlayer) {
        this.mediaPlayer = mMediaPlayer;
        this.playerCreateFromMe = false;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field lets a later playURL build a new player after reattaching.
        if (playerCreateFromMe) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                }
            }
        }
    }

}
