/*
 * Loads one video's play information and hands it to the player. A retriever is built from the
 * video url and play key, and its result arrives through the download listener or a sticky
 * pre-download event. On success a background thread waits until the player view is attached to a
 * window, then sets the url and starts playback on the view's thread. On failure the domain and
 * retry state is reset, every registered StatusListener is told, and the error is reported;
 * retryDefinition and retryDecoder first replay from the next fallback domain or with another
 * decoder. It also follows the page lifecycle to recheck purchase status and login, and records
 * render timings T2 to T5 and watch time; most methods return early when PatchProxy reports the
 * call as taken over.
 */
package com.dradenor.sdk.player.ui.component;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.NetRequest;
import org.greenrobot.eventbus.ThreadMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.player.exo.opt.VideoDecoderRecordUtils;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.download.VideoPreDownloadData;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.parent.common.video.util.PlayerDomain;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.sdk.player.ui.net.model.v1.Vipols_videoplayurl;
import com.dradenor.sdk.player.ui.net.model.v1.Vipsearch_search_packagestatus;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

import app.task.Logger2;
import app.dialog.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.player.util.PlayerReporter;
import playerutil.PlayPositionHelper;
import com.dradenor.sdk.player.ui.util.StudyDataReporter;
import playerutil.EventBusUtil;
import com.dradenor.sdk.player.ui.util.TimeUtil;
import media.m3u8.MPlayInfoRetriever;
import media.m3u8.VideoInfo;
import analytics.Analytics;
import env.EnvUtils;
import performance.PerformanceReporter;
import com.dradenor.sdk.player.ui.abtest.PlayerABUtil;
import playercommon.DebugLog;
import util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works both as a player component, through attach, and as a lifecycle observer of the page; it
 * has no view of its own, since getView returns null.
 */
public class DownloadComponent implements PlayerComponent, DefaultLifecycleObserver {

    /**
     * Listeners are kept in callbacks. On each failure path onError gets the error type, which is
     * empty from onPlayError and for an empty play url. onHasDomains tells whether a fallback
     * domain or an extra decoder is there to retry with.
     */
    public interface StatusListener {
        void onError(String errorType);
        void onHasDomains(boolean hasDomains);
    }

