/*
 * Plays a pronunciation clip for a URL and animates its icon while the clip plays. playURL maps
 * the URL to a cache file in the audio directory and downloads it first when it is absent. It then
 * hands the file to playFile, which resets the MediaPlayer, prepares it asynchronously and starts
 * both the sound and a frame animation once prepared; on completion the idle icon comes back. The
 * player is either created by this view or supplied through setMediaPlayer, and only a
 * view-created one is released on detach. The running animation lives in the static frameAnim, so
 * starting playback in one view stops the animation shown by another, and most methods first ask
 * PatchProxy whether a patch handles the call, running their own body only when it does not.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.R;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

import com.baidu.homework.common.utils.StringUtils;

public class PronounceView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Idle and playing icon; it is hidden while a download runs and shown again by both download
     * callbacks, including PronounceErrorListener.
     */
    ImageView mIcon;
    /**
     * Spinner that takes the icon's place only while a download runs.
     */
    ProgressBar mProgress;
    /**
     * Player used for every clip of this view; null until playURL creates one or setMediaPlayer
     * supplies one, and null again after onDetachedFromWindow releases an owned one.
     */
    MediaPlayer mediaPlayer;
    /**
     * True only when playURL created the current player; it decides whether onDetachedFromWindow
     * releases it.
     */
    private boolean playerCreateFromMe;
    /**
     * Idle background from the first styled attribute; null when no attributes are given, in which
     * case the layout's own background and a fallback resource are used.
     */
    private Drawable defaultDrawable;
    /**
     * Playing animation from the second styled attribute; onPrepared casts it to
     * AnimationDrawable, so any other drawable type set here fails at that cast.
     */
    private Drawable play_animation;
    // Shared by all instances, so a new playback stops the animation of the previous one.
    static AnimationDrawable frameAnim;

    /**
     * No attributes are read here, so both drawables stay null and the fallback resources are
     * used.
     */
    public PronounceView(Context context) {
        super(context);
        init(context);
    }

    public PronounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by their position in the requested attribute array: index 0 is the idle
        // drawable and index 1 the playing animation.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{2130968923, 2130969668});
        this.defaultDrawable = a.getDrawable(0);
        this.play_animation = a.getDrawable(1);
        a.recycle();
        // init runs after the attributes are read because it applies defaultDrawable to the icon
        // it inflates.
        init(context);
    }

    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31958, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Inflates with this view as the parent, so the icon and spinner become children that
            // the lookups by id below can find.
            View.inflate(context, 2131493676, this);
            this.mIcon = (ImageView) findViewById(R.id.picon_icon);
            // Without a configured drawable the icon keeps the background given in the layout.
            if (this.defaultDrawable != null) {
                this.mIcon.setBackground(this.defaultDrawable);
            }
            this.mProgress = (ProgressBar) findViewById(R.id.picon_progress);
        }
    }

    /**
     * Shows a fixed disabled icon, hides the spinner and disables both the icon and this view.
     */
    public void setNotEnable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31960, new Class[0], Void.TYPE).isSupported) {
            this.mIcon.setBackgroundResource(2131233109);
            this.mIcon.setVisibility(View.VISIBLE);
            this.mIcon.setEnabled(false);
            this.mProgress.setVisibility(View.GONE);
            setEnabled(false);
        }
    }

    public void setPiIconLayoutParams(int width, int height) {
        // Does nothing until init has found both children; the icon and the spinner always get the
        // same size, in pixels.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 31959, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && !(this.mIcon == null || this.mProgress == null)) {
            ViewGroup.LayoutParams layoutParams = this.mIcon.getLayoutParams();
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams);
            layoutParams1.width = width;
            layoutParams1.height = height;
            this.mIcon.setLayoutParams(layoutParams1);
            layoutParams1 = new FrameLayout.LayoutParams(this.mProgress.getLayoutParams());
            layoutParams1.width = width;
            layoutParams1.height = height;
            this.mProgress.setLayoutParams(layoutParams1);
        }
    }

    public void playURL(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31961, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // A player is created here only when none was supplied, and the flag marks it as
                // owned by this view.
                if (this.mediaPlayer == null) {
                    this.playerCreateFromMe = true;
                    this.mediaPlayer = new MediaPlayer();
                }
                // The cache name depends only on the URL, so the same URL maps to the same file
                // and a later call skips the download.
                File cacheFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO), StringUtils.toFileName(url));
                // If the file still does not exist when playFile runs, playFile does nothing and
                // playback comes from the download's response instead.
                if (!cacheFile.exists()) {
                    downLoadAndCache(url);
                }
                playFile(cacheFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the spinner in place of the icon until the download answers, on success or on error.
     */
    private void downLoadAndCache(final String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31962, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.mProgress.setVisibility(View.VISIBLE);
            this.mIcon.setVisibility(View.GONE);
            // Errors go to PronounceErrorListener, which brings the icon back without playing.
            NetRequest.downloadFile(getContext(), url, new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onResponse(Object object) {
                    if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 31970, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The response carries the downloaded File; a null one brings the icon
                        // back but plays nothing.
                        File file = (File) object;
                        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 31969, new Class[]{File.class}, Void.TYPE).isSupported) {
                            PronounceView.this.mProgress.setVisibility(View.GONE);
                            PronounceView.this.mIcon.setVisibility(View.VISIBLE);
                            if (file != null) {
                                // Same path that playURL computes, so the renamed download serves
                                // as the cache for later calls.
                                File svFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.AUDIO), StringUtils.toFileName(url));
                                // When the rename fails, svFile does not exist and playFile
                                // returns without playing.
                                file.renameTo(svFile);
                                try {
                                    PronounceView.this.playFile(svFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }, new PronounceErrorListener(this));
        }
    }

    public void playFile(File audioFile) throws IOException {
        // A null or missing file, or no player yet, makes the call a no-op.
        if (!PatchProxy.proxy(new Object[]{audioFile}, this, changeQuickRedirect, false, 31963, new Class[]{File.class}, Void.TYPE).isSupported && audioFile != null && audioFile.exists() && this.mediaPlayer != null) {
            // This view's clip is stopped first, then the shared animation, which may be running
            // on another PronounceView's icon.
            stopPlay();
            checkAndStrengthStopAnim();
            try {
                // MediaPlayer accepts setDataSource only in the idle state, which reset restores
                // after any earlier playback.
                this.mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            // Preparation completes later; nothing sounds or animates until onPrepared runs.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onPrepared(MediaPlayer mp) {
                    if (!PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 31971, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        // The styled animation takes precedence over the fallback resource; either
                        // one becomes the shared frameAnim so later calls from any view can stop
                        // it.
                        if (PronounceView.getPlayAnimation(PronounceView.this) != null) {
                            PronounceView.frameAnim = (AnimationDrawable) PronounceView.getPlayAnimation(PronounceView.this);
                        } else {
                            PronounceView.frameAnim = (AnimationDrawable) PronounceView.this.getResources().getDrawable(2131233108);
                        }
                        PronounceView.this.mIcon.setBackground(PronounceView.frameAnim);
                        // The animation starts just before the sound; startAnim skips it if that
                        // drawable is already running.
                        PronounceView.this.startAnim(PronounceView.frameAnim);
                        PronounceView.this.mediaPlayer.start();
                        // A new completion listener is set on each prepare, so completion restores
                        // this view's icon.
                        PronounceView.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onCompletion(MediaPlayer mediaPlayer) {
                                if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 31972, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                    PronounceView.this.endAnim(PronounceView.this.mIcon);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Acts only while the shared animation runs, so a repeated call, or one after the animation
     * was stopped elsewhere, leaves the background alone.
     */
    public void endAnim(ImageView imageView) {
        if (!PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 31965, new Class[]{ImageView.class}, Void.TYPE).isSupported && frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
            // Restores the configured idle drawable, or the fallback resource when none was
            // configured.
            if (this.defaultDrawable != null) {
                imageView.setBackground(this.defaultDrawable);
            } else {
                imageView.setBackgroundResource(2131233112);
            }
        }
    }

    /**
     * Stops the shared animation wherever it is shown and leaves it on the frame at index 2 rather
     * than restoring an idle background; nothing happens when no animation runs.
     */
    private void checkAndStrengthStopAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31966, new Class[0], Void.TYPE).isSupported && frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
            frameAnim.selectDrawable(2);
        }
    }

    public void startAnim(AnimationDrawable animation) {
        // A null or already running animation is left alone, so a running one is not restarted.
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 31964, new Class[]{AnimationDrawable.class}, Void.TYPE).isSupported && animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    private void stopPlay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31967, new Class[0], Void.TYPE).isSupported) {
            try {
                // Only a playing clip is stopped; exceptions from a player in an unsuitable state
                // are printed and ignored.
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31968, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            // Only a player created by this view is released here.
            if (this.playerCreateFromMe && this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.release();
                    // Clearing the field after release makes the next playURL create a new owned
                    // player.
                    this.mediaPlayer = null;
                } catch (Exception e) {
                }
            }
        }
    }

    public void setMediaPlayer(MediaPlayer player) {
        // A supplied player stays the caller's: clearing the flag keeps onDetachedFromWindow from
        // releasing it.
        this.mediaPlayer = player;
        this.playerCreateFromMe = false;
    }

    /**
     * Static accessor for play_animation, read by the onPrepared listener.
     */
    public static Drawable getPlayAnimation(PronounceView v) {
        return v.play_animation;
    }
}
