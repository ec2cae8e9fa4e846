/*
 * Shows a timed progress overlay while a game package downloads or is already present, then loads
 * the game into a web view. Progress runs through Handler messages: download callbacks fill the
 * first 70 points, step-3 messages tick it toward 95, onGamePageLoaded drives it to 100 and
 * removes the overlay, and a 60-second timeout shows the no-network view instead. startGame
 * prefers a local index.html under the data directory folder named by platId and falls back to
 * htmlUrl, closing the page if neither can be used. Back presses cancel any download, then either
 * walk web history or defer to page script.
 */
package com.dradenor.parent.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.explain.view.GameDownloadController;
import com.dradenor.parent.explain.view.GameLoadingProgressView;
import com.dradenor.parent.utils.ToastUtil;

import java.io.File;

public class GameLoadingActivity extends BaseLibActivity {

    /**
     * Handler codes: 1 repaints the current progress, 2 follows the end of a download, 3 ticks
     * toward 95, 4 ticks to 100 after the page loads, and 5 is the load timeout.
     */
    public static final int MSG_LOADING_STEP_1 = 1001;
    public static final int MSG_LOADING_STEP_2 = 1002;
    public static final int MSG_LOADING_STEP_3 = 1003;
    public static final int MSG_LOADING_STEP_4 = 1004;
    public static final int MSG_LOADING_STEP_5 = 1005;

    /**
     * Share of the bar given to each phase; onDwonloadProgress maps download progress onto the
     * first two, 40 + 30 = 70 points.
     */
    public static final int EXPLAINGAME_LOADING_STEP_1 = 40;//资源加载
    public static final int EXPLAINGAME_LOADING_STEP_2 = 30;//引擎加载
    public static final int EXPLAINGAME_LOADING_STEP_3 = 25;//进入场景
    public static final int EXPLAINGAME_LOADING_STEP_4 = 5;//进度跑完信号 < 100
    public static final int EXPLAINGAME_LOADING_STEP_3_TIME = 3 * 1000; //加载超时时间 < 3s
    /**
     * Posted once progress reaches 95; unless onGamePageLoaded removes it first, the overlay is
     * dropped and the no-network view appears.
     */
    public static final int EXPLAINGAME_LOADING_STEP_4_TIMEOUT = 60 * 1000; //加载超时时间 < 60s

    public static final String EXPLAINGAME_PLATID = "platId";
    public static final String EXPLAINGAME_PKGID = "pkgId";
    public static final String EXPLAINGAME_PKGURL = "pkgUrl";
    public static final String EXPLAINGAME_PKGSIZE = "pkgSize";
    public static final String EXPLAINGAME_PARAMS = "params";
    public static final String EXPLAINGAME_HTMLURL = "htmlUrl";//下载失败的HTML

    /**
     * Read with a default of true, so an intent without this extra always downloads.
     */
    public static final String EXPLAINGAME_NEEDDOWNLOAD = "needDownload";

    /**
     * Exact console text a page logs to tell the activity to show its main view.
     */
    private static final String WEB_STOP_LOADING = "[@WEB_STOP_LOADING]";

    private CacheHybridWebView webView;
    private Handler handler;
    public Logger log = Logger.getLogger("GameLoadingActivity");
    private String platId;
    /**
     * Progress value 0 to 100, written by the download callbacks, the handler cases and the retry
     * listener, and read by the overlay.
     */
    private int mProgress = 0;
    private GameLoadingProgressView mGameLoadingProgressView;
    protected FrameLayout rootView;
    private boolean forbidBack;
    private String pkgId;
    private String pkgUrl;
    private int pkgSize;
    private boolean needDownload;
    private GameDownloadController mGameDownloadController;
    /**
     * Milliseconds between one-point ticks: 120 when downloading, 31 otherwise. For example,
     * ticking from 71 to 95 at 120 ms takes 24 × 120 ≈ 2.9 s.
     */
    private int mMsgDelayTime = 0;

