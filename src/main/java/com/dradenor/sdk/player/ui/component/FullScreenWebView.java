/*
 * Hosts a full-screen hybrid web view over the player and keeps playback in step with it. showView
 * raises and shows the overlay and pauses the video, while hideView hides it, blanks the page and
 * starts the video again. loadUrl only loads the page, so callers show the overlay separately. As
 * a lifecycle observer, onResume pauses the video again whenever the overlay is still visible.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;

import app.video.WebViewBinder;
import util.ComponentVisibility;
import state.StateListener;

public class FullScreenWebView extends FrameLayout implements PlayerComponent, LayoutSizeAware, DefaultLifecycleObserver, StateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ControlWrapper mControlWrapper;
    /**
     * Found in initView from the inflated layout. It is returned by getWebView and cleared to a
     * blank page by hideView.
     */
    private LifeCycleCacheHybridWebView mWebView;

    public int getLayoutId() {
        return R.layout.player_ui_full_screen_webview;
    }

    @Override
    public void onLockStateChanged(boolean z) {
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
    }

    public FullScreenWebView(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenWebView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FullScreenWebView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts hidden. setClickable(true) makes the overlay consume touches while shown so they
        // don't reach the player underneath.
        setVisibility(GONE);
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.mWebView = (LifeCycleCacheHybridWebView) findViewById(R.id.hybrid_web_view);
        WebViewBinder.bind(this.mWebView);
        // The context is cast to ZybBaseActivity, so this view must be created with such an
        // activity as its context or construction throws ClassCastException.
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), this.mWebView);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 33901, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
        // Keep the video paused while the web page is still showing
        if (ComponentVisibility.isVisible(this) && this.mControlWrapper != null) {
            this.mControlWrapper.pause();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 33902, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the default implementation; playback is not changed when the owner
        // pauses.
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    private void resetWebView(LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView) {
        // Does nothing for a null view or when called off the main thread. In that case hideView
        // still hides the overlay and restarts the video, but the old page stays loaded.
        if (PatchProxy.proxy(new Object[]{lifeCycleCacheHybridWebView}, this, changeQuickRedirect, false, 33904, new Class[]{LifeCycleCacheHybridWebView.class}, Void.TYPE).isSupported || lifeCycleCacheHybridWebView == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Loading about:blank replaces the current page, so content from the last URL is not left
        // running or shown when the overlay next appears.
        lifeCycleCacheHybridWebView.loadUrl("about:blank");
    }

    public void loadUrl(String str) {
        // Null or empty URLs and a missing web view are ignored, and the overlay's visibility is
        // not changed here.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 33906, new Class[]{String.class}, Void.TYPE).isSupported || this.mWebView == null || TextUtils.isEmpty(str)) {
            return;
        }
        this.mWebView.loadUrl(str);
    }

    @Override
    public CacheHybridWebView getWebView() {
        return this.mWebView;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setProgress(int i, int i2) {
    }

    @Override
    public void onVisibilityChanged(boolean z, Animation animation) {
    }

    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Raised before being shown so it draws above the other player components. The video is
        // paused only if attach has supplied a control wrapper.
        bringToFront();
        ComponentVisibility.show(this);
        ControlWrapper controlWrapper = this.mControlWrapper;
        if (controlWrapper != null) {
            controlWrapper.pause();
        }
    }

    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order is hide, blank the page, then resume playback. Without attach the video is not
        // restarted.
        ComponentVisibility.hide(this);
        resetWebView(this.mWebView);
        ControlWrapper controlWrapper = this.mControlWrapper;
        if (controlWrapper != null) {
            controlWrapper.start();
        }
    }
}
