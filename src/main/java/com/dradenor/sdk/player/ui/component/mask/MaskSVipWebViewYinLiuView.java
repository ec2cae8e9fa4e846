/*
 * A hidden, clickable mask that hosts a cached hybrid web view showing the bean's yinliu URL. The
 * page loads at most once per view. It loads either early, when playback reaches the playing state
 * while the proxy's playState is 0, or in updateUIData. The hasPreloadRes flag keeps the second
 * path from loading the page again. Once shown through updateUIData, notifyRealShow calls the
 * page's window.pageActive with JSON built from the bean. If the page is still loading, that call
 * waits for onPageFinished. Both the proxy and the bean must be set through the MaskView setters
 * before either path does anything.
 */
package com.dradenor.sdk.player.ui.component.mask;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.LayoutSizeAware;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import java.util.HashMap;

import app.video.WebViewBinder;

import util.ComponentVisibility;

import json.JsonParser2;

public class MaskSVipWebViewYinLiuView extends FrameLayout implements PlayerComponent, MaskView, LayoutSizeAware {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ControlWrapper mControlWrapper;
    private RelativeLayout mRLContainer;
    protected LifeCycleCacheHybridWebView  mWebView;

    /**
     * Set to true as soon as loadUrl is issued and never cleared here, so a later bean with a
     * different URL will not reload the page.
     */
    private boolean hasPreloadRes = false;

    private MaskComponent mMaskViewProxy;
    private MultipleVideoBean mVideoBean;

    public int getLayoutId() {
        return R.layout.video_layout_small_mask_vip_web_view_yinliu;
    }

    public MaskSVipWebViewYinLiuView(@NonNull Context context) {
        this(context,null);
    }

    public MaskSVipWebViewYinLiuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskSVipWebViewYinLiuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Being clickable makes the mask consume touches on its area rather than letting them
        // reach views underneath.
        setClickable(true);
        setVisibility(View.GONE);

        setBackgroundColor(getResources().getColor(R.color.s_v_green_first_bg));

        LayoutInflater.from(getContext()).inflate(getLayoutId(),this,true);
        mRLContainer = findViewById(R.id.rl_container);
        mWebView = findViewById(R.id.web_view);
        WebViewBinder.bind(mWebView);
        // The cast requires this view to be built with a ZybBaseActivity as its context; any other
        // context fails at construction.
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34166, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the playing state triggers a preload. All other states are ignored.
        if (PlayerState.STATE_PLAYING == playerState) {
            tryPreloadMaskPage();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void setAdBtnShow(boolean adBtnShow) {

    }

    @Override
    public void setMaskViewProxy(MaskComponent maskViewProxy) {
        mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        mVideoBean = multipleVideoBean;
    }

    @Override
    public void updateUIData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a proxy, bean, web view or non-empty URL, nothing is loaded or announced.
        if (mMaskViewProxy == null || mVideoBean == null || mWebView == null ||TextUtils.isEmpty(mVideoBean.getYinliuURL())) {
            return;
        }
        // The page was already requested during preload, so only the page needs telling that it is
        // now really shown.
        if(hasPreloadRes){
            notifyRealShow();
            return;
        }
        mWebView.loadUrl(mVideoBean.getYinliuURL());
        hasPreloadRes = true;
        notifyRealShow();
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {

    }

    private void tryPreloadMaskPage() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34167, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(hasPreloadRes)return;
        // This reduces to "no proxy or playState not 0". A preload happens only while the proxy
        // reports playState 0.
        if( mMaskViewProxy == null || mMaskViewProxy != null && mMaskViewProxy.playState != 0 ){
            return;
        }
        if(mVideoBean == null || mWebView == null ||TextUtils.isEmpty(mVideoBean.getYinliuURL())){
            return;
        }
        ComponentVisibility.hide(this);
        // Loading here lets the page be ready before updateUIData shows the mask; the flag then
        // stops updateUIData from loading it again.
        mWebView.loadUrl(mVideoBean.getYinliuURL());
        hasPreloadRes = true;
    }

    /**
     * This relies on mWebView and mVideoBean being non-null, which both callers check before they
     * call it.
     */
    private void notifyRealShow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34168, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The page defines pageActive only once it has loaded, so a page still loading is told
        // when it finishes.
        if (!mWebView.isPageLoadCompleted()) {
            mWebView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The listener is cleared before the call repeats, so later page loads do not
                    // send pageActive again. The repeated call then finds the page complete and
                    // takes the notify path.
                    mWebView.setPageStatusListener(null);
                    notifyRealShow();
                }
            });
            return;
        }
        // 通知前端页面
        HashMap<String, String> s = new HashMap<String, String>();
        // For example, the map holds view_method, player_type and player_app. It is serialised to
        // a JSON object and passed as the sole argument to pageActive.
        s.put("view_method",mVideoBean.getMaskShowMethod());
        s.put("player_type",mVideoBean.getLogPlayerType());
        s.put("player_app",mVideoBean.getLogPlayerApp());

        String obj = JsonParser2.toJson(s);

        // The guard makes pages without pageActive ignore the call. The trailing void(0) keeps the
        // javascript: URL from yielding a value that would replace the page.
        mWebView.loadUrl("javascript:if(window&&window.pageActive){window.pageActive(" + obj + ")}void(0);");
    }
}
