/*
 * Shows a solid-colored overlay as a short flash: startAnimation makes the view visible and posts
 * hideFakeView to run 20 ms later, which sets it to GONE. Every constructor runs initView to set
 * the background color from resources, and the view keeps no other state.
 */
package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dradenor.camera.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TakeingPhotoFakeView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TakeingPhotoFakeView(Context context) {
        super(context);
        initView();
    }

    private void hideFakeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_9B9B9B));
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        // The hide is run by the view's message queue on the UI thread; 20 ms is the minimum
        // delay, not an exact time.
        postDelayed(() -> hideFakeView(), 20L);
    }

    public TakeingPhotoFakeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public TakeingPhotoFakeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }
}