    /**
     * Puts the component into vipStatus 1: hides the mask and tells the control wrapper, copies
     * the status into the play record and refreshes the title and complete views. A new play url
     * is requested only when the status differs from the snapshot taken in attach. For example,
     * lastVipStatus 0 leads to the request; once attach has stored 1, no request is sent.
     */
    public static void unlockVideo(DownloadComponent downloadComponent) {
        if (PatchProxy.proxy(new Object[0], downloadComponent, changeQuickRedirect, false, 33853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloadComponent.vipStatus = 1;
        if (downloadComponent.maskComponent != null) {
            downloadComponent.maskComponent.playState = 1;
            downloadComponent.maskComponent.hideMask();
            downloadComponent.controlWrapper.setMaskShowState(false);
        }
        if (downloadComponent.playerRecord != null) {
            downloadComponent.playerRecord.playRecordState = downloadComponent.vipStatus;
        }
        if (downloadComponent.titleView != null) {
            downloadComponent.titleView.updateUIData();
        }
        if (downloadComponent.completeView != null) {
            downloadComponent.completeView.updateUIData();
        }
        if (downloadComponent.vipStatus == 1 && downloadComponent.lastVipStatus != downloadComponent.vipStatus) {
            MultipleVideoBean multipleVideoBean = downloadComponent.videoBean;
            // A missing video bean ends the method here, so no play url request is sent.
            if (PatchProxy.proxy(new Object[0], downloadComponent, DownloadComponent.changeQuickRedirect, false, 33854, new Class[0], Void.TYPE).isSupported || multipleVideoBean == null) {
                return;
            }
            // The request sends the tid, the member type as text, the category and the type; the
            // answer and any error go to callbacks built around this component.
            NetRequest.post(downloadComponent.activity, Vipols_videoplayurl.Input.buildInput(multipleVideoBean.getTid(), multipleVideoBean.getMemberType() + "", multipleVideoBean.getVideoCategory(), multipleVideoBean.getVideoType()), new PlayUrlCallback(downloadComponent), new ErrorLogCallback(downloadComponent));
        }
    }
    /**
     * Static handle passed to every PatchProxy check in this class and its inner runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ControlWrapper controlWrapper;
    public String videoUrl;
    public String videoId;
    public VideoInfo videoInfo;
    public String playKey;
    public String sourceId;
    /**
     * Built lazily by getRetriever and reused; requestMPlayInfo sets it to null so that the next
     * fetch builds one for the new url.
     */
    public MPlayInfoRetriever retriever;
    /**
     * Listener handed to the retriever on every startFetch; it is created once, in the
     * constructor.
     */
    public DownloadListener2 downloadTask;
    /**
     * Counts retries on both retry paths; retryDecoder compares it with the decoder list size, and
     * resetState sets it back to 0.
     */
    public int retryCount;
    /**
     * Raw list of StatusListener entries; null entries are skipped when notifying.
     */
    public ArrayList callbacks;
    /**
     * Index in domainList of the next domain retryDefinition will try.
     */
    public int retryIndex;
    /**
     * PlayerDomain fallbacks, filled by onRetrieveSuccess only while the list is empty.
     */
    public ArrayList domainList;
    public boolean hasDomains;
    public IPlayerUIRouter router;
    public VideoPlayerActivity activity;
    /**
     * Starts at 0; only unlockVideo sets it to 1.
     */
    public int vipStatus;
    /**
     * Snapshot of vipStatus taken in attach, compared by unlockVideo to decide on a new play url
     * request.
     */
    public int lastVipStatus;
    public MultipleVideoBean videoBean;
    public ToastUtil toastUtil;
    /**
     * Forces the purchase-status check in onResume; cleared on destroy or when the video bean is
     * missing.
     */
    public boolean payPending;
    /**
     * False until the first onResume, so the first resume always checks the purchase status.
     */
    public boolean resumed;
    /**
     * Login state seen at the last resume; starts false.
     */
    public boolean lastLoginStatus;
    /**
     * Once true, a pause reports position 0 and the completed flag.
     */
    public boolean playbackCompleted;
    /**
     * Guards the played-seconds sum so that two pauses in a row add the interval once.
     */
    public boolean paused;
    public int playMode;
    public Logger2 logger;
    public TitleView titleView;
    public CompleteView completeView;
    public BaseVideoView videoView;
    public MaskComponent maskComponent;
    public PlayerRecord playerRecord;
    /**
     * True when the last retrieve failure had the type error_url_expired; in that case no toast is
     * shown.
     */
    public boolean expired;
    public VideoPreDownloadData preDownloadData;
    /**
     * Set by STATE_START_ABORT and cleared at the next render start, which then reports T5 as -1.
     */
    public boolean startAborted;
    /**
     * Render timing marks from SystemClock.elapsedRealtime, in milliseconds. T2 is reported in
     * attach, T3 in onRetrieveSuccess, T4 when playback starts on the view and T5 at first render;
     * each measures from the previous mark and is skipped while that mark is 0.
     */
    public long renderStartTime;
    public long renderShowTime;
    public long m3u8BeginTime;
    public long videoInfoTime;
    /**
     * Start mark for the total time reported at first render; 0 turns that report off.
     */
    public long startTime;
    /**
     * Time text from TimeUtil, taken at the last STATE_PLAYING; getPlayedSeconds measures from it.
     */
    public String playStartTime;
    /**
     * Together with a nonzero m3u8BeginTime, enables the T3 report.
     */
    public boolean firstLaunch;
    /**
     * Seconds of play summed across pauses and sent with each pause report.
     */
    public int playedSeconds;
    /**
     * Passed to the retriever only when it is first built.
     */
    public boolean useKey;
    //历史播放位置
    public long historyPosition;
    /**
     * Position sought at first render; 0 means no seek.
     */
    public long seekPosition;
    /**
     * Largest progress value seen by setProgress, in seconds.
     */
    public long longestPlayTime;
    /** The title bar's SVIP guide was tapped; the purchase check that follows counts it. */
    public boolean svipGuideClicked;
    /** The VIP mask was opened from the player (its buy button); hideMask clears it. */
    public boolean maskShowing;
    /** isShowAd of the last purchase-status answer (1: the video needed an ad). */
    public int lastShowAd;
    /** The n and c query params of the play url answered after an unlock: the video's url and its cookie. */
    public String nParam;
    public String cParam;
    /** Whether a failed fetch is to be tried again; a new play url clears it. */
    public boolean needsRetry;
    /** Set when the page is destroyed, so a wait for the player view ends. */
    private volatile boolean destroyed;

    /**
     * The lists and the download listener exist from construction on, so the notify loops and
     * resetState never meet a null list.
     */
    public DownloadComponent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33836, new Class[0], Void.TYPE).isSupported) {
            this.callbacks = new ArrayList();
            this.domainList = new ArrayList();
            this.downloadTask = new DownloadListener2(this);
            this.toastUtil = new ToastUtil();
            this.vipStatus = 0;
        }
    }

    @Override
    public final void setProgress(int i, int i2) {
        // i2 is divided by 1000 as milliseconds: for example 125400 gives 125, and the maximum is
        // kept, so seeking back never lowers longestPlayTime.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 33857, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.longestPlayTime = Math.max((long) (i2 / 1000), this.longestPlayTime);
        }
    }

    @Override
    public final void attach(@NonNull ControlWrapper controlWrapper) {
        // Stores the wrapper and snapshots vipStatus for unlockVideo. When renderStartTime was
        // set, marks m3u8BeginTime and reports T2 as the difference; for example marks 1200 and
        // 1350 give 150 ms.
        if (!PatchProxy.proxy(new Object[]{controlWrapper}, this, changeQuickRedirect, false, 33843, new Class[]{ControlWrapper.class}, Void.TYPE).isSupported) {
            this.controlWrapper = controlWrapper;
            this.lastVipStatus = this.vipStatus;
            if (this.renderStartTime != 0) {
                this.m3u8BeginTime = SystemClock.elapsedRealtime();
                DebugLog.log("duration", "render duration T2 " + (this.m3u8BeginTime - this.renderStartTime));
                PlayerReporter.reportPlayerPerformance(2, this.m3u8BeginTime - this.renderStartTime);
            }
        }
    }

    @Override
    public final View getView() {
        // No view: the component only steers the player and the other components.
        return null;
    }

    @Override
    public final void onVisibilityChanged(boolean z, Animation animation) {
    }

    /**
     * Final failure path of both retry methods. resetState runs first, so onHasDomains always
     * reports false here, and each listener then gets an empty error type. The error is reported
     * under two event names with the original-url tag, passing i2 before i; the retry methods pass
     * 2900 as i2.
     */
    public final void onPlayError(int i, int i2, String str) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), str}, this, changeQuickRedirect, false, 33840, new Class[]{Integer.TYPE, Integer.TYPE, String.class},  Void.TYPE).isSupported) return;
        resetState();
        Iterator it2 = this.callbacks.iterator();
        String userName = "";
        while (it2.hasNext()) {
            StatusListener statusListener = (StatusListener) it2.next();
            if (statusListener != null) {
                statusListener.onHasDomains(this.hasDomains);
                statusListener.onError("");
            }
        }
        if (this.router != null) {
            userName = this.router.getUserName();
        }
        MultipleVideoBean multipleVideoBean = this.videoBean;
        if (multipleVideoBean != null) {
            PlayerReporter.reportPlayerError("VIDEO_PLAY_ERROR", multipleVideoBean, str, userName, "originalUrl", i2, i);
            PlayerReporter.reportPlayerError("RD_PLAYER_ERROR", this.videoBean, str, userName, "originalUrl", i2, i);
        }
    }

    @Override
    public final void onLockStateChanged(boolean z) {
    }

    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {
    }

    public final Logger2 getLogger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33867, new Class[0],  Logger2.class);
        if (proxy.isSupported) {
            return (Logger2) proxy.result;
        }
        // Logger created on first use and kept.
        if (this.logger == null) {
            this.logger = Logger2.getLogger("DownloadComponent");
        }
        return this.logger;
    }

    public final MPlayInfoRetriever getRetriever() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33845, new Class[0],  MPlayInfoRetriever.class);
        if (proxy.isSupported) {
            return (MPlayInfoRetriever) proxy.result;
        }
        // Built once from the test-tagged url, play key, source id and useKey. Later calls only
        // copy the current playKey in, which is how the domain chosen by retryDefinition reaches
        // an existing retriever. A new videoUrl has no effect until retriever is null, as
        // requestMPlayInfo arranges.
        if (this.retriever == null) {
            this.retriever = new MPlayInfoRetriever(getTestDomain(this.videoUrl), this.playKey, this.sourceId, this.useKey);
        } else {
            this.retriever.playKey = this.playKey;
        }
        return this.retriever;
    }

    /**
     * 测试环境下给播放地址追加视频标记参数
     */
    private String getTestDomain(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33858, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The marker is appended with an ampersand, so the url has to carry a query already for
        // the result to stay a valid query string.
        if (EnvUtils.isTestEnv()) {
            return url + "&videoMark=3657ZybVideoMark373461";
        }
        return url;
    }

    /**
     * Resets the retry state, reports the failure twice with code 1001 and the decrypted-url tag,
     * then shows errorMsg as a toast unless the type is error_url_expired. Listeners get onError
     * before onHasDomains, the reverse of onPlayError, and hasDomains is false after the reset.
     * The third argument is only logged.
     */
    public final void onRetrieveFail(String errorType, String errorMsg, String str) {
        String str2;
        if (PatchProxy.proxy(new Object[]{errorType, errorMsg, str}, this, changeQuickRedirect, false, 33851, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getLogger().info("onRetrieveFail type=" + errorType + ", msg=" + errorMsg + ", videoUrl=" + str);
        resetState();
        if (this.router != null) {
            str2 = this.router.getUserName();
        } else {
            str2 = "";
        }
        if (this.videoBean != null) {
            PlayerReporter.reportPlayerError("VIDEO_PLAY_ERROR", this.videoBean, errorMsg, str2, "decryptedUrl", 1001, -1);
            PlayerReporter.reportPlayerError("RD_PLAYER_ERROR", this.videoBean, errorMsg, str2, "decryptedUrl", 1001, -1);
        }
        if (!TextUtils.equals(errorType, "error_url_expired")) {
            ToastUtil.show(errorMsg);
            this.expired = false;
        } else {
            this.expired = true;
        }
        Iterator it2 = this.callbacks.iterator();
        while (it2.hasNext()) {
            StatusListener statusListener = (StatusListener) it2.next();
            if (statusListener != null) {
                statusListener.onError(errorType);
                statusListener.onHasDomains(this.hasDomains);
            }
        }
    }

    public final void onRetrieveSuccess(VideoInfo videoInfo) {
        List<PlayerDomain> fallbackDomains;
        Iterator it2 = this.callbacks.iterator();
        ArrayList domains = this.domainList;
        MultipleVideoBean multipleVideoBean = this.videoBean;
        Object[] objArr = {videoInfo};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 33850, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        getLogger().info("onRetrieveSuccess videoInfo=" + videoInfo.toString());
        // The fetched info gets the component's video id and the bean's rotation, type, product
        // line, course id and sub id before anything reads it.
        videoInfo.videoId = this.videoId;
        this.videoInfo = videoInfo;
        videoInfo.autoRotate = multipleVideoBean.getAutoRotate();
        this.videoInfo.type = multipleVideoBean.getType();
        this.videoInfo.productLine = multipleVideoBean.getProductLine();
        this.videoInfo.courseId = multipleVideoBean.getCourseId();
        this.videoInfo.subId = multipleVideoBean.getSubId();
        // An empty url skips all of this and falls through to the reset and error notification at
        // the end of the method.
        if (this.videoInfo != null && !this.videoInfo.videoUrl.isEmpty()) {
            //添加备用域名轮询
            fallbackDomains = PlayerABUtil.getFallbackPlayerDomainList(videoInfo.tsOriginalDomain);
            // Domains are added only while the list is empty. A success after retryDefinition
            // therefore keeps the list and retryIndex, so the next retry moves on instead of
            // starting over.
            if (fallbackDomains != null && !fallbackDomains.isEmpty() && domains.isEmpty()) {
                this.hasDomains = true;
                domains.addAll(fallbackDomains);
            }
            // More than one decoder record also counts as a retry option, since retryDecoder can
            // then replay.
            if (VideoDecoderRecordUtils.getVideoDecoderList().size() > 1) {
                this.hasDomains = true;
            }
            Iterator it3 = this.callbacks.iterator();
            while (it3.hasNext()) {
                StatusListener statusListener = (StatusListener) it3.next();
                if (statusListener != null) {
                    statusListener.onHasDomains(this.hasDomains);
                }
            }
            getLogger().info("onRetrieveSuccess: mIsFirstLaunchVideoUrl=" + this.firstLaunch + " mDownloadM3u8FileBeginTime=" + this.m3u8BeginTime);
            // T3 runs from the attach mark to the info being ready and is reported only on a first
            // launch.
            if (this.firstLaunch && this.m3u8BeginTime != 0) {
                this.videoInfoTime = SystemClock.elapsedRealtime();
                DebugLog.log("duration", "render duration T3 " + (this.videoInfoTime - this.m3u8BeginTime));
                PlayerReporter.reportPlayerPerformance(3, this.videoInfoTime - this.m3u8BeginTime);
            }
            String renewToast = multipleVideoBean.getRenewToast();
            // A non-empty renew text from the bean is shown once per successful retrieve.
            if (!TextUtils.isEmpty(renewToast)) {
                ToastUtil.show(renewToast);
            }
            // A plain thread polls every 40 ms until videoView is set and attached to a window.
            // The field is read again each round because it can be assigned later, and the thread
            // exits without playing once onDestroy sets destroyed.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    BaseVideoView videoView = DownloadComponent.this.videoView;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33871, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // 等待播放器视图挂载到窗口
                    while (videoView == null || !videoView.isAttachedToWindow()) {
                        if (DownloadComponent.this.destroyed) {
                            return;
                        }
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                        }
                        videoView = DownloadComponent.this.videoView;
                    }
                    if (videoView != null) {
                        // View.post runs the start on the view's UI thread, where the view calls
                        // below are made.
                        videoView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void run() {
                                DownloadComponent downloadComponent = DownloadComponent.this;
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33872, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Same setUrl, release, start order as retryDecoder uses when it
                                // replays an address.
                                downloadComponent.videoView.setUrl(downloadComponent.videoInfo.videoUrl);
                                downloadComponent.videoView.release();
                                downloadComponent.videoView.start();
                                //播放页面展示， 表示播放器去拉流播放了
                                MultipleVideoBean multipleVideoBean = downloadComponent.videoBean;
                                if (multipleVideoBean != null) {
                                    PlayerReporter.reportVideoInfo("RD_PLAYER_SHOW", multipleVideoBean);
                                }
                                // When the hosting activity requests sensor landscape, the player
                                // goes to full screen right away.
                                if (TimeUtils.getActivity(downloadComponent.videoView.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                                    downloadComponent.videoView.startFullScreen();
                                }
                                // T4 runs from the info being ready to the start calls; it is
                                // skipped when videoInfoTime was never set, for example when T3
                                // was not recorded.
                                if (downloadComponent.videoInfoTime != 0) {
                                    downloadComponent.renderShowTime = SystemClock.elapsedRealtime();
                                    StringBuilder sb = new StringBuilder("render duration T4 ");
                                    sb.append(downloadComponent.renderShowTime - downloadComponent.videoInfoTime);
                                    DebugLog.log("duration", sb.toString());
                                    PlayerReporter.reportPlayerPerformance(4, downloadComponent.renderShowTime - downloadComponent.videoInfoTime);
                                }
                            }
                        });
                    }
                }
            }).start();
            return;
        }
        // Reached only when the url is empty; the iterator used here was taken at the top of the
        // method.
        resetState();
        while (it2.hasNext()) {
            StatusListener statusListener2 = (StatusListener) it2.next();
            if (statusListener2 != null) {
                statusListener2.onError("");
                statusListener2.onHasDomains(this.hasDomains);
            }
        }
    }

    /**
     * A download error: plays again from the next fallback domain (it becomes the play key the
     * retriever fetches with); when none is left the error is shown.
     */
    public final void retryDefinition(int errorCode, String errorMsg) {
        // For example, with three domains retryIndex 0, 1 and 2 pick them in order, and the fourth
        // call reports the error with code 2900.
        if (this.retryIndex < this.domainList.size()) {
            PlayerDomain domain = (PlayerDomain) this.domainList.get(this.retryIndex);
            this.retryIndex++;
            // retryCount rises here as well, so domain retries count against the decoder limit in
            // retryDecoder.
            this.retryCount++;
            this.playKey = domain.getDomain();
            getLogger().info("retryDefinition errorCode=" + errorCode + ", domain=" + this.playKey);
            // The new playKey reaches the retriever through getRetriever inside startFetch.
            startFetch(false);
        } else {
            onPlayError(errorCode, 2900, errorMsg);
        }
    }

    /**
     * A decoder error: plays the same address again while another decoder record is left to try;
     * then the error is shown.
     */
    public final void retryDecoder(int errorCode, String errorMsg) {
        int decoders = VideoDecoderRecordUtils.getVideoDecoderList().size();
        // With three decoder records, replays happen while retryCount is 0 or 1, so there are two
        // replays and then the error. A missing view or info goes straight to the error.
        if (this.retryCount < decoders - 1 && this.videoView != null && this.videoInfo != null) {
            this.retryCount++;
            getLogger().info("retryDecoder errorCode=" + errorCode + ", attempt=" + this.retryCount);
            this.videoView.setUrl(this.videoInfo.videoUrl);
            this.videoView.release();
            this.videoView.start();
        } else {
            onPlayError(errorCode, 2900, errorMsg);
        }
    }

    public final void resetState() {
        // Clears the play key, both counters and the domain list, so the next success refills the
        // domains and retries start from the first one. Each failure path calls it before
        // notifying, and requestMPlayInfo calls it before fetching.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33839, new Class[0], Void.TYPE).isSupported) {
            this.playKey = "";
            this.retryCount = 0;
            this.retryIndex = 0;
            this.hasDomains = false;
            this.domainList.clear();
        }
    }

    /**
     * Plays the unlocked video from its new play url (nParam): the retriever is made again for
     * that url, and the play info is fetched from the first domain. Without a url nothing changes.
     */
    public final void requestMPlayInfo() {
        if (TextUtils.isEmpty(this.nParam)) {
            return;
        }
        this.videoUrl = this.nParam;
        // With the retriever gone, getRetriever builds a new one from the new videoUrl; resetState
        // empties playKey, so that retriever starts with an empty key.
        this.retriever = null;
        resetState();
        startFetch(false);
    }

    public final void startFetch(boolean z) {
        // The flag goes to the retriever's start together with the shared download listener; the
        // callers here always pass false.
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 33849, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getRetriever().start(this.downloadTask, z);
        }
    }

    /**
     * 从视频资源中获取进度
     */
    public final void updateSeekPosition(MultipleVideoBean multipleVideoBean) {
        if (!PatchProxy.proxy(new Object[]{multipleVideoBean}, this, changeQuickRedirect, false, 33841, new Class[]{MultipleVideoBean.class}, Void.TYPE).isSupported) {
            // The played time on the bean comes first; otherwise the stored position is used, and
            // with neither the seek stays 0. For example, a played time of 0 and a stored 42000
            // give seekPosition 42000.
            if (multipleVideoBean == null) {
                this.seekPosition = 0L;
                return;
            }
            this.seekPosition = 0L;
            this.historyPosition = (int) getCurrentPlayPosition(multipleVideoBean);
            if (this.videoBean.getPlayedTime() > 0) {
                this.seekPosition = multipleVideoBean.getPlayedTime();
            } else if (this.historyPosition > 0) {
                this.seekPosition = this.historyPosition;
            }
        }
    }

    /**
     * 会员视频读取本地记录的上次播放位置
     */
    private long getCurrentPlayPosition(MultipleVideoBean multipleVideoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{multipleVideoBean}, this, changeQuickRedirect, false, 33842, new Class[]{MultipleVideoBean.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // The stored position is looked up by video id; any status other than 1 gives 0.
        if (this.videoBean.getVipStatus() == 1) {
            return PlayPositionHelper.getLastPosition(this.videoBean.getVideoId());
        }
        return 0L;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        boolean z = false;
        Object[] objArr = {lifecycleOwner};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 33846, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            // The purchase status is requested on the first resume, or whenever a payment is
            // pending here or on BaseVipActivity, or a payment succeeded. A loading dialog is
            // shown before the request and its callbacks get the answer.
            if (!this.resumed || this.payPending || BaseVipActivity.payPending || BaseVipActivity.paySuccess) {
                VideoPlayerActivity videoPlayerActivity = this.activity;
                ToastUtil toastUtil = this.toastUtil;
                MultipleVideoBean multipleVideoBean = this.videoBean;
                if (!PatchProxy.proxy(new Object[]{0}, this, changeQuickRedirect, false, 33852, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    toastUtil.showLoading(videoPlayerActivity, "请稍后");
                    // Without a video bean the pending flags are cleared and the loading dialog is
                    // dismissed, so the next resume does not check again unless another flag is
                    // set.
                    if (multipleVideoBean == null) {
                        this.payPending = false;
                        BaseVipActivity.payPending = false;
                        toastUtil.dismissLoading();
                        ToastUtil.show("页面数据异常，请退出播放器重试");
                    } else {
                        NetRequest.post(videoPlayerActivity, Vipsearch_search_packagestatus.Input.buildInput(multipleVideoBean.getServiceId(), multipleVideoBean.getTid(), multipleVideoBean.getSid()), new PackageStatusCallback(this), new DownloadErrorCallback(this));
                    }
                }
                // Marks the first resume; after it, only the payment flags trigger the check.
                if (!this.resumed) {
                    this.resumed = true;
                }
            }
            IPlayerUIRouter iPlayerUIRouter = this.router;
            Object[] objArr2 = new Object[0];
            PatchProxyResult loginProxy = PatchProxy.proxy(objArr2, this, changeQuickRedirect, false, 33859, new Class[0], Boolean.TYPE);
            if (loginProxy.isSupported) {
                z = (Boolean) loginProxy.result;
            } else if (iPlayerUIRouter != null) {
                // Login is compared with the value seen at the last resume, and a change refreshes
                // the title and complete views. Because lastLoginStatus starts false, a logged-in
                // user causes a refresh on the first resume.
                if (this.lastLoginStatus != iPlayerUIRouter.isLogin()) {
                    z = true;
                }
                this.lastLoginStatus = iPlayerUIRouter.isLogin();
            }
            if (z) {
                if (this.titleView != null) {
                    this.titleView.updateUIData();
                }
                if (this.completeView != null) {
                    this.completeView.updateUIData();
                }
            }
        }
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 33848, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            DefaultLifecycleObserver.super.onPause(lifecycleOwner);
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 33847, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            // destroyed stops the thread waiting for the player view. The static payment flags on
            // BaseVipActivity are cleared so that a later page does not start with a stale
            // purchase check.
            this.destroyed = true;
            this.payPending = false;
            BaseVipActivity.payPending = false;
            BaseVipActivity.paySuccess = false;
            BaseVipActivity.payPageShown = false;
            this.toastUtil.dismissLoading();
        }
    }

    @Override
    public final void onPlayStateChanged(PlayerState playerState) {
        String str;
        // STATE_PLAYING clears paused and stamps the play start; STATE_PAUSED adds the seconds
        // since that stamp and reports them. STATE_RENDERING_START reports T5 and the total time,
        // seeks to the saved position and logs the domain in use. Completion only sets a flag, and
        // other states change nothing beyond the abort flag.
        if (!PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33856, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            MultipleVideoBean multipleVideoBean = this.videoBean;
            // Remembered so that the next render start reports T5 as -1, skips the total time and
            // then clears the flag.
            if (playerState == PlayerState.STATE_START_ABORT) {
                this.startAborted = true;
            }
            if (playerState != PlayerState.STATE_RENDERING_START) {
                if (playerState != PlayerState.STATE_PLAYING) {
                    if (playerState != PlayerState.STATE_PAUSED) {
                        if (playerState == PlayerState.STATE_PLAYBACK_COMPLETED) {
                            this.playbackCompleted = true;
                            return;
                        }
                        return;
                    } else if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33862, new Class[0], Void.TYPE).isSupported) {
                        if (!this.paused) {
                            // For example, 30 seconds since the play stamp add 30; a second pause
                            // before playing again adds nothing.
                            this.playedSeconds += getPlayedSeconds();
                        }
                        this.paused = true;
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33863, new Class[0], Void.TYPE).isSupported && multipleVideoBean != null) {
                            // After completion the position sent is 0; otherwise the wrapper's
                            // position is divided by 1000 and sent with the running total.
                            reportPlayedSeconds(this.activity, this.playbackCompleted ? 0 : (int) (this.controlWrapper.getCurrentPosition() / 1000), this.playedSeconds, this.playbackCompleted);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                this.paused = false;
                this.playStartTime = TimeUtil.getCurrentTime();
                if (multipleVideoBean != null) {
                    PlayerReporter.reportVideoInfo("PlayerSDK_Function_Show", multipleVideoBean);
                }
                return;
            } else if (this.startAborted) {
                DebugLog.log("duration", "render duration T5 -1");
                PlayerReporter.reportPlayerPerformance(5, -1);
            } else {
                // renderTime is 0 when renderShowTime was never set.
                long renderTime = this.renderShowTime != 0 ? SystemClock.elapsedRealtime() - this.renderShowTime : 0;
                DebugLog.log("duration", "render duration T5 " + renderTime);
                PlayerReporter.reportPlayerPerformance(5, renderTime);
            }
            if (this.startAborted) {
                this.startAborted = false;
            } else if (this.startTime != 0) {
                DebugLog.log("duration", "render duration " + (SystemClock.elapsedRealtime() - this.startTime));
                PerformanceReporter.reportTime(1, SystemClock.elapsedRealtime() - this.startTime, "RD_PLAYER_TOTAL_TIME");
            }
            // The seek happens here, at first render, so the player already has a stream to seek
            // in.
            updateSeekPosition(multipleVideoBean);
            if (this.seekPosition > 0 && this.controlWrapper != null) {
                this.controlWrapper.seekTo(this.seekPosition);
            }
            String str2 = "";
            // With no play key, the host of videoUrl is logged with flag 0; once a fallback domain
            // was chosen, the key itself is logged with flag 1.
            if (TextUtils.isEmpty(this.playKey)) {
                str = "0";
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    str2 = Uri.parse(this.videoUrl).getHost();
                }
            } else {
                str2 = this.playKey;
                str = "1";
            }
            if (multipleVideoBean != null) {
                PlayerReporter.reportMultiDomainDownload(0, str, str2, this.videoUrl, "0", multipleVideoBean.getLogPlayerType(), multipleVideoBean.getLogPlayerApp());
            }
            if (multipleVideoBean != null) {
                PlayerReporter.reportVideoInfo("PlayerSDK_Function_ShowSuccess", multipleVideoBean);
            }
        }
    }

    private int getPlayedSeconds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33865, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Seconds between the stamp from STATE_PLAYING and now, computed by TimeUtil from the two
        // time strings.
        String now = TimeUtil.getCurrentTime();
        return TimeUtil.getExpendSecond(this.playStartTime, now);
    }

    private void reportPlayedSeconds(Context context, int i, int i2, boolean z) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(i), new Integer(i2), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 33864, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both duration events go out only when the longest progress and the total play time are
        // nonzero.
        if (this.longestPlayTime != 0 && i2 != 0) {
            Analytics.onEvent("PlayerSDK_Time_TotalStayTime", "player_longest_time", this.longestPlayTime + "", "player_totalstay_time", i2 + "", "tid", this.videoBean.getTid(), "videoid", this.videoBean.getVideoId(), "vipstatus", this.videoBean.getVipStatus() + "", "videoCategory", this.videoBean.getVideoCategory());
            Analytics.onEvent("PlayerSDK_Time_LongestTime", "player_longest_time", this.longestPlayTime + "", "player_totalstay_time", i2 + "", "tid", this.videoBean.getTid(), "videoid", this.videoBean.getVideoId(), "vipstatus", this.videoBean.getVipStatus() + "", "videoCategory", this.videoBean.getVideoCategory());
        }
        // Only member type 1 sends the study report, with the position, the total seconds and the
        // completed flag.
        if (this.videoBean.getMemberType() == 1) {
            String typeId = this.videoBean.getTypeId();
            StudyDataReporter.report(context, typeId, i, i2, z);
        }
    }

    /**
     * Sticky and delivered on the main thread, so a result posted before registration still
     * arrives. Success with info goes to onRetrieveSuccess; null data or any failure goes to
     * onRetrieveFail. The sticky event is then removed and the component unregisters, so one
     * result is handled per registration.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onPreDownloadCallback(VideoPreDownloadData videoPreDownloadData) {
        String videoUrl= "";
        Object[] objArr = {videoPreDownloadData};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 33866, new Class[]{VideoPreDownloadData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.preDownloadData = videoPreDownloadData;
        getLogger().info("onPreDownloadCallback eventBus onPreDownloadCallback: ");
        if (videoPreDownloadData == null) {
            onRetrieveFail("", "onPreDownloadCallback data is null", "onPreDownloadCallback data is null");
        } else if (Boolean.TRUE.equals(videoPreDownloadData.isSuccess()) && videoPreDownloadData.getVideoInfo() != null) {
            onRetrieveSuccess(videoPreDownloadData.getVideoInfo());
        } else {
            String str = videoPreDownloadData.getErrorMsg();
            // Null message and type become empty strings before they are logged, toasted and
            // compared.
            String str2 = str == null ? "" : str;
            String str3 = videoPreDownloadData.getErrorType();
            String str4 = str3 == null ? "" : str3;
            VideoInfo videoInfo = videoPreDownloadData.getVideoInfo();
            if (videoInfo != null) {
                videoUrl = videoInfo.videoUrl;
            }
            onRetrieveFail(str4, str2, videoUrl);
        }
        // With null data there is no sticky event to remove, but unregistering still runs.
        if (this.preDownloadData != null) {
            EventBus.getDefault().removeStickyEvent(this.preDownloadData);
        }
        EventBusUtil.unregister(this);
    }

}
