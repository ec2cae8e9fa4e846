/*
 * Runs a full-screen video player screen. It takes a VideoBean handed over through a static slot
 * before launch and adjusts it for purchase state. It has a VideoPlayer load video info and, when
 * that succeeds, installs a VideoPlayerFragment to play it. Failures with codes 2000 to 2008
 * reported by the fragment trigger reloads using domains parsed from the play URL, until a retry
 * counter runs past the list size and the error is reported. A VIP overlay covers playback when
 * free preview ends or nothing is bought, and onResume re-checks membership after the VIP page. A
 * confirmed purchase fetches a new URL and cookie and reloads. Most methods first ask PatchProxy
 * and skip their own body when it reports the call as supported.
 */
package com.dradenor.parent.common.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NumberUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.net.model.v1.Vipols_videoplayurl;
import com.dradenor.parent.common.net.model.v1.Vipvideorefresh;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.parent.common.video.MultiSpeedPlayerPreference;
import com.dradenor.parent.common.video.VideoPlayer;
import com.dradenor.parent.common.video.listener.FragmentListener;
import com.dradenor.parent.common.video.listener.PlayerListener;
import com.dradenor.parent.common.video.model.VideoBean;
import com.dradenor.parent.common.video.model.VideoInfo;
import com.dradenor.parent.common.video.report.EventReporter;
import com.dradenor.parent.common.video.util.DomainParser;
import com.dradenor.sdk.player.ui.multipledomain.DomainUtil;
import com.dradenor.parent.common.video.util.PlayerDomain;
import com.dradenor.sdk.player.ui.util.TimeUtil;
import com.dradenor.sdk.player.util.ViewUtil;
import com.dradenor.parent.binding.ViewBinder;
import analytics.Analytics;
import android.graphics.Color;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.viewmodel.PlayerState;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import app.net.errors.UrlParams;

