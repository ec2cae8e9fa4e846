/*
 * A cached hybrid web view that follows an Activity's lifecycle. On resume it records the current
 * URL and calls the page's fePageResume hook, on pause it calls fePagePause, and on destroy it
 * releases itself. The view registers itself as an observer in its constructor, but only when the
 * context is a FragmentActivity; any other context gets none of these callbacks.
 */
package com.dradenor.parent.common.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.utils.PageUrlRecorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

/**
 * 跟随 Activity 生命周期通知前端页面恢复、暂停，并在销毁时释放
 */
public final class LifeCycleCacheHybridWebView extends CacheHybridWebView implements DefaultLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResume(LifecycleOwner owner) {
        // A hot patch that handles this call replaces the whole method, including the URL record
        // and the script call.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 25675, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onResume(owner);
        PageUrlRecorder.record(getUrl());
        // The script checks that the hook exists first, so pages without fePageResume are not
        // affected; the trailing void(0) makes the javascript: URL return nothing, so the loaded
        // page is left in place.
        loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 25676, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onPause(owner);
        loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 25677, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Called after the lifecycle's own handling, so the view is released once the Activity is
        // destroyed.
        release();
    }


    public LifeCycleCacheHybridWebView(Context context, AttributeSet attrs) {
        // Mask 4 marks defStyleAttr as defaulted, so the view is built with defStyleAttr 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public LifeCycleCacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Default-argument bridge: if bit 4 of i is set, the given defStyleAttr is ignored and 0 is
     * used.
     */
    public LifeCycleCacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }
}