    /**
     * Packs the arguments under the keys that onCreate and startGame read back; params is
     * concatenated onto the local index.html path and htmlUrl is the remote fallback.
     */
    public static Intent createIntent(final Context context, String platId, String pkgId, String pkgUrl,
                                      int pkgSize, String params, String htmlUrl, boolean needDownload) {
        Intent intent = new Intent(context, GameLoadingActivity.class);
        intent.putExtra(EXPLAINGAME_PLATID, platId);
        intent.putExtra(EXPLAINGAME_PKGID, pkgId);
        intent.putExtra(EXPLAINGAME_PKGURL, pkgUrl);
        intent.putExtra(EXPLAINGAME_PKGSIZE, pkgSize);
        intent.putExtra(EXPLAINGAME_PARAMS, params);
        intent.putExtra(EXPLAINGAME_HTMLURL, htmlUrl);
        intent.putExtra(EXPLAINGAME_NEEDDOWNLOAD, needDownload);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on through a download and load that can take up to a minute or more.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game_loading);
        platId = getIntent().getStringExtra(EXPLAINGAME_PLATID);
        pkgId = getIntent().getStringExtra(EXPLAINGAME_PKGID);
        pkgUrl = getIntent().getStringExtra(EXPLAINGAME_PKGURL);
        pkgSize = getIntent().getIntExtra(EXPLAINGAME_PKGSIZE, 0);
        needDownload = getIntent().getBooleanExtra(EXPLAINGAME_NEEDDOWNLOAD, true);
        // Must run before addProgressBar, because it assigns rootView, which the overlay is added
        // to.
        initWebView();
        addProgressBar();
        if (needDownload) {
            mMsgDelayTime = 120;
        } else {
            mMsgDelayTime = 31;
        }