/**
 * 全屏视频播放Activity
 * 支持多域名重试
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Class-wide hook passed to every PatchProxy.proxy call in this class; each method also passes
     * its own distinct integer so a patch can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 启动参数
    private static VideoBean pendingVideoBean;
    
    // 域名重试机制
    private String currentDomain;
    /**
     * Play URL taken from the latest VideoInfo; it is parsed into domainList only while that list
     * is still empty.
     */
    private String playUrl;
    /**
     * Filled once in onVideoInfo and kept across domain retries and URL reloads; only
     * resetDomainState empties it, after which the next successful load parses it again.
     */
    private final List<PlayerDomain> domainList = new ArrayList<>();
    /**
     * Set true when parsing yields domains, recomputed by switchDomain as domainIndex <
     * domainList.size() before each retry, and cleared by resetDomainState.
     */
    private boolean hasMoreDomains;
    /**
     * Counts the domain retries that switchDomain has issued; it gates retries but does not index
     * the list, since the domain itself is picked by DomainUtil. With two parsed domains, failures
     * seen at counts 0, 1 and 2 each reload, and the fourth failure sees 3 > 2 and gives up.
     */
    private int domainIndex;
    
    // 播放状态
    private String pageUrl;
    /**
     * Set once the feedback page has been loaded from onBackPressed, so later back presses in this
     * screen skip the feedback check.
     */
    private boolean feedbackShown;
    /**
     * Taken at the end of onCreate; shouldShowRateDialog needs more than 20000 ms to have passed
     * since then.
     */
    private long startTime;
    
    // VIP相关状态
    private boolean vipClicked;
    /**
     * Together with vipClicked, this makes onResume ask the server about membership. The VIP entry
     * points set needRefresh to false, and the success event is only tracked when needRefresh is
     * false and vipClicked is true.
     */
    private boolean needRefresh;
    /**
     * Set when the incoming buyStatus was 2; it selects the renewal texts in buildVipPrompt.
     */
    private boolean vipExpired;
    /**
     * Set when the incoming buyStatus was 3; buildVipPrompt checks it before vipExpired, so it
     * wins if both were set.
     */
    private boolean vipExpiredDiscount;
    /**
     * Records which entry opened the VIP page, "free_tips" from the fragment or "free_mantle" from
     * the overlay button; it is sent with the purchase success event.
     */
    private String sourceTag = "";
    
    // 视频数据
    private VideoBean videoBean;
    /**
     * Set by playerListener.onVideoInfo; showVideoFragment does nothing while this is still null.
     */
    private VideoInfo videoInfo;
    
    // Fragment和播放器实例
    private VideoPlayerFragment fragment;
    /**
     * Created once in onCreate. Every later reload goes through this same instance with
     * playerListener, whether it is a domain retry, the status retry button or a new URL after
     * purchase.
     */
    private VideoPlayer videoPlayer;
    /**
     * Both are kept in fields so onDestroy can detach exactly the observer that observeViewModel
     * attached.
     */
    private VideoPlayerViewModel viewModel;
    private Observer<PlayerState> videoObserver;
    
    private static final long CLICK_INTERVAL = 1000L; // 点击间隔
    /**
     * Time of the last accepted VIP button tap. A tap 400 ms later is dropped, and one 1200 ms
     * later is accepted and becomes the new reference.
     */
    private long lastClickTime;

    // VIP视图
    private final Lazy vipBgView$delegate = ViewBinder.bind((Activity) this, R.id.nf_vip_bg);
    /**
     * Lazy view handles keyed by layout id. They are only read through the private getters further
     * down, never directly.
     */
    private final Lazy vipButton$delegate = ViewBinder.bind((Activity) this, R.id.mn_vip_btn);
    private final Lazy vipBackView$delegate = ViewBinder.bind((Activity) this, R.id.mn_vip_back);
    private final Lazy vipTextView$delegate = ViewBinder.bind((Activity) this, R.id.mn_vip_txt);
    private final Lazy vipSmallIcon$delegate = ViewBinder.bind((Activity) this, R.id.mn_vip_small_icon);

    // 其他视图
    private final Lazy titleLayout$delegate = ViewBinder.bind((Activity) this, R.id.ll_video_player_title);
    private final Lazy quitButton$delegate = ViewBinder.bind((Activity) this, R.id.iv_playback_play_control_quit);
    private final Lazy statusLayout$delegate = ViewBinder.bind((Activity) this, R.id.video_player_status);

    /**
     * Holds the feedback page. PageStatusListener shows it when a page finishes and hides it on a
     * load error, and onViewModelState hides it on state 3.
     */
    private LifeCycleCacheHybridWebView webView;

    /**
     * Launch helpers. The Intent built here carries no extras; the VideoBean travels through the
     * static pendingVideoBean instead.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() { }
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Forwards to the outer static setter so Kotlin-style Companion calls and Java static
         * calls share one slot.
         */
        public final void setPendingVideoBean(VideoBean videoBean) {
            if (PatchProxy.proxy(new Object[]{videoBean}, this, changeQuickRedirect, false, 25866,
                    new Class[]{VideoBean.class}, Void.TYPE).isSupported) return;
            VideoPlayerActivity.setPendingVideoBean(videoBean);
        }

        /**
         * Stores the bean and returns a plain Intent. The bean is read and cleared by
         * initVideoBean in onCreate, so the launched screen sees whichever bean was stored last. A
         * launch without a fresh store finds the slot empty and finishes.
         */
        public final Intent createIntent(Context context, VideoBean videoBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoBean}, this, changeQuickRedirect, false,
                    25867, new Class[]{Context.class, VideoBean.class}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
            // These Kotlin checks throw when either argument is null, so nothing is stored for a
            // null bean.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(videoBean, "videoBean");
            setPendingVideoBean(videoBean);
            return new Intent(context, VideoPlayerActivity.class);
        }
    }

    /**
     * Single shared instance through which callers reach the launch helpers.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Wires the quit, retry and VIP controls, shows loading, and settles the overlay. It
     * dereferences videoBean, so it must run after initVideoBean has succeeded.
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25827,
                new Class[0], Void.TYPE).isSupported) return;
        VideoPlayerActivity videoPlayerActivity = this;
        getQuitButton().setOnClickListener(view -> onBackClicked(videoPlayerActivity, view));
        getStatusLayoutView().setListener(view -> onVipRetry(videoPlayerActivity, view));
        // Loading stays visible until hideStatus, an error path, or another status call replaces
        // it.
        getStatusLayoutView().showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_LOADING);
        // Must come before the next line, because zeroing freeTime here can turn the overlay on
        // right away.
        applyVideoType();
        // The overlay is shown up front only for an unpaid video without a free preview. For
        // example, buyStatus 0 with freeTime 0 shows it now, while freeTime 30 leaves it hidden
        // until the fragment reports onFreeTimeEnd.
        updateVipView(videoBean.getBuyStatus() == 0 && videoBean.getFreeTime() == 0);
        getVipButton().setOnClickListener(this);
        getVipBackView().setOnClickListener(this);
        // Found directly rather than through a Lazy binding, and kept in a field for loadUrl,
        // onActivityResult and the state observer.
        LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView = (LifeCycleCacheHybridWebView) findViewById(R.id.playback_full_screen_web_view);
        this.webView = lifeCycleCacheHybridWebView;
        setupWebView(lifeCycleCacheHybridWebView);
    }

    /**
     * Body of the quit-button lambda. It finishes directly, so the feedback and play-time logic in
     * onBackPressed does not run.
     */
    private static final void onBackClicked(VideoPlayerActivity this$0, View view) {
        if (PatchProxy.proxy(new Object[]{this$0, view}, null, changeQuickRedirect, true, 25851,
                new Class[]{VideoPlayerActivity.class, View.class}, Void.TYPE).isSupported) return;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Body of the status-layout retry lambda. It shows loading and reloads with isDomainRetry
     * false, keeping whatever currentDomain holds.
     */
    private static final void onVipRetry(VideoPlayerActivity this$0, View view) {
        if (PatchProxy.proxy(new Object[]{this$0, view}, null, changeQuickRedirect, true, 25852,
                new Class[]{VideoPlayerActivity.class, View.class}, Void.TYPE).isSupported) return;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getStatusLayoutView().showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_LOADING);
        this$0.startPlayer(false);
    }

    /**
     * Keeps the free preview time only for resource types 1, 2, 5 and 9, and sets it to 0 for
     * every other type. Type 3 becomes 0, type 5 keeps its value, and type 4 also becomes 0.
     */
    private void applyVideoType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25828,
                new Class[0], Void.TYPE).isSupported) return;
        int vipMode = videoBean.getResourceType();
        if (vipMode != 1) {
            if (vipMode != 2) {
                if (vipMode == 3) {
                    videoBean.setFreeTime(0);
                } else if (vipMode != 5 && vipMode != 9) {
                    videoBean.setFreeTime(0);
                }
            }
        }
    }

    /**
     * Fills the overlay texts, then swaps between the overlay and both title bars. When isExpired
     * is true the titles are hidden, the overlay is shown and a show event is tracked; otherwise
     * the titles return and the overlay is removed.
     */
    private void updateVipView(boolean isExpired) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isExpired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25829,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        String tip = videoBean.getVipTip();

        // The tip label shows only with a non-empty tip; 0 and 8 are View.VISIBLE and View.GONE.
        if (!TextUtils.isEmpty(tip)) {
            getVipSmallIcon().setVisibility(0);
            getVipSmallIcon().setText(videoBean.getVipTip());
        } else {
            getVipSmallIcon().setVisibility(8);
        }

        String title = videoBean.getVipTitle();
        String sub = videoBean.getVipButtonText();
        boolean needFallback = TextUtils.isEmpty(title);
        // Server texts win, and the fallback only fills the missing part. With a title present and
        // the button text empty, only the button text comes from buildVipPrompt.
        if (needFallback || TextUtils.isEmpty(sub)) {
            Pair<String, String> defaultTexts = buildVipPrompt();
            if (TextUtils.isEmpty(title)) {
                title = defaultTexts.getFirst();
            }
            if (TextUtils.isEmpty(sub)) {
                sub = defaultTexts.getSecond();
            }
        }

        getVipTextView().setText(title);
        getVipButton().setText(sub);
        if (isExpired) {
            // 4 is View.INVISIBLE, so the title bar keeps its space while hidden.
            getTitleLayoutView().setVisibility(4);
            VideoPlayerFragment videoPlayerFragment = fragment;
            // fragment is null on the first call from initListeners, before any fragment exists,
            // so the control-layout title is only touched once one has been installed.
            VideoPlayerControlLayout controlLayout = videoPlayerFragment != null ? videoPlayerFragment.getControlLayout() : null;
            LinearLayout titleLayout2 = controlLayout != null ? controlLayout.getPlayControlTitle() : null;
            if (titleLayout2 != null) {
                titleLayout2.setVisibility(4);
            }

            getVipBgView().setVisibility(0);
            UserInfo.VipInfo vipInfo = UserManager.getInstance().getVipInfo();
            // The status field falls back to "0" when no VipInfo is cached for the user.
            Analytics.track("VIDEO_PAY_VIPVIEW_SHOW", "from", videoBean.getFrom(), "status", String.valueOf(vipInfo != null ? vipInfo.status : 0), "type", String.valueOf(videoBean.getVideoType()), "videoId", videoBean.getVideoId(), "VIPask_tid", videoBean.getTid(), "vip_status", String.valueOf(videoBean.getVipStatus()));
        } else {
            getTitleLayoutView().setVisibility(0);
            VideoPlayerFragment videoPlayerFragment = fragment;
            VideoPlayerControlLayout controlLayout = videoPlayerFragment != null ? videoPlayerFragment.getControlLayout() : null;
            LinearLayout titleLayout2 = controlLayout != null ? controlLayout.getPlayControlTitle() : null;
            if (titleLayout2 != null) {
                titleLayout2.setVisibility(0);
            }

            getVipBgView().setVisibility(8);
        }
    }

    /**
     * Chooses default (title, button text) pairs in priority order. A non-zero free preview comes
     * first, then the discounted-renewal flag, then the expired flag, and last a general default.
     */
    @SuppressWarnings("unchecked")
    private Pair<String, String> buildVipPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25830,
                new Class[0], Pair.class);
        if (result.isSupported) {
            return (Pair<String, String>) result.result;
        }
        int freeTime = videoBean.getFreeTime();
        if (freeTime != 0) {
            // True exactly when resourceType is 1, which chooses between the two free-preview
            // titles.
            boolean isMillionTip = videoBean.getResourceType() != 2 && videoBean.getResourceType() == 1;
            return new Pair<>(isMillionTip ? "\u8bd5\u770b\u7ed3\u675f\uff0c\u5f00\u901aVIP\u514d\u8d39\u770b\u767e\u4e07\u89c6\u9891" : "\u8bd5\u770b\u7ed3\u675f\uff0c\u5f00\u901aVIP\u514d\u8d39\u770b\u6d77\u91cf\u89c6\u9891", "\u5f00\u901aVIP\u4f1a\u5458");
        }

        if (vipExpiredDiscount) {
            getVipButton().setText("\u7eed\u8d39VIP\u4f1a\u5458");
            return new Pair<>("VIP\u5df2\u5230\u671f\uff0c\u73b0\u5728\u7eed\u8d39\u4eab\u8d85\u4f4e\u6298\u6263\uff01", "\u5f00\u901aVIP\u4f1a\u5458");
        } else if (vipExpired) {
            return new Pair<>("VIP\u5df2\u5230\u671f\uff0c\u70b9\u51fb\u7eed\u8d39", "\u7eed\u8d39VIP\u4f1a\u5458");
        } else {
            return new Pair<>("\u5f00\u901aVIP\u767e\u4e07\u89c6\u9891\u514d\u8d39\u770b", "\u5f00\u901aVIP\u4f1a\u5458");
        }
    }

    /**
     * Builds a new fragment from videoInfo and the bean, attaches the state and domain listeners,
     * and puts it into the container. It is reached through retryPlay after every successful
     * onVideoInfo, so each reload replaces the previous fragment with a fresh one.
     */
    private void showVideoFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25831,
                new Class[0], Void.TYPE).isSupported) return;
        VideoInfo info = videoInfo;
        // No video info has arrived yet, so there is nothing to play and the container stays as it
        // is.
        if (info == null) return;

        FragmentManager fm = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
        FragmentTransaction transaction = fm.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");

        // 创建新Fragment
        fragment = VideoPlayerFragment.Companion.newInstance(
                info,
                videoBean.getBuyStatus(),
                videoBean.getFreeTime(),
                videoBean.getFreeRatio(),
                videoBean.getResourceType(),
                videoBean.getTid(),
                videoBean.getVideoId(),
                videoBean.getVideoType(),
                videoBean.getFrom(),
                videoBean.getVipUrl(),
                videoBean.getVideoUrl(),
                videoBean.getFeedbackUrl(),
                videoBean.getVipStatus(),
                videoBean.getVideoRate()
        );

        if (fragment != null) {
            // Relays fragment events to this screen's title bar, overlay, VIP page and login.
            fragment.setStateListener(new VideoPlayerFragment.PlayerStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNoNetwork() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25878,
                            new Class[0], Void.TYPE).isSupported) return;
                    // With no network, the title bar is hidden for an unpaid video (buyStatus 0)
                    // and shown for any other value.
                    if (videoBean.getBuyStatus() == 0) {
                        getTitleLayout(VideoPlayerActivity.this).setVisibility(4);
                    } else {
                        getTitleLayout(VideoPlayerActivity.this).setVisibility(0);
                    }
                }

                @Override
                public void onPlayHidden() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25879,
                            new Class[0], Void.TYPE).isSupported) return;
                    getTitleLayout(VideoPlayerActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onFreeTimeStart(int videoFreeTime) {
                }

                @Override
                public void onFreeTimeEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25880,
                            new Class[0], Void.TYPE).isSupported) return;
                    // The end of the free preview shows the overlay through the same path as an
                    // unpaid start.
                    updateVipViewOf(VideoPlayerActivity.this, true);
                }

                @Override
                public void onOpenVipClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25881,
                            new Class[0], Void.TYPE).isSupported) return;
                    VideoPlayerActivity activity = VideoPlayerActivity.this;
                    // The page opening is wrapped in doDelayClick from the base activity.
                    activity.doDelayClick(it -> openVipPage(activity, it));
                }

                // Sets vipClicked with needRefresh false, so that on return onResume queries
                // membership and a confirmed purchase is tracked with sourceTag "free_tips".
                private static void openVipPage(VideoPlayerActivity videoPlayerActivity, Object it) {
                    if (PatchProxy.proxy(new Object[]{videoPlayerActivity, it}, null, changeQuickRedirect, true, 25884,
                            new Class[]{VideoPlayerActivity.class, Object.class}, Void.TYPE).isSupported) return;
                    Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                    videoPlayerActivity.vipClicked = true;
                    videoPlayerActivity.needRefresh = false;
                    videoPlayerActivity.sourceTag = "free_tips";
                    videoPlayerActivity.startActivity(ZybWebActivity.createIntent(videoPlayerActivity, videoPlayerActivity.videoBean.getVipUrl()));
                }

                @Override
                public void onLoginClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25882,
                            new Class[0], Void.TYPE).isSupported) return;
                    VideoPlayerActivity activity = VideoPlayerActivity.this;
                    activity.doDelayClick(it -> login(activity, it));
                }

                // Delegates to UserManager; after login, onResume runs refreshVipState, which can
                // unlock playback from the cached VipInfo.
                private static void login(VideoPlayerActivity videoPlayerActivity, Object it) {
                    if (PatchProxy.proxy(new Object[]{videoPlayerActivity, it}, null, changeQuickRedirect, true, 25885,
                            new Class[]{VideoPlayerActivity.class, Object.class}, Void.TYPE).isSupported) return;
                    Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                    UserManager.getInstance().login((Context) videoPlayerActivity);
                }

                @Override
                public void onPlayEnded() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25883,
                            new Class[0], Void.TYPE).isSupported) return;
                    if (getVipBgLayout(VideoPlayerActivity.this).getVisibility() == 0) {
                    }
                }
            });
        }

        // 设置事件监听
        if (fragment != null) {
            // Receives per-domain results from the fragment and drives the retry loop through
            // handleDomainError.
            fragment.setPlayerEventListener(new FragmentListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDomainFailed(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 25887,
                            new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;
                    // Codes 2000 to 2008 inclusive count as domain failures. Code 2008 retries,
                    // while 2009 falls through to a plain play-error report with no retry.
                    if (2000 <= code && code < 2009) {
                        // 播放失败，尝试下一个域名
                        String current = TextUtils.isEmpty(currentDomain)
                                ? DomainUtil.INSTANCE.getDomain(videoBean.getVideoUrl())
                                : currentDomain;
                        String isFirst = TextUtils.isEmpty(currentDomain) ? "0" : "1";
                        // The fifth argument is "1" with the error code on failure, and "0" with
                        // code 0 in onDomainSelected below.
                        EventReporter.INSTANCE.reportDomainEvent("multi_domain_download", isFirst, current, videoBean.getVideoUrl(), "1", code);
                        handleDomainError(VideoPlayerActivity.this, code, msg);
                        return;
                    }

                    // 非域名错误，直接上报
                    EventReporter.INSTANCE.reportPlayEvent("VIDEO_PLAY_ERROR",
                                  String.valueOf(videoBean.getGradeId()),
                                  String.valueOf(videoBean.getVideoType()),
                                  videoBean.getSubject(),
                                  videoBean.getLessonId(),
                                  videoBean.getVideoId(),
                                  msg,
                                  videoBean.getTid(),
                                  videoBean.getVideoUrl(),
                                  String.valueOf(videoBean.getResourceType()),
                                  String.valueOf(UserManager.getInstance().getUid()),
                                  "",
                                  "",
                                  "originalUrl",
                                  2000,
                                  code);
                }

                @Override
                public void onDomainSelected() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25886,
                            new Class[0], Void.TYPE).isSupported) return;
                    // Resolves the domain the same way as the failure path, so success and failure
                    // reports name the same domain for one attempt.
                    String domain = TextUtils.isEmpty(currentDomain)
                            ? DomainUtil.INSTANCE.getDomain(videoBean.getVideoUrl())
                            : currentDomain;
                    String isFirst = TextUtils.isEmpty(currentDomain) ? "0" : "1";
                    EventReporter.INSTANCE.reportDomainEvent("multi_domain_download", isFirst, domain, videoBean.getVideoUrl(), "0", 0);
                }
            });
        }

        // Replacing detaches any earlier fragment in the container.
        transaction.replace(R.id.video_player_container, fragment);
        // Allows the commit even after the activity state has been saved, since this can run from
        // a player callback at any time; the state saved before the commit then does not include
        // it.
        transaction.commitAllowingStateLoss();
    }

    public final void setHasMoreDomains(boolean z) {
        this.hasMoreDomains = z;
    }

    /**
     * Reports the flag kept by onVideoInfo, switchDomain and resetDomainState.
     */
    public final boolean hasMoreDomains() {
        return this.hasMoreDomains;
    }

    // Static entry point
    public static final void setPendingVideoBean(VideoBean videoBean) {
        // A single static slot shared by all instances; a later store overwrites an earlier one
        // that has not been read yet.
        pendingVideoBean = videoBean;
    }

    /**
     * Like the getters below, this returns a patched result when one is supplied, and otherwise
     * resolves its Lazy view binding.
     */
    private FrameLayout getVipBgView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25817,
                new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        return (FrameLayout) vipBgView$delegate.getValue();
    }

    private Button getVipButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25818,
                new Class[0], Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }
        return (Button) vipButton$delegate.getValue();
    }

    private ImageView getVipBackView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25819,
                new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView) vipBackView$delegate.getValue();
    }

    private TextView getVipTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25820,
                new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) vipTextView$delegate.getValue();
    }

    private TextView getVipSmallIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25821,
                new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) vipSmallIcon$delegate.getValue();
    }

    private LinearLayout getTitleLayoutView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25822,
                new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return (LinearLayout) titleLayout$delegate.getValue();
    }

    private ImageView getQuitButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25823,
                new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView) quitButton$delegate.getValue();
    }

    private VideoPlayerStatusLayout getStatusLayoutView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25824,
                new Class[0], VideoPlayerStatusLayout.class);
        if (result.isSupported) {
            return (VideoPlayerStatusLayout) result.result;
        }
        return (VideoPlayerStatusLayout) statusLayout$delegate.getValue();
    }

    /**
     * The order matters: window flags, then the layout, the bean, orientation, listeners, the
     * player, the observer, and the start time. Each later step needs the views or the bean set up
     * before it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 25825,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(bundle);

        // 全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with FLAG_FULLSCREEN above, these let the content use the whole screen area,
        // including behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 异常捕获
        try {
            // If inflating the layout throws, the screen closes instead of crashing, because every
            // later step needs these views.
            setContentView(R.layout.activity_video_player);
        } catch (Exception e) {
            finish();
            return;
        }
        setSwapBackEnabled(false);
        Window win = getWindow();
        // On API 21 and above, the app draws the status bar background itself and makes it
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }

        // 处理视频数据
        if (!initVideoBean()) {
            // With no pending bean there is nothing to play. The screen closes before any code
            // dereferences videoBean.
            finish();
            return;
        }

        // 横竖屏设置
        setRequestedOrientation(!videoBean.isLandscape() ? 1 : 0);

        // 初始化UI
        initListeners();

        // 创建播放器
        videoPlayer = new VideoPlayer(videoBean.getVideoUrl(), videoBean.getVideoKey(), videoBean.isEncrypted());
        // The first load runs with isDomainRetry false. Its outcome arrives in playerListener as
        // either onVideoInfo or onPlayError.
        if (videoPlayer != null) {
            videoPlayer.load(playerListener, false);
        }

        // ViewModel
        observeViewModel();
        // Taken last, so the 20-second rule in shouldShowRateDialog counts from the end of setup.
        startTime = System.currentTimeMillis();
    }

    /**
     * 读取静态传入的视频数据，没有数据时返回false
     */
    private boolean initVideoBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25826,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        VideoBean pending = pendingVideoBean;
        if (pending == null) {
            return false;
        }
        videoBean = pending;
        // Normalizes purchase state. 1 (bought) drops the free preview. 2 and 3 are turned into 0
        // (unpaid) while setting vipExpired or vipExpiredDiscount respectively. Any other value is
        // left unchanged.
        switch (videoBean.getBuyStatus()) {
            case 1:
                videoBean.setFreeTime(0);
                break;
            case 2:
                videoBean.setBuyStatus(0);
                vipExpired = true;
                break;
            case 3:
                videoBean.setBuyStatus(0);
                vipExpiredDiscount = true;
                break;
        }

        // pageUrl starts as the feedback URL; onBackPressed appends parameters to it before
        // loading it.
        pageUrl = videoBean.getFeedbackUrl();
        // Clearing the slot means a later launch without a fresh store finishes instead of
        // replaying this bean.
        pendingVideoBean = null;
        return true;
    }

    /**
     * Receives load results from VideoPlayer. A usable result installs a fragment, and an unusable
     * one moves the screen to the error state.
     */
    private PlayerListener playerListener = new PlayerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onVideoInfo(VideoInfo info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 25874,
                    new Class[]{VideoInfo.class}, Void.TYPE).isSupported) return;
            Intrinsics.checkNotNullParameter(info, "videoInfo");
            // Bean fields are copied onto the info before showVideoFragment passes it to the new
            // fragment.
            info.setVideoId(videoBean.getVideoId());
            setVideoInfo(VideoPlayerActivity.this, info);
            if (videoInfo != null) {
                videoInfo.setPlayMode(videoBean.getPlayMode());
            }
            if (videoInfo != null) {
                videoInfo.setVideoType(videoBean.getVideoType());
            }
            if (videoInfo != null) {
                videoInfo.setGradeId(videoBean.getGradeId());
            }
            if (videoInfo != null) {
                videoInfo.setSubject(videoBean.getSubject());
            }
            if (videoInfo != null) {
                videoInfo.setLessonId(videoBean.getLessonId());
            }
            // Playback goes ahead only if the info carries a non-empty video URL; a null or empty
            // one leads to showError.
            boolean flag;
            if (videoInfo != null) {
                String c = videoInfo.getVideoUrl();
                flag = c != null && c.length() != 0;
            } else {
                flag = false;
            }
            if (flag) {
                // The stored playUrl comes from getPlayUrl, which is a different field from the
                // getVideoUrl checked above.
                setPlayUrl(VideoPlayerActivity.this, info.getPlayUrl());
                // Parsing happens only while the list is empty, so domain retries and URL reloads
                // keep the existing list and retry counter. If the first load parses three
                // domains, later loads do not add them again.
                if (domainList.isEmpty()) {
                    List<PlayerDomain> list = DomainParser.INSTANCE.parseDomains(getPlayUrl(VideoPlayerActivity.this));
                    if (list != null && !list.isEmpty()) {
                        hasMoreDomains = true;
                        domainList.addAll(list);
                    }
                }
                // Installs the fragment for this result; the fragment then reports domain success
                // or failure back through its listener.
                retryPlay(VideoPlayerActivity.this);
            } else {
                VideoPlayerActivity.this.showError();
            }
        }

        // Reports the failure with the URL the player used, then shows a toast and the error
        // status. An error type of "local" also closes the screen.
        @Override
        public void onPlayError(String url, String errorType, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{url, errorType, errorMsg}, this, changeQuickRedirect, false, 25875,
                    new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) return;
            Intrinsics.checkNotNullParameter(url, "videoUrl");
            Intrinsics.checkNotNullParameter(errorType, "type");
            Intrinsics.checkNotNullParameter(errorMsg, "msg");
            EventReporter.INSTANCE.reportPlayEvent(
                    "VIDEO_PLAY_ERROR",
                    String.valueOf(videoBean.getGradeId()),
                    errorType,
                    videoBean.getSubject(),
                    videoBean.getLessonId(),
                    videoBean.getVideoId(),
                    errorMsg,
                    videoBean.getTid(),
                    url,
                    String.valueOf(videoBean.getResourceType()),
                    String.valueOf(UserManager.getInstance().getUid()),
                    "",
                    "",
                    "decryptedUrl",
                    1001,
                    -1
            );
            // finish() does not return early here, so the toast and error status below are still
            // applied before the screen closes.
            if (Intrinsics.areEqual("local", errorType)) finish();
            ToastUtil.showToast((CharSequence) errorMsg);
            getStatusLayout(VideoPlayerActivity.this).showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_ERROR);
        }
    };

    /**
     * 域名失败处理
     */
    private void switchDomain(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 25832,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;
        // Recomputed from the counter before it advances. With two domains it stays true for
        // counts 0 and 1, and becomes false at 2.
        hasMoreDomains = domainIndex < domainList.size();
        // Retries continue while the counter is at most the list size. With two domains, the
        // counts 0, 1 and 2 all reload.
        if (!domainList.isEmpty() && domainIndex <= domainList.size()) {
            // The domain is picked by DomainUtil from the whole list on each retry, not by the
            // position given by domainIndex.
            currentDomain = DomainUtil.INSTANCE.getMostlyUsedDomain(domainList);
            startPlayer(true);
            // The counter advances only after the reload has been requested.
            domainIndex++;
        } else {
            // Once retries are exhausted, the domain state is cleared so a later load starts from
            // the original domain. The final failure is reported with code 2001 and the last error
            // code.
            resetDomainState();
            EventReporter.INSTANCE.reportPlayEvent(
                    "VIDEO_PLAY_ERROR",
                    String.valueOf(videoBean.getGradeId()),
                    String.valueOf(videoBean.getVideoType()),
                    videoBean.getSubject(),
                    videoBean.getLessonId(),
                    videoBean.getVideoId(),
                    msg,
                    videoBean.getTid(),
                    videoBean.getVideoUrl(),
                    String.valueOf(videoBean.getResourceType()),
                    String.valueOf(UserManager.getInstance().getUid()),
                    "",
                    "",
                    "originalUrl",
                    2001,
                    code
            );
        }
    }

    /**
     * Clears all retry state. With currentDomain empty, the next report again takes the domain
     * from the video URL with isFirst "0", and the next successful load parses the domain list
     * afresh.
     */
    private void resetDomainState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25833,
                new Class[0], Void.TYPE).isSupported) return;
        currentDomain = "";
        domainIndex = 0;
        hasMoreDomains = false;
        domainList.clear();
    }

    private void startPlayer(boolean isDomainRetry) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDomainRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25834,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        // The domain is set before load so that this load uses it; after a reset it is the empty
        // string.
        if (videoPlayer != null) videoPlayer.setDomain(currentDomain);
        if (videoPlayer != null) videoPlayer.load(playerListener, isDomainRetry);
    }

    public final void hideStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25835,
                new Class[0], Void.TYPE).isSupported) return;
        getStatusLayoutView().showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_HIDE);
    }

    private boolean hasVideoBean() {
        return videoBean != null;
    }

    /**
     * The local VipInfo check runs first. A server query follows only when a VIP page or refresh
     * was flagged.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25836,
                new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        refreshVipState();
        if (vipClicked || needRefresh) {
            // The server query needs a logged-in user. Without one, both flags are cleared so
            // later resumes do not query again.
            if (UserManager.getInstance().isLogin()) {
                fetchVipStatus();
                // While the query is pending the flags stay set; the response handlers decide
                // whether to clear them.
                return;
            }
            vipClicked = false;
            needRefresh = false;
        }
    }

    /**
     * If the bean is unpaid but the cached VipInfo has status 1, playback is unlocked locally. It
     * is marked bought, the preview is dropped, the overlay is hidden, loading is shown, and a new
     * play URL is requested.
     */
    private void refreshVipState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25837,
                new Class[0], Void.TYPE).isSupported) return;
        // videoBean stays null when initVideoBean found nothing, so there is nothing to update.
        if (!hasVideoBean()) return;
        UserInfo.VipInfo vipInfo = UserManager.getInstance().getVipInfo();
        int original = videoBean.getBuyStatus();
        boolean vipBuy = original == 0 && vipInfo != null && vipInfo.status == 1;
        if (vipBuy) {
            videoBean.setBuyStatus(1);
            videoBean.setFreeTime(0);
            updateVipView(false);
            getStatusLayoutView().showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_LOADING);
            fetchPlayUrl();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25838,
                new Class[]{View.class}, Void.TYPE).isSupported) return;
        // A null view maps to id 0, which matches neither branch, so the click is ignored.
        int viewId = view != null ? view.getId() : 0;
        if (viewId == R.id.mn_vip_btn) {
            long now = System.currentTimeMillis();
            // Debounce: a tap within CLICK_INTERVAL of the last accepted one is dropped before any
            // flag or event changes.
            if (now - lastClickTime < CLICK_INTERVAL) return;
            lastClickTime = now;
            vipClicked = true;
            needRefresh = false;
            sourceTag = "free_mantle";
            UserInfo.VipInfo vipInfo = UserManager.getInstance().getVipInfo();
            // The same fields as the overlay show event, so show and click events can be paired
            // for one video.
            Analytics.track("VIDEO_PAY_VIPVIEW_BUTTON_CLICK", "from", videoBean.getFrom(), "status", String.valueOf(vipInfo != null ? vipInfo.status : 0), "type", String.valueOf(videoBean.getVideoType()), "videoId", videoBean.getVideoId(), "VIPask_tid", videoBean.getTid(), "vip_status", String.valueOf(videoBean.getVipStatus()));
            startActivity(ZybWebActivity.createIntent(this, videoBean.getVipUrl()));
        } else if (viewId == R.id.mn_vip_back) {
            finish();
        }
    }

    /**
     * Ends playback visibly. It clears the domain state, shows the error status, removes the
     * hosted fragment, and shows the title bar so the quit button can be reached.
     */
    public final void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25839,
                new Class[0], Void.TYPE).isSupported) return;
        resetDomainState();
        getStatusLayoutView().showPlayStatus(VideoPlayerStatusLayout.SurfaceStatus.STATUS_ERROR);

        FragmentManager fm = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
        // The fragment is found by container id rather than through the fragment field, and that
        // field still holds its reference afterwards.
        Fragment hostFragment = fm.findFragmentById(R.id.video_player_container);
        if (hostFragment != null) {
            FragmentTransaction tx = fm.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(tx, "fm.beginTransaction()");
            tx.remove(hostFragment).commitAllowingStateLoss();
        }

        getTitleLayoutView().setVisibility(View.VISIBLE);
    }

    /**
     * Shows a waiting dialog, then asks the server whether the video is now bought, using course,
     * section, pay and channel data from the bean. Both response paths dismiss the dialog.
     */
    private void fetchVipStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25840,
                new Class[0], Void.TYPE).isSupported) return;
        if (!hasVideoBean()) return;

        getDialogUtil().showWaitingDialog((Activity) this, (CharSequence) "\u8bf7\u7a0d\u540e");
        Vipvideorefresh.Input input = Vipvideorefresh.Input.buildInput(
                String.valueOf(videoBean.getCourseId()),
                String.valueOf(videoBean.getSectionId()),
                videoBean.getSource(),
                videoBean.getPayType(),
                videoBean.getSkuId(),
                videoBean.getChannel(),
                videoBean.getExtra()
        );
        Net.post(this, input, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleRefreshResponse(Vipvideorefresh vipvideorefresh) {
                if (PatchProxy.proxy(new Object[]{vipvideorefresh}, this, changeQuickRedirect, false, 25868,
                        new Class[]{Vipvideorefresh.class}, Void.TYPE).isSupported) return;
                VideoPlayerActivity.this.getDialogUtil().dismissWaitingDialog();
                // The flags are cleared only when the server reports isBuy == 1. Any other answer
                // leaves them set, so the next onResume asks again.
                if (vipvideorefresh != null && vipvideorefresh.isBuy == 1) {
                    // The success event is tracked only for a purchase that started from a VIP
                    // entry point, which set vipClicked true and needRefresh false.
                    if (!needRefresh && vipClicked) {
                        Analytics.track("VIDEO_PAY_VIP_SUCCESS", "from", videoBean.getFrom(), "jumpToVipType", sourceTag, "type", String.valueOf(videoBean.getVideoType()), "tid", videoBean.getTid(), "videoId", videoBean.getVideoId());
                    }
                    vipClicked = false;
                    needRefresh = false;
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25869,
                        new Class[]{Object.class}, Void.TYPE).isSupported) return;
                handleRefreshResponse((Vipvideorefresh) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError errorResponse) {
                if (PatchProxy.proxy(new Object[]{errorResponse}, this, changeQuickRedirect, false, 25870,
                        new Class[]{NetError.class}, Void.TYPE).isSupported) return;
                // A failed request clears both flags, so the next resume does not repeat the
                // query.
                vipClicked = false;
                needRefresh = false;
                VideoPlayerActivity.this.getDialogUtil().dismissWaitingDialog();
            }
        });
    }

    /**
     * Requests a play URL for the bean's tid. For playType 1 with a URL, it splits out a cookie
     * and a new URL and reloads; otherwise it only passes the bean's buy status to the current
     * fragment.
     */
    private void fetchPlayUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25841,
                new Class[0], Void.TYPE).isSupported) return;

        Vipols_videoplayurl.Input input = Vipols_videoplayurl.Input.buildInput(videoBean.getTid());
        Net.post(this, input, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handlePlayUrl(Vipols_videoplayurl response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25876,
                        new Class[]{Vipols_videoplayurl.class}, Void.TYPE).isSupported) return;
                if (response == null) return;

                if (!TextUtils.isEmpty(response.videoUrl)
                        && response.playType == 1L) {
                    Intrinsics.checkNotNullExpressionValue(response.videoUrl, "response.videoUrl");
                    // The pair holds the decoded "c" parameter as its first element, used as the
                    // cookie, and the "n" parameter as its second, used as the new URL.
                    Pair result = parseVipUrl(VideoPlayerActivity.this, response.videoUrl);
                    String newUrl = (String) result.getSecond();
                    String cookie = (String) result.getFirst();
                    boolean isValid = !TextUtils.isEmpty(newUrl)
                            && !TextUtils.isEmpty(cookie);

                    // Both parts must be non-empty. The cookie is set on the bean and the player
                    // before the URL change triggers a reload.
                    if (isValid) {
                        videoBean.setCookie(cookie);
                        if (videoPlayer != null) videoPlayer.setCookie(cookie);
                        updateVideoUrlOf(VideoPlayerActivity.this, newUrl);
                    } else {
                        // Without a usable cookie and URL, the fragment only receives buyStatus,
                        // which refreshVipState has already set to 1.
                        if (getFragment(VideoPlayerActivity.this) != null) getFragment(VideoPlayerActivity.this).setHasBuy(videoBean.getBuyStatus());
                    }
                } else {
                    if (getFragment(VideoPlayerActivity.this) != null) getFragment(VideoPlayerActivity.this).setHasBuy(videoBean.getBuyStatus());
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25877,
                        new Class[]{Object.class}, Void.TYPE).isSupported) return;
                handlePlayUrl((Vipols_videoplayurl) obj);
            }
        }, new PlayUrlErrorListener());
    }

    /**
     * Takes the text after the first "?", or the whole string when there is none, because indexOf
     * gives -1 and -1 + 1 = 0. It splits that on "&", keeping empty parts. The first item starting
     * with "c=" is URL-decoded as UTF-8, and the first starting with "n=" is kept as it is. For
     * "h?n=abc&c=x%3Dy" the result is ("x=y", "abc"); a missing key yields null.
     */
    @SuppressWarnings("unchecked")
    private Pair<String, String> parseUrlParams(String url) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25842,
                    new Class[]{String.class}, Pair.class);
            if (result.isSupported) {
                return (Pair<String, String>) result.result;
            }
            String query = url.substring(url.indexOf("?") + 1);
            Intrinsics.checkNotNullExpressionValue(query, "this as java.lang.String).substring(startIndex)");
            List<String> params = java.util.Arrays.asList(query.split("&", -1));

            String cRaw = null;
            for (String item : params) {
                if (item.startsWith("c=")) {
                    cRaw = item;
                    break;
                }
            }
            String nRaw = null;
            for (String item : params) {
                if (item.startsWith("n=")) {
                    nRaw = item;
                    break;
                }
            }
            String nValue = nRaw != null
                    ? nRaw.replace("n=", "")
                    : null;
            String cEncoded = cRaw != null
                    ? cRaw.replace("c=", "")
                    : null;
            String cValue = cEncoded != null
                    ? URLDecoder.decode(cEncoded, "utf-8")
                    : null;
            return new Pair<>(cValue, nValue);
        } catch (Throwable throwable) {
            // Any Throwable, including the checked one that URLDecoder.decode can throw, is
            // rethrown unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast is not checked at runtime, so the original Throwable
        // propagates as it is. The declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Stores the URL on the bean, hands it to the player and reloads with isDomainRetry false. The
     * resulting onVideoInfo installs a fresh fragment, and the existing domain list is kept.
     */
    private void updateVideoUrl(String newUrl) {
        if (PatchProxy.proxy(new Object[]{newUrl}, this, changeQuickRedirect, false, 25843,
                new Class[]{String.class}, Void.TYPE).isSupported) return;
        videoBean.setVideoUrl(newUrl);
        if (videoPlayer != null) {
            videoPlayer.setVideoUrl(videoBean.getVideoUrl());
        }
        if (videoPlayer != null) videoPlayer.load(playerListener, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25844,
                new Class[0], Void.TYPE).isSupported) return;
        super.onDestroy();
        // Detaches only the observer that observeViewModel created; if the view model or its
        // LiveData was never obtained, there is nothing to remove.
        Observer<PlayerState> it = videoObserver;
        if (it != null) {
            VideoPlayerViewModel model = this.viewModel;
            if (model != null) {
                MutableLiveData<PlayerState> state = model.getPlayerState();
                if (state != null) {
                    state.removeObserver(it);
                }
            }
        }
    }

    /**
     * Builds the observer first and then attaches it with this activity as the lifecycle owner, so
     * it only receives states while the activity is active.
     */
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25845,
                new Class[0], Void.TYPE).isSupported) return;
        VideoPlayerActivity videoPlayerActivity = this;
        videoObserver = state -> onViewModelState(videoPlayerActivity, state);

        viewModel = VideoPlayerViewModel.accessor.getViewModel(this);
        if (viewModel != null) {
            MutableLiveData<PlayerState> state = viewModel.getPlayerState();
            Observer<PlayerState> it = videoObserver;
            if (state != null && it != null) {
                state.observe(this, it);
            }
        }
    }

    /**
     * Only state code 3 is acted on. It hides the feedback web view and asks the current fragment,
     * if any, to refresh its feedback state and try to start playback.
     */
    private static void onViewModelState(VideoPlayerActivity videoPlayerActivity, PlayerState state) {
        if (PatchProxy.proxy(new Object[]{videoPlayerActivity, state}, null, changeQuickRedirect, true, 25853,
                new Class[]{VideoPlayerActivity.class, PlayerState.class}, Void.TYPE).isSupported) return;
        Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
        if (state == null) return;
        if (state.getState() == 3) {
            ViewUtil.hideView((View) videoPlayerActivity.webView);
            VideoPlayerFragment videoPlayerFragment = videoPlayerActivity.fragment;
            if (videoPlayerFragment != null) {
                videoPlayerFragment.refreshFeedbackState();
                videoPlayerFragment.tryStartPlayback();
            }
        }
    }

    /**
     * With an active player, it pauses and reads the current time. It may load the feedback page
     * and consume the press; otherwise it stores the play time. The activity then goes back as
     * usual.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25846,
                new Class[0], Void.TYPE).isSupported) return;
        if (fragment != null && fragment.getPlayerCore() != null) {
            fragment.pausePlayback();
            // The play time stays 0 when the fragment has no current-time text.
            int playTime = 0;
            if (!TextUtil.isEmpty(fragment != null ? fragment.getCurrentTimeText() : null)) {
                playTime = NumberUtils.toInt(fragment != null ? fragment.getCurrentTimeText() : null);
            }
            // The feedback page is offered at most once per screen, and never while the VIP
            // overlay is visible.
            if (!feedbackShown && !ViewUtil.isVisibleView((View) getVipBgView())) {
                String videoRate = videoBean.getVideoRate();
                if (!TextUtils.isEmpty(videoRate) && fragment != null
                        && fragment.getPlayerCore() != null
                        && !TextUtils.isEmpty(fragment != null ? fragment.getDurationText() : null)
                        && !TextUtils.isEmpty(fragment != null ? fragment.getCurrentTimeText() : null)) {
                    long duration = NumberUtils.toLong(fragment != null ? fragment.getDurationText() : null);
                    if (!PreferenceUtils.getBoolean(PlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN)
                            && duration > 0
                            && fragment != null && fragment.hasStartedPlay()
                            && !TextUtils.isEmpty(pageUrl)) {
                        Float rate = NumberUtils.toFloat(videoRate);
                        Intrinsics.checkNotNullExpressionValue(rate, "toFloat(videoRate)");
                        // Compares the watched fraction with the bean's rate. For example,
                        // playTime 90, duration 100 and rate "0.8" give 0.9 > 0.8, so finished is
                        // true.
                        boolean finished = playTime * 1.0f / duration > rate;
                        boolean vipFree = videoBean.getVipStatus() == 1;
                        // Feedback is shown either when the video is finished and vipStatus is 1,
                        // or when shouldShowRateDialog allows it on its own terms.
                        if ((finished && vipFree) || shouldShowRateDialog()) {
                            // The appended parameters stay on pageUrl for the rest of this
                            // screen's life.
                            pageUrl = UrlParams.appendParam(pageUrl, "feedback_trigger", "1");
                            pageUrl = UrlParams.appendParam(pageUrl, "isPassive", "1");
                            loadUrl(pageUrl);
                            feedbackShown = true;
                            // Returning consumes the press and keeps the screen open with the page
                            // loading. The next press skips this block because feedbackShown is
                            // true.
                            return;
                        }
                    }
                }
            }
            // The play time is stored only on paths where the feedback page was not just loaded.
            PreferenceUtils.setInt(MultiSpeedPlayerPreference.KEY_VIDEO_PLAY_TIME, playTime);
        }
        if (getVipBgView().getVisibility() == 0) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * True when the user is logged in, vipStatus is not 1, more than 20 s have passed since
     * onCreate, and the day count from TimeUtil.getExpendDays between the stored date and now
     * reaches the stored interval. A count of 3 against an interval of 7 gives false.
     */
    private boolean shouldShowRateDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25847,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Enum pref = PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME;
        String lastShowDate = PreferenceUtils.getString(pref);
        int intervalDay = PreferenceUtils.getInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY);
        int intervalDays = TimeUtil.getExpendDays(lastShowDate, TimeUtil.getCurrentTime());
        return UserManager.getInstance().isLogin() && videoBean.getVipStatus() != 1
                && System.currentTimeMillis() - startTime > 20000
                && intervalDays >= intervalDay;
    }

    /**
     * Makes the web view transparent, attaches a listener that shows it only once a page finishes
     * and hides it on errors, and ties it to this activity's lifecycle.
     */
    private void setupWebView(LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView) {
        if (PatchProxy.proxy(new Object[]{lifeCycleCacheHybridWebView}, this, changeQuickRedirect, false, 25848,
                new Class[]{LifeCycleCacheHybridWebView.class}, Void.TYPE).isSupported) return;
        LifeCycleCacheHybridWebView webView = lifeCycleCacheHybridWebView;
        // findViewById returns null when the layout has no view with that id, and then setup is
        // skipped.
        if (webView == null) return;
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setPageStatusListener(new PageStatusListener(webView));
        getLifecycle().addObserver((LifecycleObserver) webView);
    }

    /**
     * Does nothing when no web view was found, so the feedback step in onBackPressed has no
     * visible effect in that case.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25849,
                new Class[]{String.class}, Void.TYPE).isSupported) return;
        LifeCycleCacheHybridWebView webView = this.webView;
        if (webView != null) webView.loadUrl(url);
    }

    /**
     * Results are forwarded to the web view as well, so pages it opened can receive them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 25850,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) return;
        super.onActivityResult(requestCode, resultCode, data);
        LifeCycleCacheHybridWebView webView = this.webView;
        if (webView != null) webView.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean isStatusBarColorEnabled() {
        return false;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25863,
                new Class[0], Void.TYPE).isSupported) return;
        super.onRestart();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25862,
                new Class[0], Void.TYPE).isSupported) return;
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25864,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        super.onWindowFocusChanged(hasFocus);
    }

    // Static helpers
    public static final VideoBean getVideoBean(VideoPlayerActivity videoPlayerActivity) {
        // Static accessors like this let the anonymous listeners and lambdas reach private state.
        // This one returns null until initVideoBean has succeeded.
        return videoPlayerActivity.videoBean;
    }

    /**
     * The entry from the fragment's domain-failure callback into the retry logic in switchDomain.
     */
    public static final void handleDomainError(VideoPlayerActivity videoPlayerActivity, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{videoPlayerActivity, Integer.valueOf(code), msg}, null, changeQuickRedirect, true, 25857,
                new Class[]{VideoPlayerActivity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        videoPlayerActivity.switchDomain(code, msg);
    }

    public static final void setVideoInfo(VideoPlayerActivity videoPlayerActivity, VideoInfo info) {
        videoPlayerActivity.videoInfo = info;
    }

    public static final void setSourceTag(VideoPlayerActivity videoPlayerActivity, String str) {
        videoPlayerActivity.sourceTag = str;
    }

    public static final void updateVipViewOf(VideoPlayerActivity videoPlayerActivity, boolean expired) {
        if (PatchProxy.proxy(new Object[]{videoPlayerActivity, Byte.valueOf(expired ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25855,
                new Class[]{VideoPlayerActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        videoPlayerActivity.updateVipView(expired);
    }

    public static final LinearLayout getTitleLayout(VideoPlayerActivity videoPlayerActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity}, null, changeQuickRedirect, true, 25854,
                new Class[]{VideoPlayerActivity.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        return videoPlayerActivity.getTitleLayoutView();
    }

    /**
     * Returns (cookie, url) as produced by parseUrlParams, unless a patch supplies the pair
     * instead.
     */
    public static final Pair parseVipUrl(VideoPlayerActivity videoPlayerActivity, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity, str}, null, changeQuickRedirect, true, 25858,
                new Class[]{VideoPlayerActivity.class, String.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        return videoPlayerActivity.parseUrlParams(str);
    }

    public static final void setVipClicked(VideoPlayerActivity videoPlayerActivity, boolean z) {
        videoPlayerActivity.vipClicked = z;
    }

    public static final FrameLayout getVipBgLayout(VideoPlayerActivity videoPlayerActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity}, null, changeQuickRedirect, true, 25856,
                new Class[]{VideoPlayerActivity.class}, FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        return videoPlayerActivity.getVipBgView();
    }

    /**
     * Used by the play-URL response to store the new URL and reload.
     */
    public static final void updateVideoUrlOf(VideoPlayerActivity videoPlayerActivity, String str) {
        if (PatchProxy.proxy(new Object[]{videoPlayerActivity, str}, null, changeQuickRedirect, true, 25859,
                new Class[]{VideoPlayerActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        videoPlayerActivity.updateVideoUrl(str);
    }

    public static final void setNeedRefresh(VideoPlayerActivity videoPlayerActivity, boolean z) {
        videoPlayerActivity.needRefresh = z;
    }

    public static final String getCurrentDomain(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.currentDomain;
    }

    public static final void setPlayUrl(VideoPlayerActivity videoPlayerActivity, String str) {
        videoPlayerActivity.playUrl = str;
    }

    public static final boolean isNeedRefresh(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.needRefresh;
    }

    public static final boolean isVipClicked(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.vipClicked;
    }

    public static final String getSourceTag(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.sourceTag;
    }

    public static final VideoPlayerFragment getFragment(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.fragment;
    }

    public static final VideoPlayer getVideoPlayer(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.videoPlayer;
    }

    public static final VideoInfo getVideoInfo(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.videoInfo;
    }

    public static final List getDomainList(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.domainList;
    }

    public static final String getPlayUrl(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.playUrl;
    }

    /**
     * Installs a fresh playback fragment through showVideoFragment; onVideoInfo calls it after
     * every usable load.
     */
    public static final void retryPlay(VideoPlayerActivity videoPlayerActivity) {
        if (PatchProxy.proxy(new Object[]{videoPlayerActivity}, null, changeQuickRedirect, true, 25860,
                new Class[]{VideoPlayerActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        videoPlayerActivity.showVideoFragment();
    }

    public static final VideoPlayerStatusLayout getStatusLayout(VideoPlayerActivity videoPlayerActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity}, null, changeQuickRedirect, true, 25861,
                new Class[]{VideoPlayerActivity.class}, VideoPlayerStatusLayout.class);
        if (result.isSupported) {
            return (VideoPlayerStatusLayout) result.result;
        }
        return videoPlayerActivity.getStatusLayoutView();
    }

    // WebViewPageStatusListener
    private static final class PageStatusListener extends HybridWebView.PageStatusListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The view this listener shows and hides. The webView parameter passed to the callbacks is
         * not used for that.
         */
        private final LifeCycleCacheHybridWebView webView;

        public PageStatusListener(LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView) {
            this.webView = lifeCycleCacheHybridWebView;
        }

        @Override
        public void onPageStarted(com.syronix.common.web.WebView webView, String url, android.graphics.Bitmap favicon) {
            // super runs before the PatchProxy check, so the base handling happens even when a
            // patch replaces the rest of the body.
            super.onPageStarted(webView, url, favicon);
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 25872,
                    new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) return;
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
        }

        @Override
        public void onPageFinished(com.syronix.common.web.WebView webView, String url) {
            if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 25871,
                    new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) return;
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(url, "url");
            LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView = this.webView;
            if (lifeCycleCacheHybridWebView != null) {
                // The page is revealed only once it has finished loading, which keeps a
                // half-loaded page off the player.
                ViewUtil.showView((View) lifeCycleCacheHybridWebView);
            }
        }

        @Override
        public void onReceivedError(com.syronix.common.web.WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 25873,
                    new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) return;
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
            LifeCycleCacheHybridWebView lifeCycleCacheHybridWebView = this.webView;
            if (lifeCycleCacheHybridWebView != null) {
                // On an error the view is hidden again, which leaves the player uncovered.
                ViewUtil.hideView((View) lifeCycleCacheHybridWebView);
            }
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    // PlayUrlErrorListener
    private static final class PlayUrlErrorListener extends NetRequest.ErrorListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onErrorResponse(NetError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 25865,
                    new Class[]{NetError.class}, Void.TYPE).isSupported) return;
        }
    }
}
