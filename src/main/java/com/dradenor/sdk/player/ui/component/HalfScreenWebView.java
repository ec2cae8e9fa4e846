/*
 * A right-docked panel that hosts a cached hybrid WebView on top of the player. Showing the panel
 * pauses playback; hiding it loads a blank page and starts playback again. As a lifecycle
 * observer, it pauses the video again when the owner resumes while the panel is visible.
 * Construction binds the WebView to the hosting activity, so the context must be a
 * ZybBaseActivity. Most player callbacks are left empty.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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

import app.view2.ComponentVisibility;
import state.StateListener;
import app.video.WebViewBinder;

//固定右侧展示
public class HalfScreenWebView extends FrameLayout implements PlayerComponent, DefaultLifecycleObserver, LayoutSizeAware, StateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by attach. Every use is null-checked, so show, hide and lifecycle calls made before
     * attach simply skip the playback control.
     */
    protected ControlWrapper mControlWrapper;

    private LifeCycleCacheHybridWebView mWebView;

    public HalfScreenWebView(@NonNull Context context) {
        this(context, null);
    }

    public HalfScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfScreenWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33931, new Class[0], void.class).isSupported) {
            setVisibility(GONE);
            // A clickable view consumes touch events, so touches on the panel do not reach the
            // player views beneath it.
            setClickable(true);
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            // Wrap-content width, full height and END gravity dock the panel against the right
            // edge of a FrameLayout parent.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            setLayoutParams(params);

            mWebView = findViewById(R.id.half_screen_cache_webview);
            WebViewBinder.bind(mWebView);
            // The cast throws ClassCastException unless the view is created with a ZybBaseActivity
            // context.
            WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);
        }
    }

    /**
     * Public so that a subclass can supply another layout. The layout must contain
     * half_screen_cache_webview for mWebView to be found.
     */
    public int getLayoutId() {
        return R.layout.player_half_screen_webview_layout;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 33932, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }

        DefaultLifecycleObserver.super.onResume(owner);
        // Keeps the video paused when the screen returns to the foreground while the panel is
        // still open.
        if (ComponentVisibility.isViewVisible(this)) {
            if (mControlWrapper != null) {
                mControlWrapper.pause();
            }
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 33933, new Class[]{LifecycleOwner.class}, void.class).isSupported) {
            return;
        }

        DefaultLifecycleObserver.super.onPause(owner);
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    public void hideView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33934, new Class[0], void.class).isSupported) {
            // Hides the panel first, then blanks the page, then restarts playback.
            ComponentVisibility.hideView(this);
            resetWebView(mWebView);
            if (mControlWrapper != null) {
                mControlWrapper.start();
            }
        }
    }

    private void resetWebView(LifeCycleCacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 33935, new Class[]{LifeCycleCacheHybridWebView.class}, void.class).isSupported) {
            return;
        }

        // Does nothing when the WebView is null or when it is called off the main thread. Loading
        // about:blank clears the previous page, so it is not shown the next time the panel opens.
        if (webView == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        webView.loadUrl("about:blank");
    }

    public void showView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33936, new Class[0], void.class).isSupported) {
            // Raised above its siblings before it is shown, so the panel draws over the player's
            // other layers.
            bringToFront();
            ComponentVisibility.showView(this);

            if (mControlWrapper != null) {
                mControlWrapper.pause();
            }
        }
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33937, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // A null or empty URL is ignored, and so is any URL when no WebView was found.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public CacheHybridWebView getWebView(){
        return mWebView;
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }
}
