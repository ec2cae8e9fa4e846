/*
 * SeekBar that can restrict touches to its thumb. banTouch filters the initial press and banDrag
 * filters moves; both use isInsideThumb to hit-test against thumbBounds. The internal change
 * listener refreshes thumbBounds on each progress change while a ban is on. When tracking stops
 * under a ban, it restores the progress saved at ACTION_DOWN. Callers listen through
 * BanSeekBarListener, because setOnSeekBarChangeListener would replace the internal listener and
 * lose that restore.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 禁止手势拖动的SeekBar
 */
public class BanSeekBar extends SeekBar {
    boolean banTouch = false;
    boolean banDrag = false;
    BanSeekBarListener banListener;
    /**
     * Stays null until the first progress change under a ban. Until then every touch counts as
     * inside the thumb.
     */
    Rect thumbBounds;//可拖动中间小球的矩形边框
    /**
     * Kept by the setThumb override, because getThumbDrawable reads from this field.
     */
    private Drawable thumb;
    int savedProgress;

    public BanSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListener();
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListener();
    }

    /**
     * This constructor installs the same change listener as the others.
     */
    public BanSeekBar(Context context) {
        super(context);
        setupListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Progress is saved at the start of each gesture. Stop-tracking later restores it when a ban is active.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            savedProgress = getProgress();
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (banDrag) {
                    // Moves never reach SeekBar, so progress cannot change. The return value only
                    // says whether the move was on the thumb.
                    return isInsideThumb(x, y);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The press is not passed to SeekBar. onBanTouch fires only for a press on the
                // thumb, and returning true there keeps receiving the rest of the gesture.
                if (banTouch) {
                    boolean isInside = isInsideThumb(x, y);
                    if (isInside && banListener != null) {
                        banListener.onBanTouch();
                    }
                    return isInside;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    private boolean isInsideThumb(float x, float y) {
        if (thumbBounds != null) {
            // The thumb is drawn shifted by the padding, so the touch is shifted back into the
            // drawable's coordinates.
            if (thumbBounds.contains((int) x - getPaddingLeft() + getThumbOffset(), (int) y - getPaddingTop())) {
                return true;
            } else {
                return false;
            }
        }
        // No recorded bounds yet, so the touch is allowed.
        return true;
    }

    public void setBanTouch(boolean banTouch) {
        this.banTouch = banTouch;
    }

    private void setupListener() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bounds are re-read on every change so hit-testing follows the thumb as it
                // moves.
                if (banTouch || banDrag) {
                    //记录滑块边界,用于判断触摸点是否在滑块上
                    Drawable thumb = getThumbDrawable();
                    thumbBounds = thumb.getBounds();
                }
                if (banListener != null) {
                    banListener.onProgressChanged2(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (banListener != null) {
                    banListener.onStartTracking(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Undoes whatever progress the gesture produced, before notifying the external
                // listener.
                if (banTouch || banDrag) {//禁止拖动时,拖动结束
                    // 回到原状态
                    seekBar.setProgress(savedProgress);
                }
                if (banListener != null) {
                    banListener.onStopTracking(seekBar);
                }
            }
        });
    }

    public void setOnBanSeekBarChangeListener(BanSeekBarListener banSeekBarListener) {
        this.banListener = banSeekBarListener;
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    public Drawable getThumbDrawable() {
        return thumb;
    }


    public interface BanSeekBarListener {
        void onBanTouch();

        void onStopTracking(SeekBar seekBar);

        void onProgressChanged2(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTracking(SeekBar seekBar);
    }
}