        // Retry action of the error view: resets progress, re-adds the overlay and restarts the
        // whole load.
        switchListViewUtil = new LayoutSwitchViewUtil(this, rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchListViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                mProgress = 0;
                mGameLoadingProgressView.upadteProgress(mProgress);
                addProgressBar();
                startLoadGame();
            }
        });

        // Created before startLoadGame, because both of its branches post to this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOADING_STEP_1:
                        mGameLoadingProgressView.upadteProgress(mProgress);
                        break;
                    // Reached after a download completes or fails; either way startGame tries the
                    // local copy, then htmlUrl.
                    case MSG_LOADING_STEP_2:
                        mProgress++;
                        if (mProgress < 95) {
                            handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_3, mMsgDelayTime);
                        }
                        startGame();
                        break;
                    case MSG_LOADING_STEP_3:
                        mGameLoadingProgressView.upadteProgress(mProgress);
                        if (mProgress < 95) {
                            mProgress++;
                            handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_3, mMsgDelayTime);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_5, EXPLAINGAME_LOADING_STEP_4_TIMEOUT);
                        }
                        break;
                    case MSG_LOADING_STEP_4:
                        mGameLoadingProgressView.upadteProgress(mProgress);
                        // Runs from the current value to 100, one point per tick, then removes the
                        // overlay. From 95 at 31 ms this is 5 ticks, about 155 ms.
                        if (mProgress < 100) {
                            mProgress++;
                            handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_4, mMsgDelayTime);
                        } else {
                            removeProgressBar();
                        }
                        break;
                    case MSG_LOADING_STEP_5:
                        removeProgressBar();
                        switchListViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                        break;
                }
            }
        };
        startLoadGame();
    }

    /**
     * With a download, the callbacks drive steps 1 and 2; without one, the ticker and the game
     * start at once. The controller is kept and reused on retry.
     */
    private void startLoadGame() {
        if (needDownload) {
            if (mGameDownloadController == null) {
                mGameDownloadController = new GameDownloadController(this);
            }
            mGameDownloadController.startDownload(platId, pkgId, pkgUrl, pkgSize, new GameDownloadController.OnDownloadListener() {
                @Override
                public void onDwonloadProgress(int pro, int Max) {
                    try {
                        log.debug(Max + " onDwonloadProgress " + pro);
                        // Max selects the phase: 100 fills points 0 to 40, 200 fills 40 to 70. For
                        // example, Max 200 and pro 50 give 40 + 30 × 50 / 100 = 55, with integer
                        // division truncating.
                        if (Max == 100) {
                            mProgress = EXPLAINGAME_LOADING_STEP_1 * pro / 100;
                        } else if (Max == 200) {
                            mProgress = EXPLAINGAME_LOADING_STEP_1 + EXPLAINGAME_LOADING_STEP_2 * pro / 100;
                        }
                        handler.sendEmptyMessage(MSG_LOADING_STEP_1);
                    } catch (Throwable e) {
                    }
                }

                @Override
                public void onDownloadComplete() {
                    try {
                        log.debug("onDownloadComplete");
                        // Cleared so that a retry from the error view skips the download and loads
                        // directly.
                        GameLoadingActivity.this.needDownload = false;
                        handler.sendEmptyMessage(MSG_LOADING_STEP_2);
                    } catch (Throwable e) {
                    }
                }

                @Override
                public void onDownloadFailed() {
                    try {
                        log.debug("onDownloadFailed");
                        handler.sendEmptyMessage(MSG_LOADING_STEP_2);
                    } catch (Throwable e) {
                    }
                }
            });
        } else {
            handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_3, mMsgDelayTime);
            startGame();
        }
    }

    /**
     * One overlay view is reused; it is detached first because addView rejects a child that
     * already has a parent.
     */
    private void addProgressBar() {
        if (mGameLoadingProgressView == null) {
            mGameLoadingProgressView = new GameLoadingProgressView(this);
        } else {
            ViewUtils.removeFromParent(mGameLoadingProgressView);
        }

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flp.setMargins(0, 0, 0, 0);
        rootView.addView(mGameLoadingProgressView, flp);
    }

    /**
     * Stops the animation and detaches the view but keeps it, so addProgressBar can add it again.
     */
    private void removeProgressBar() {
        mGameLoadingProgressView.releaseLoadingAnim();
        ViewUtils.removeFromParent(mGameLoadingProgressView);
    }

    private void initWebView() {
        rootView = (FrameLayout) findViewById(R.id.content_view);
        webView = (CacheHybridWebView) findViewById(R.id.web_hybridwebview);
        webView.getSettings().setFeatureEnabled(true);
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                // A page that reported an error shows the error view, whose retry restarts the
                // load.
                if (isReceivedError) {
                    switchListViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                } else {
                    switchListViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A page can end the loading state itself by logging this marker.
                if (consoleMessage != null && WEB_STOP_LOADING.equals(consoleMessage.message())) {
                    switchListViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Calls the page's fePageResume hook; the guard makes the script do nothing when the
            // page defines no such hook.
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    private void startGame() {
        // platId names the unpacked game folder; without it nothing can be loaded, so the page
        // closes.
        if (StringUtils.isEmpty(platId)) {
            ToastUtil.showToast("加载失败");
            closePage();
            return;
        }
        //先调用本地的
        File file = FileUtils.getDirectory(FileUtils.PathType.DATA);
        file = new File(file, platId);
        if (file.exists()) {
            File indexFile = new File(file, "index.html");
            String params = getIntent().getStringExtra(EXPLAINGAME_PARAMS);
            // The local copy is used only when both index.html and params are present; otherwise
            // control falls through to htmlUrl.
            if (indexFile.exists() && !StringUtils.isEmpty(params)) {
                // params is appended as is after the absolute index.html path.
                String filePath = "file://" + indexFile.getAbsolutePath() + params;
                log.debug("startGame file url" + filePath);
                webView.loadUrl(filePath);
                return;
            }
        }
        String htmlUrl = getIntent().getStringExtra(EXPLAINGAME_HTMLURL);
        if (!StringUtils.isEmpty(htmlUrl)) {
            log.debug("startGame htmlUrl" + htmlUrl);
            webView.loadUrl(htmlUrl);
            return;
        } else {
            ToastUtil.showToast("网络异常");
            closePage();
        }
    }

    LayoutSwitchViewUtil switchListViewUtil;

    /**
     * webview 加载完成后调用
     */
    public void onGamePageLoaded() {
        log.debug("onGamePageLoaded " + mProgress);
        // Stops the 95-point ticker and the 60 s timeout, then step 4 carries progress to 100 and
        // removes the overlay.
        handler.removeMessages(MSG_LOADING_STEP_3);
        handler.removeMessages(MSG_LOADING_STEP_5);
        handler.sendEmptyMessageDelayed(MSG_LOADING_STEP_4, mMsgDelayTime);
    }


    /**
     * When true, back presses go to the page's onBack hook instead of navigating or closing.
     */
    public void setForbidBack(boolean forbidBack) {
        this.forbidBack = forbidBack;
    }

    private void performOnBackPressed(boolean ignoreWebBack) {
        if (!forbidBack) {
            try {
                // With history, the activity goes back and tells the page through nativeBack;
                // without it, the activity closes.
                if (webView.canGoBack()) {
                    webView.goBack();
                    webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
                } else {
                    closePage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
        }
    }


    /**
     * Calls the superclass back handling directly, so closing bypasses this class's onBackPressed
     * and its web-history logic.
     */
    protected void closePage() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Any download is cancelled before back is handled, even when forbidBack keeps the page
        // open.
        if (mGameDownloadController != null) {
            mGameDownloadController.cancelDownload();
        }
        performOnBackPressed(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the download and stops the overlay animation before the web view is torn down.
        if (mGameDownloadController != null) {
            mGameDownloadController.cancelDownload();
        }

        if (mGameLoadingProgressView != null) {
            mGameLoadingProgressView.releaseLoadingAnim();
        }
        if (webView != null && rootView != null) {
            // The web view is detached from rootView before destroy so no destroyed view stays in
            // the hierarchy.
            rootView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Passes results on so the web view can complete requests it started.
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

}
