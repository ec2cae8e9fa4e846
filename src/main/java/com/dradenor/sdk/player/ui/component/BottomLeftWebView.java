/*
 * Shows a web page at the bottom-left of the player and slides it up and down with the player's
 * bottom control bar. The player reaches it through PlayerComponent callbacks. Rendering start and
 * configuration changes recompute the horizontal margins from the video size. Visibility changes
 * read heights from the bottom control host and run 300 ms translationY animations. Progress is
 * sent to the page as JSON through a javascript: URL. Calls that read mControlWrapper,
 * mBottomControlViewProxy or mVideoBean need attach, setBottomControlViewProxy and
 * setMultipleVideoBean to have run first.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent;
import com.dradenor.sdk.player.ui.component.bottom.BottomSegmentControlView;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.video.VideoLayoutUtil;
import app.video.WebViewBinder;
import app.player.util.SvipChecker;
import state.StateListener;
import util.ComponentVisibility;
import util.DensityUtils;

public class BottomLeftWebView extends FrameLayout implements PlayerComponent, LayoutSizeAware, StateListener {

    /**
     * Consulted by every guarded method below: when PatchProxy.proxy reports the call as
     * supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected com.dradenor.sdk.player.controller.ControlWrapper mControlWrapper;
    private LifeCycleCacheHybridWebView mWebView;
    /**
     * The bottom margin is first read from this dimension and used by initView.
     * updateRootViewLayoutParams and the no-host branches of onVisibilityChanged later replace it
     * with a second dimension, so its value depends on which of those ran last.
     */
    private int mBottomMargin = (int) getResources().getDimension(2131165752);
    /**
     * Set after the mask URL is first loaded by either showViewAnim overload. Nothing in this
     * class resets it, so the mask loads at most once per instance.
     */
    private boolean mIsUrlLoaded;
    private BottomControlComponent mBottomControlViewProxy;
    /**
     * Caches the last non-null host found on the proxy. If the proxy's component later becomes
     * null, this older host is still used.
     */
    com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent.BottomControlHost realControlComponent = null;
    private MultipleVideoBean mVideoBean;

    public BottomLeftWebView(@NonNull Context context) {
        this(context, null);
    }

    public BottomLeftWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLeftWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getLayoutId() {
        return R.layout.win_controller_left_web_view;
    }


    @Override
    public void attach(@NonNull com.dradenor.sdk.player.controller.ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        // Only the rendering-start state re-applies the margins; every other state is ignored
        // here.
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33807, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playerState == PlayerState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public CacheHybridWebView getWebView() {
        return mWebView;
    }

    /**
     * The page is updated only when the web view is not destroyed and has already loaded a first
     * URL, so calls that come before any page load are dropped.
     */
    private void callbackProgressToWeb(LifeCycleCacheHybridWebView webView, JSONObject jsonObj) {
        if (PatchProxy.proxy(new Object[]{webView, jsonObj}, this, changeQuickRedirect, false, 33811, new Class[]{LifeCycleCacheHybridWebView.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null && !webView.isWebViewDestroyed() && !TextUtils.isEmpty(webView.getFirstUrl())) {
            // The JSON object's string form is placed into the call. For example,
            // setProgress(60000, 1500) ends up calling updateProgress with currentTime 1500 and
            // duration 60000. The window check stops the call when the page has no window object.
            final String methodStr = "javascript:if(window){updateProgress(" + jsonObj + ")}";
            webView.loadUrl(methodStr);
        }
    }

    /**
     * Slides the view from its start offset to its end offset over 300 ms, measured from the
     * screen height. Example with screen height 2000, height 120, web view height 200 and margin
     * 40: without the promo it goes from 1680 to 1760. With the promo it goes from 1880 to 2240,
     * which is below the screen.
     */
    private void hideViewAnim(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 33805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float start = 0,end = 0;
        if(SvipChecker.hasSvipPromo(mVideoBean)){
            start = DensityUtils.getScreenHeight(getContext()) - height;
            end = DensityUtils.getScreenHeight(getContext()) + mBottomMargin + mWebView.getHeight();
        }else{
            start = DensityUtils.getScreenHeight(getContext()) - height  - mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - mBottomMargin - mWebView.getHeight();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", start,
                end);
        animation.setDuration(300);
        animation.start();
    }

    /**
     * The two-height form used when a segment bar is present. onVisibilityChanged passes the
     * control container height as height1 and the segment bar height as height2, and height2 takes
     * the place of mBottomMargin in the end offset.
     */
    private void hideViewAnim(int height1, int height2) {
        if (PatchProxy.proxy(new Object[]{new Integer(height1), new Integer(height2)}, this, changeQuickRedirect, false, 33806, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float start = 0,end = 0;
        if(SvipChecker.hasSvipPromo(mVideoBean)){
            start = DensityUtils.getScreenHeight(getContext()) - height1;
            end = DensityUtils.getScreenHeight(getContext()) + height2 + mWebView.getHeight();
        }else{
            start = DensityUtils.getScreenHeight(getContext()) - height1  - mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - height2 - mWebView.getHeight();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", start,
                end);
        animation.setDuration(300);
        animation.start();
    }

    /**
     * Inflates into this view, binds the web view, and sets full-size parameters anchored start
     * and bottom above mBottomMargin.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mWebView = findViewById(R.id.player_left_web_view);
        WebViewBinder.bind(mWebView);
        // The context must be a ZybBaseActivity; any other context makes this cast throw
        // ClassCastException during construction.
        WebViewBinder.bindActivity((ZybBaseActivity) getContext(), mWebView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, mBottomMargin);
        setLayoutParams(layoutParams);
    }


    /**
     * Slides the view up into place. Example with screen height 2000, height 120, web view height
     * 200 and margin 40: without the promo it goes from 1760 to 1680. With the promo it starts
     * below the screen at 2240 and ends at 1680.
     */
    private void showViewAnim(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 33803, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The mask page is loaded lazily the first time the view is shown
        if (!mIsUrlLoaded && mWebView != null && mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getMaskUrl())) {
            setVisibility(View.VISIBLE);
            mWebView.loadUrl(mVideoBean.getMaskUrl());
            mIsUrlLoaded = true;
        }
        float start = 0,end = 0;
        // Without a video bean, hasSvipPromo decides the branch on its own, and no mask URL has
        // been loaded.
        if(SvipChecker.hasSvipPromo(mVideoBean)){
            start = DensityUtils.getScreenHeight(getContext()) + mBottomMargin + mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - height - mWebView.getHeight();
        }else{
            start = DensityUtils.getScreenHeight(getContext()) - mBottomMargin - mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - height - mWebView.getHeight();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", start,
                end);
        animation.setDuration(300);
        animation.start();
    }


    /**
     * Called with the segment bar height as height1 and the control container height as height2,
     * so the view ends above the full bottom control container.
     */
    private void showViewAnim(int height1, int height2) {
        if (PatchProxy.proxy(new Object[]{new Integer(height1), new Integer(height2)}, this, changeQuickRedirect, false, 33804, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shares mIsUrlLoaded with the one-argument overload, so whichever overload runs first
        // loads the mask and the other skips it. An empty or missing mask URL leaves the flag
        // false, and loading is tried again on the next show.
        if (!mIsUrlLoaded && mWebView != null && mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getMaskUrl())) {
            setVisibility(View.VISIBLE);
            mWebView.loadUrl(mVideoBean.getMaskUrl());
            mIsUrlLoaded = true;
        }
        float start = 0,end = 0;
        if(SvipChecker.hasSvipPromo(mVideoBean)){
            start = DensityUtils.getScreenHeight(getContext())  +  height1 + mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - height2 - mWebView.getHeight();
        }else{
            start = DensityUtils.getScreenHeight(getContext()) - height1 - mWebView.getHeight();
            end = DensityUtils.getScreenHeight(getContext()) - height2 - mWebView.getHeight();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", start,
                end);
        animation.setDuration(300);
        animation.start();
    }

    /**
     * Despite the name, this hides this view (gone) and pauses playback when a control wrapper is
     * attached. hideView does the reverse.
     */
    public void showViewAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ComponentVisibility.setGone(this);
        if (mControlWrapper != null) {
            mControlWrapper.pause();
        }
    }

    /**
     * Makes this view visible and resumes playback when a control wrapper is attached. Without
     * attach, only the visibility changes.
     */
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ComponentVisibility.setVisible(this);
        if (mControlWrapper != null) {
            mControlWrapper.start();
        }
    }

    /**
     * Switches mBottomMargin to the second dimension and applies it as the bottom margin.
     */
    private void updateRootViewLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBottomMargin = (int) getResources().getDimension(2131165756);
        // The cast relies on the current params being FrameLayout.LayoutParams, as set in
        // initView. Params of another type would throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, mBottomMargin);
        setLayoutParams(layoutParams);
        requestLayout();
    }

    @Override
    public void onVisibilityChanged(final boolean isVisible, Animation anim) {

        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), anim}, this, changeQuickRedirect, false, 33802, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // All work is posted to the view's message queue, so heights are read on a later pass
        // rather than during this callback.
        post(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33817, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Refreshes the cached host from the proxy; when the proxy has no component, the
                // previous cached host stays in use.
                if (mBottomControlViewProxy != null && mBottomControlViewProxy.component != null && (com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent.BottomControlHost) mBottomControlViewProxy.component != null) {
                    realControlComponent = (com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent.BottomControlHost) mBottomControlViewProxy.component;
                }
                com.dradenor.sdk.player.ui.component.bottom.BottomControlComponent.BottomControlHost bottomControlHost = realControlComponent;


                if (isVisible) {
                    if(bottomControlHost != null && bottomControlHost.getRealBottomControlContainer() != null){
                        // A segment control view gets its own path because its segment bar sits on
                        // top of the control container and must be included in the offsets.
                        if(realControlComponent != null && realControlComponent instanceof BottomSegmentControlView){
                            // The segment bar is made visible inside a second post on the bar
                            // itself, so its height is read after that pass.
                            realControlComponent.getBottomSegmentBarContainer().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33818, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ComponentVisibility.setVisible(realControlComponent.getBottomSegmentBarContainer());
                                    showViewAnim(realControlComponent.getBottomSegmentBarContainer().getHeight(),bottomControlHost.getRealBottomControlContainer().getHeight());
                                }
                            });
                        }else{
                            showViewAnim(bottomControlHost.getRealBottomControlContainer().getHeight());
                        }
                    }else{
                        // Without a host, the second dimension is used as the control height, and
                        // mBottomMargin is overwritten with it as well.
                        mBottomMargin = (int) getResources().getDimension(2131165756);
                        showViewAnim(mBottomMargin);
                    }

                } else {

                    if(bottomControlHost != null && bottomControlHost.getRealBottomControlContainer() != null){
                        if(realControlComponent != null && realControlComponent instanceof BottomSegmentControlView){
                            // The segment bar is set to gone after 300 ms, the same length as the
                            // hide animation, while the slide starts right away.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33819, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ComponentVisibility.setGone(realControlComponent.getBottomSegmentBarContainer());
                                }
                            }, 300);
                            hideViewAnim(bottomControlHost.getRealBottomControlContainer().getHeight(),realControlComponent.getBottomSegmentBarContainer().getHeight());
                        }else{
                            hideViewAnim(bottomControlHost.getRealBottomControlContainer().getHeight());
                        }
                    }else{
                        mBottomMargin = (int) getResources().getDimension(2131165756);
                        hideViewAnim(mBottomMargin);
                    }

                }

            }
        });
    }

    /**
     * Must be set before visibility changes for the control host heights to be used. Otherwise
     * both directions use the dimension fallback.
     */
    public void setBottomControlViewProxy(BottomControlComponent bottomControlViewProxy) {
        mBottomControlViewProxy = bottomControlViewProxy;
    }

    @Override
    public void setProgress(int duration, int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration), new Integer(position)}, this, changeQuickRedirect, false, 33810, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // put only throws for invalid values such as NaN, so with int arguments the object always
        // holds both keys before it is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("currentTime", position);
            object.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        callbackProgressToWeb(mWebView, object);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 33809, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateRootViewLayoutParams();
        updateLayoutParamsBaseVideoSize();
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33808, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // mControlWrapper is used without a null check, so attach must have run before rendering
        // start or a configuration change reaches this method.
        int offset = VideoLayoutUtil.computeOffset(getContext(),
                mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        // Adds 16 dp to the computed offset, and the same value is applied to the left and right
        // margins.
        offset = offset + DensityUtils.dpToPx(getContext(), 16.0F);
        VideoLayoutUtil.setHorizontalMargin(this, offset, offset);
    }

    /**
     * Passes 0 as the width, which resizeLeftWebViewSize(int, int) treats as leaving the width
     * unchanged, so only the height is set.
     */
    public void resizeLeftWebViewSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 33815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            resizeLeftWebViewSize(0, size);
        }
    }

    public void resizeLeftWebViewSize(int widthSize, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSize), new Integer(height)}, this, changeQuickRedirect, false, 33816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            // Zero means leave the dimension unchanged, so neither dimension can be set to 0
            // through this method. Negative layout constants such as MATCH_PARENT are applied.
            if (widthSize != 0) {
                layoutParams.width = widthSize;
            }
            if (height != 0) {
                layoutParams.height = height;
            }
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null or empty URLs are ignored. Unlike the mask URL load, this does not change visibility or
     * mIsUrlLoaded.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Supplies the mask URL loaded on first show and the value that hasSvipPromo checks, so it
     * should be set before the first visibility change.
     */
    public void setMultipleVideoBean(MultipleVideoBean videoBean) {
        mVideoBean = videoBean;
    }
}
