/*
 * A button that steps through four playback speeds on each click, showing the label at the current
 * index and, when a callback is attached, passing it the matching float speed. Labels and values
 * share one index, speedIndex, which starts at 0, so the button begins at "1.0x". The click
 * handler is installed only in onFinishInflate, so cycling works for instances inflated from XML.
 * getPlaySpeed reads the current value, and clearResource detaches both the listener and the
 * callback.
 */
package com.dradenor.parent.common.video.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.base.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.util.RomDetector;
import analytics.Analytics;
import android.view.Gravity;

/**
 * 点击循环切换播放倍速的按钮
 */
public final class MNPlaybackSpeedButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index into both speedString and speedValue, kept in 0..3 by the wrap in onSpeedClick.
     */
    private int speedIndex;
    private boolean hasSpeedPlay = true;
    private final String[] speedString = {
            "1.0x",
            "1.5x",
            "2.0x",
            "0.8x",
    };
    private Float[] speedValue;
    private Callback<Float> callback;

    public MNPlaybackSpeedButton(Context context) {
        this(context, null, 0, 6, null);
    }

    public MNPlaybackSpeedButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public MNPlaybackSpeedButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        // Labels and values are matched by index, so both arrays must stay the same length and
        // order; on OPPO devices the third entry plays at 1.8 while the label still
        // reads "2.0x".
        speedValue = RomDetector.getRomType() == RomDetector.RomType.OPPO
                ? new Float[]{Float.valueOf(1.0f), Float.valueOf(1.5f), Float.valueOf(1.8f), Float.valueOf(0.8f)}
                : new Float[]{Float.valueOf(1.0f), Float.valueOf(1.5f), Float.valueOf(2.0f), Float.valueOf(0.8f)};
        // Records whether the API level is 17 or higher; callers can override it through
        // setHasSpeedPlay.
        hasSpeedPlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public MNPlaybackSpeedButton(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        // Fills in defaults: bit 2 of mask replaces attributeSet with null and bit 4 replaces
        // defStyle with 0, so the one-argument constructor passes 6 to default both.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final Callback<Float> getCallback() {
        return this.callback;
    }

    public final boolean getHasSpeedPlay() {
        return this.hasSpeedPlay;
    }

    public final void setCallback(Callback<Float> callback) {
        this.callback = callback;
    }

    public final void setHasSpeedPlay(boolean hasSpeedPlay) {
        this.hasSpeedPlay = hasSpeedPlay;
    }

    @Override // android.view.View
    public void onFinishInflate() {
        // When the PatchProxy hook reports that it handled the call, the method returns at once
        // and none of the setup below runs; the other methods use the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setGravity(Gravity.CENTER);
        setText(this.speedString[this.speedIndex]);
        setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MNPlaybackSpeedButton.onSpeedClick(MNPlaybackSpeedButton.this, view);
            }
        });
    }

    private static final void onSpeedClick(MNPlaybackSpeedButton button, View view) {
        if (PatchProxy.proxy(new Object[]{button, view}, null, changeQuickRedirect, true, 26105, new Class[]{MNPlaybackSpeedButton.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(button, "this$0");
        Analytics.track("LIVE_SPEED_PLAY_CLICKED");
        // Advances and wraps: from index 3 the increment gives 4, which equals the array length,
        // so the index resets to 0 and the label returns to "1.0x".
        button.speedIndex++;
        if (button.speedIndex >= button.speedString.length) {
            button.speedIndex = 0;
        }
        // The label changes before the callback check, so it still cycles when no callback is
        // attached.
        button.setText(button.speedString[button.speedIndex]);
        Callback<Float> callback = button.callback;
        if (callback == null || callback == null) {
            return;
        }
        Float[] values = button.speedValue;
        Intrinsics.checkNotNull(values);
        // Sends the value at the new index, so the first click from the starting state delivers
        // 1.5.
        callback.callback(values[button.speedIndex]);
    }

    public final float getPlaySpeed() {
        Float[] values;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26103, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Falls back to 1.0 only if speedValue is null; the constructor always assigns it, so
        // normally this is the value at speedIndex.
        return (this.speedValue == null || (values = this.speedValue) == null) ? 1.0f : values[this.speedIndex].floatValue();
    }

    public final void clearResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the listener removed, clicks no longer cycle, and a callback set later is never
        // reached because nothing reinstalls the listener.
        setOnClickListener(null);
        this.callback = null;
    }
}
