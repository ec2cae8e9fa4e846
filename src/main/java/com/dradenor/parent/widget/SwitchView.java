package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white knob at its end.
 * A tap asks the state listener to open or close it; the listener switches it with toggleSwitch
 * (with no listener set the tap switches it at once). Click listeners run after that, so they read
 * the new state.
 */
public class SwitchView extends View {

    /** Told when a tap asks to open or close the switch. */
    public interface OnStateChangedListener {
        void onOpened(SwitchView view);

        void onClosed(SwitchView view);
    }

    private static final OnStateChangedListener SWITCH_AT_ONCE = new OnStateChangedListener() {
        @Override
        public void onOpened(SwitchView view) {
            view.toggleSwitch(true);
        }

        @Override
        public void onClosed(SwitchView view) {
            view.toggleSwitch(false);
        }
    };

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_KNOB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnStateChangedListener listener = SWITCH_AT_ONCE;
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener != null ? listener : SWITCH_AT_ONCE;
    }

    @Override
    public boolean performClick() {
        if (opened) {
            listener.onClosed(this);
        } else {
            listener.onOpened(this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = height * 0.06f;
        float knobRadius = radius - inset;
        float cx = opened ? width - radius : radius;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
