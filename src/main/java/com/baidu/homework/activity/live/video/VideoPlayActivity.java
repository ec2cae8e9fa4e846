/*
 * Plays one video from a URL in a full-screen activity, with a seek bar, a play/pause button and a
 * top overlay for gesture seeking, and logs analytics events across its lifecycle. onCreate reads
 * the launch extras, sets the VideoView's URI and starts playback, and the MediaPlayer callbacks
 * then drive the UI from preparation through completion or error. One Handler carries all timed UI
 * work: message 1 hides the controls, message 2 refreshes progress, message 3 re-pauses after a
 * restored seek, and the progressUpdater runnable watches for buffering. Shared flags such as
 * progressUpdateStopped, isSeeking, isCompleted and pausedForNetwork decide whether each of these
 * loops runs again. A mobile-network receiver and the in-game "calculator" mode can pause playback
 * or end the activity with a result code.
 */
package com.baidu.homework.activity.live.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.homework.activity.base.BaseActivity;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.ui.TimerUtil;
import com.syronix.airclass.sale.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Implements the four MediaPlayer listener interfaces itself, so the VideoView reports prepare,
 * completion, error and info events straight to this activity.
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener {

    static final CommonLog LOG = CommonLog.getLog("VideoPlayActivity");
    /**
     * Holds the most recent seek toast so that gesture seeking can cancel it before showing the
     * top progress overlay.
     */
    Toast toast;
    /**
     * Reused for the exit confirmation, so its right button can dismiss the same dialog it showed.
     */
    DialogUtil messageDialog = new DialogUtil();

    /**
     * Set from the "AUTO_EXIT" extra; when true, completion finishes the activity and onStop logs
     * the time spent since onStart.
     */
    private boolean autoExit = false;

    /**
     * 创建播放页 Intent
     *
     * @param context
     * @param url          视频路径
     * @param statKey      播放类型
     * @param tId          统计用 tid
     * @param from         来源
     * @param title        视频标题
     * @param linkUrl      链接地址
     * @param videoSrcType 视频类型，为6时显示链接按钮
     * @param needLandscape 是否横屏
     * @return
     */
    public static Intent createIntentCustomStatKey(Context context, String url, String statKey, String tId, String from, String title, String linkUrl,int videoSrcType, boolean needLandscape ) {
        // The stat key is added only when non-empty, and onDestroy sends its analysis event only
        // when this extra is present.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INPUT_URL, url );
        intent.putExtra(INPUT_NEED_LANDSCAPE, needLandscape);
        if (!TextUtils.isEmpty(statKey)) {
            intent.putExtra(INPUT_STAT_STRINGKEY, statKey);
        }
        intent.putExtra(INPUT_TID, tId);
        intent.putExtra(INPUT_FROM, from);
        intent.putExtra(INPUT_TITLE, title);
        intent.putExtra(INPUT_LINK_URL, linkUrl);
        intent.putExtra(INPUT_SRC_TYPE, videoSrcType);
        return intent;
    }

    /**
     * @param context
     * @param url           视频路径
     * @param statKey       播放类型
     * @param videoPackId   统计用 tid
     * @param from          来源
     * @param needLandscape 是否横屏
     * @return
     */
    public static Intent createIntentLandCustomStatKey(Context context, String url, String statKey, String videoPackId, String from, boolean needLandscape) {
        // Sets no title, link URL or source type, so onCreate falls back to an empty title and
        // type 0, which leaves the link button hidden.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(INPUT_URL, url);
        intent.putExtra(INPUT_NEED_LANDSCAPE, needLandscape);
        if (!TextUtils.isEmpty(statKey)) {
            intent.putExtra(INPUT_STAT_STRINGKEY, statKey);
        }
        intent.putExtra(INPUT_TID, videoPackId);
        intent.putExtra(INPUT_FROM, from);

        return intent;
    }

    static final String INPUT_URL = "INPUT_URL";

    static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";

    static final String INPUT_STAT_STRINGKEY = "INPUT_STAT_STRINGKEY";

    static final String INPUT_TID = "INPUT_TID";
    static final String INPUT_FROM = "INPUT_FROM";

    static final String INPUT_TITLE = "INPUT_TITLE";

    // 链接按钮打开的地址
    static final String INPUT_LINK_URL = "INPUT_LINK_URL";

    // 视频类型，默认0，为6时显示链接按钮
    static final String INPUT_SRC_TYPE = "INPUT_SRC_TYPE";

    /**
     * 游戏口算视频入参
     */
    static final String INPUT_GAME_CALCULATOR_VIDEO_TYPE = "INPUT_GAME_CALCULATOR_VIDEO_TYPE";

    //游戏口算，关卡Id
    static final String INPUT_GAME_CALCULATOR_LEVEL_ID = "INPUT_GAME_CALCULATOR_LEVEL_ID";

    /**
     * Package-visible so that the listener and handler classes can use the player directly.
     */
    VideoView videoView;
    String linkUrl;

    private String statKey;
    private boolean isGameCalculator;
    /**
     * 游戏口算，关卡Id
     */
    private long gameLevelId;

    private String videoTitle;

    private String fromSource;
    private String tid;
    /**
     * Set only by onError and reported as "isError" in every analytics event; nothing resets it.
     */
    private boolean hasError;

    private int srcType;

    private BroadcastReceiver networkReceiver;

    /**
     * Without an INPUT_URL extra the activity finishes at once and sets up nothing, so every later
     * callback assumes the views and URI exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().hasExtra(INPUT_URL)) {
            // Goes full screen and lays out past the window limits, so the video can cover the
            // status bar area; initViews then moves the title bar down by the status bar height.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


            screenWidth = DensityUtils.getScreenWidth();
            screenHeight = DensityUtils.getScreenHeight();

            // The system touch slop is the unit for volume steps: increaseVolume and
            // decreaseVolume move the volume one step per touchSlop pixels of distance.
            touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

            statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
            tid = getIntent().getStringExtra(INPUT_TID);
            fromSource = getIntent().getStringExtra(INPUT_FROM);
            videoTitle = getIntent().getStringExtra(INPUT_TITLE);
            linkUrl = getIntent().getStringExtra(INPUT_LINK_URL);
            srcType = getIntent().getIntExtra(INPUT_SRC_TYPE, 0);
            isGameCalculator =  getIntent().getBooleanExtra(INPUT_GAME_CALCULATOR_VIDEO_TYPE, false);
            gameLevelId = getIntent().getLongExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, 0);
            autoExit = getIntent().getBooleanExtra("AUTO_EXIT",false);
            userType = getIntent().getStringExtra("userType");
            setContentView(R.layout.activity_video_play);
            // "CURRENT_POS" is the only key read from the saved state; when it is absent,
            // savedPosition stays 0 and playback starts from the beginning.
            if (savedInstanceState != null) {
                savedPosition = savedInstanceState.getInt("CURRENT_POS");
            }
            registerNetworkReceiver();

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Uri.parse is passed the raw extra; it is non-null here because the hasExtra check
            // above passed.
            videoUri = Uri.parse(getIntent().getStringExtra(INPUT_URL));
            initViews();
            setSwapBackEnabled(false);

            LOG.d("VideoPlayActivity.onCreate uri = [" + videoUri + "]");

            // If anything from setting the URI through attaching listeners throws, onError runs
            // with a null player and zero codes, so the user sees the same failure dialog as for a
            // playback error.
            try {
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();

                videoView.setOnPreparedListener(this);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                // VideoView.setOnInfoListener exists only from API 17, so older devices get no
                // info callbacks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoView.setOnInfoListener(this);
                }
            } catch (Throwable e) {
                onError(null, 0, 0);
            }
            // Draws the restored position before playback begins; videoDuration is still 0 here,
            // so only the time labels change and the seek bar keeps its default.
            if (savedPosition > 0) {
                updateProgressUi(savedPosition, videoDuration);
            }
            // A restored position is sought before start, and the toast with that time is posted
            // one second later.
            if (!videoView.isPlaying()) {
                if (savedPosition > 0) {
                    videoView.seekTo(savedPosition);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSeekToast(formatTime(savedPosition));
                        }
                    }, 1000);
                }
                videoView.start();
            }
            // The pause icon and loading spinner are shown before preparation, and onPrepared
            // hides the spinner once the player is ready.
            updatePauseIcon("oncreate");
            showLoading(true);
            hideControls();

            // Keyed by this activity's toString, so onDestroy can stop the same timer and report
            // the play time.
            TimerUtil.getInstance().start(this.toString());

            // hasError is true here only if the try block above failed and called onError.
            FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_CREATE",
                    "playType", statKey,
                    "url", videoUri.toString(),
                    "tid", tid,
                    "from", fromSource,
                    "isError", String.valueOf(hasError));

        } else {
            finish();
        }
    }

    /**
     * Listens for connectivity changes for the life of the activity; onDestroy unregisters it.
     */
    public void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LOG.d("VideoPlayActivity.onReceive  mVideo.isPlaying() = [" + videoView.isPlaying() + "], mAllow4GPlay = [" + allow4GPlay + "]" + "net=" + (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()));
                // Losing the network while playing only shows a toast; playback keeps going on
                // whatever is buffered.
                if (videoView != null && videoView.isPlaying() && !NetworkUtils.isNetworkConnected()) {
                    DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
                } else if (!allow4GPlay && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()) {
                    // On a connected non-Wi-Fi network, while mobile playback has not been
                    // allowed, playback pauses and the progress loop stops before asking the user.
                    videoView.pause();
                    progressUpdateStopped = true;
                    pausedForNetwork = true;
                    updatePlayIcon("doPauseResume");
                    LiveHelper.checkMobileNetwork(VideoPlayActivity.this, allow4GPlay, new ResultCallback() {
                        @Override
                        public void callback(Object o) {
                            LOG.d("VideoPlayActivity.callback data = [" + o + "]");
                            // The answer "true" resumes playback but leaves allow4GPlay false, so
                            // the next connectivity change asks again; "allow" sets the flag and
                            // stops later prompts; any other answer, including null, closes the
                            // player.
                            if (o != null && (o.equals("true") || o.equals("allow"))) {
                                allow4GPlay = o != null && o.equals("allow");
                                // The resume steps match the start branch of togglePlayPause,
                                // except that the controls are not hidden.
                                if (!allow4GPlay) {
                                    videoView.start();
                                    pausedForNetwork = false;
                                    isCompleted = false;
                                    startProgressUpdate();
                                    if (!uiHandler.hasMessages(2)) {
                                        uiHandler.sendEmptyMessage(2);
                                    }
                                    updatePauseIcon("doPauseResume");
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        };
        // A registration failure is only printed, and networkReceiver stays non-null, so onDestroy
        // still tries to unregister it.
        try {
            IntentFilter mIntentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, mIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds every view used later; the handler, listeners and update methods assume this ran,
     * which happens only on the INPUT_URL path of onCreate.
     */
    private void initViews() {
        videoView = (VideoView) findViewById(R.id.videoview);
        loadingView = findViewById(R.id.video_loading_progress);
        titleBar = findViewById(R.id.video_titlebar);
        // Pushes the title bar below the status bar, which the full-screen flags otherwise let the
        // content cover.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = LiveHelper.getStatusBarHeight(this);
        titleBar.requestLayout();

        titleNameView = (TextView) findViewById(R.id.video_titlebar_name);
        titleNameView.setText(TextUtils.isEmpty(videoTitle) ? "" : videoTitle);

        findViewById(R.id.video_titlebar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayer();
            }
        });

        controlsView = findViewById(R.id.mediacontroller);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // The seek bar works in thousandths of the duration: progress 500 means halfway, and
        // secondary progress is the buffer percentage times 10.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        pauseButton = ((ImageView) findViewById(R.id.pause));
        timeView = ((TextView) findViewById(R.id.time));
        currentTimeView = ((TextView) findViewById(R.id.time_current));
        topTimeView = ((TextView) findViewById(R.id.top_time));
        topProgressLayout = findViewById(R.id.video_top_progress_layout);

        topCurrentTimeView = ((TextView) findViewById(R.id.top_time_current));
        topProgressIcon = (ImageView) findViewById(R.id.video_top_progress_icon);
        timeBuilder = new StringBuilder();
        timeFormater = new Formatter(timeBuilder, Locale.getDefault());

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is routed through doDelayClick, which BaseActivity provides, rather
                // than called directly.
                doDelayClick(new com.baidu.homework.base.ResultCallback() {
                    @Override
                    public void callback(Object o) {
                        togglePlayPause();
                    }
                });
            }
        });

        // Returns true for every touch on the control bar, so taps there do not reach the
        // container's gesture listener behind it.
        controlsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Must run after the intent extras are read in onCreate, since it checks srcType and
        // linkUrl.
        setupLinkButton();

        maskContainer = findViewById(R.id.mask_container);
    }

    /**
     * Called once the player has loaded; this is where duration becomes known, so the duration
     * labels, the gesture listener and the periodic updates all start here.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // After any seek, a paused player is restarted and the loading spinner hidden, so both
        // seek-bar and gesture seeks always resume playback.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (!videoView.isPlaying()) {
                    showLoading(false);
                    videoView.start();
                    LOG.d("VideoPlayActivity.onSeekComplete mVideo.start()");
                }
                updatePauseIcon("onSeekComplete");
            }
        });
        showLoading(false);
        // The gesture listener is attached only now, so swipes and taps do nothing until the
        // player is prepared.
        View frameLayout = findViewById(R.id.video_fl_container);
        frameLayout.setOnTouchListener(touchListener);

        showGuideIfNeeded();

        updatePauseIcon("onPrepared");
        // When a network pause is in effect, message 3 waits for the restored position to start
        // moving and then toggles playback off again.
        if (pausedForNetwork) {
            uiHandler.sendEmptyMessage(3);
        }
        // Cached so that seekForward, onPause and onDestroy can use the duration without asking
        // the player again.
        videoDuration = videoView.getDuration();
        timeView.setText(formatTime(videoDuration));
        topTimeView.setText(formatTime(videoView.getDuration()));

        // Any earlier hide request is replaced so that the controls disappear 5 seconds after
        // preparation.
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 5 * 1000);

        uiHandler.sendEmptyMessage(2);

        startProgressUpdate();
    }

    /**
     * Stops all handler work, including the progressUpdater runnable and any pending hide, then
     * resets the bar and both time labels to zero before logging completion.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LOG.d("VideoPlayActivity.onCompletion mp = [" + mediaPlayer + "]");
        uiHandler.removeCallbacksAndMessages(null);
        progressUpdateStopped = true;
        showLoading(false);
        isCompleted = true;
        updatePlayIcon("onCompletion");
        uiHandler.removeMessages(2);
        currentTimeView.setText("00:00");
        topCurrentTimeView.setText("00:00");
        seekBar.setProgress(0);
        FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_COMPLETE"
                        , "playType", statKey
                        , "url", videoUri.toString()
                        , "tid", tid
                        , "from", fromSource
                        , "isError", String.valueOf(hasError));
        // In calculator mode the caller receives result code 15 with the level id; autoExit
        // finishes the activity as well.
        if(isGameCalculator){
            setResult(RESULT_VIDEO_COMPLETE_CODE, buildResultIntent());
            finish();
        }
        if (autoExit) {
            finish();
        }
    }

    // 计算停留时间埋点
    private int startTimeSec = 0;
    private int stopTimeSec = 0;
    private String userType;
    /**
     * Logs only when autoExit is set; playingtime is the whole seconds between onStart and this
     * stop, for example 1000 to 1090 gives 90.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTimeSec = ((int) (System.currentTimeMillis() / 1000));
        int playingtime = stopTimeSec - startTimeSec;
        if (autoExit) {
            int gradeId = PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID);
            FragmentEventBus.onEvent("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME",
                    "playingtime", "" + playingtime,
                    "gradeid", "" + gradeId,
                    "userType", userType);

        }
    }

    /**
     * Saves where playback stopped so onResume and onDestroy can use it, pauses the player and
     * stops every scheduled UI update.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Fills in the duration if preparation never cached it, so the ratio in onDestroy can
            // still be computed.
            if (videoDuration <= 0) {
                videoDuration = videoView.getDuration();
            }

            int pos = videoView.getCurrentPosition();
            // Positions of 0 are ignored, so a player that was reset or never started does not
            // erase an earlier saved position.
            if (pos > 0) {
                savedPosition = pos;
            }
            videoView.pause();
            // 防止pause放了，progressUpdate还在运行。
            if (progressUpdater != null) {
                // Removes every message and callback, not just the progress runnable, so pending
                // hide, progress and re-pause work also stops.
                uiHandler.removeCallbacksAndMessages(null);
                progressUpdateStopped = true;
            }
        }

        // Sends the milliseconds since the last onResume; resumeTimeMillis starts at -1, so no
        // event is sent before the first resume.
        if (resumeTimeMillis > 0){
            FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_TIME",
                    "times", "" + (System.currentTimeMillis()-resumeTimeMillis),
                    "url", videoUri.toString(),
                    "from", fromSource);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 计算停留时间埋点
        startTimeSec = ((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * Seeks back to the saved position and restarts playback; on first launch this repeats the
     * seek and start already done in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarts the buffering watcher that onPause stopped, but only when there is a position
        // to return to.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            startProgressUpdate();
        }
        // Starting clears pausedForNetwork and isCompleted, so returning to the screen always
        // plays, even after completion or a network pause.
        if (!videoView.isPlaying()) {
            videoView.start();
            pausedForNetwork = false;
            isCompleted = false;
        }
        resumeTimeMillis = System.currentTimeMillis();
    }

    /**
     * Last known playback position in milliseconds; written by onPause and the saved state, read
     * on resume, by message 3 and in the analytics events.
     */
    int savedPosition;
    private View loadingView;
    private Uri videoUri;
    private View titleBar;
    private TextView titleNameView;
    private float screenWidth;
    private float screenHeight;
    private AudioManager audioManager;
    View controlsView;
    SeekBar seekBar;
    TextView timeView;
    TextView currentTimeView;
    TextView topTimeView;
    TextView topCurrentTimeView;
    ImageView pauseButton;
    StringBuilder timeBuilder;
    private Formatter timeFormater;
    /**
     * True while the user drags the seek bar; it stops updateProgress and the message 2 loop from
     * moving the thumb under the finger.
     */
    boolean isSeeking;
    int touchSlop;
    /**
     * Target of a gesture seek in milliseconds; seekForward and seekBackward move it and
     * commitSeek applies it to the player.
     */
    int seekPosition;
    /**
     * Set by onCompletion and cleared whenever playback starts again; while true, updateProgress
     * does nothing and message 2 does not repeat.
     */
    boolean isCompleted;
    /**
     * Set by the network pause and by every user pause in togglePlayPause, and cleared whenever
     * playback starts again.
     */
    boolean pausedForNetwork;
    /**
     * Stays 0 until the player reports a duration, which the buffering check and analytics treat
     * as unknown.
     */
    int videoDuration;
    boolean allow4GPlay;
    private View maskContainer;

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener does not
     * also run.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        showLoading(false);
        hasError = true;
        // Offers another app only if some installed activity accepts this URI as video/mp4; either
        // way, every dialog button ends this activity.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        DialogUtil dialog = new DialogUtil();
        if (intent.resolveActivity(getPackageManager()) != null) {
            dialog.showDialog(VideoPlayActivity.this, "播放失败", "取消", "尝试", new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    try {
                        startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        DialogUtil.showToast("系统播放器调起失败！");
                    }
                    finish();
                }
            }, "播放视频失败，是否尝试用您安装的其他播放器播放？", false, false, null);
        } else {
            dialog.showDialog(VideoPlayActivity.this, "播放失败", "我知道了", null, new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    finish();
                }
            }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null);
        }
        // Always reports the error as handled, including when called directly from the catch block
        // in onCreate.
        return true;
    }

    /**
     * Shows the gesture guide overlay once; the first touch on it removes it and stores the flag
     * so it does not appear again.
     */
    private void showGuideIfNeeded() {
        if (!PrefsHelper.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            final View view = View.inflate(this, R.layout.activity_video_play_guide, null);
            final FrameLayout container = (FrameLayout) findViewById(R.id.contrainer);
            container.addView(view);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    container.removeView(v);
                    PrefsHelper.setBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                    return true;
                }
            });
        }
    }

    /**
     * Gesture handling lives in a separate class given this activity; it is attached to the video
     * container only in onPrepared.
     */
    private View.OnTouchListener touchListener = new VideoPlayActivityTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // The position chosen by the drag, in milliseconds; kept across callbacks and reset to 0
        // after each seek.
        long newposition=0;
        // Starts from the current position, so releasing without moving seeks to where playback
        // already is; pending hide and progress messages are dropped so the bar is not redrawn
        // mid-drag.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
            newposition = videoView.getCurrentPosition();
            uiHandler.removeMessages(2);
            uiHandler.removeMessages(1);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            long duration = videoView.getDuration();

            LOG.d("VideoPlayActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress + "], fromuser = [" + fromuser + "]");
            // Progress is in thousandths: with a 200000 ms video, progress 250 gives 50000 ms.
            newposition = (duration * progress) / 1000L;
            // Dragging to the very end would land on the last frame, so it seeks 10 seconds back
            // instead: with 200000 ms that is 190000, and with a 5000 ms video the -5000 is
            // clamped to 0.
            if (newposition==duration){
                newposition=duration-10*1000;
                if (newposition<0){
                    newposition=0;
                }
            }
        }

        // Applies the dragged position, restarts playback and the refresh loops, and schedules the
        // controls to hide 5 seconds later.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LOG.d("VideoPlayActivity.onStopTrackingTouch isPlaying = [" + videoView.isPlaying() + "] ,newposition=" + newposition);
            isSeeking = false;
            videoView.seekTo((int) newposition);
            if (!videoView.isPlaying()){
                videoView.start();
            }
            if (currentTimeView != null){
                currentTimeView.setText(formatTime((int) newposition));
            }
            if (topCurrentTimeView != null){
                topCurrentTimeView.setText(formatTime((int) newposition));
            }
            // Cleared so a later tap that moves no thumb position starts again from the current
            // position in onStartTrackingTouch.
            newposition=0;
            updateProgress();
            updatePausePlayIcon("onStopTrackingTouch");
            uiHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            uiHandler.sendEmptyMessage(2);
            // Needed because a pause or completion stops the buffering watcher and only
            // startProgressUpdate restarts it.
            if (progressUpdateStopped){
                startProgressUpdate();
            }
        }
    };

    /**
     * Applies a gesture seek only when the duration is known and the top overlay is showing, so a
     * second call without a new gesture does nothing.
     */
    void commitSeek() {
        long duration = videoView.getDuration();
        LOG.d("VideoPlayActivity.seekTo duration=" + duration);
        if (duration > 0 && topProgressLayout.getVisibility() != View.GONE) {
            topProgressLayout.setVisibility(View.GONE);
            // Same end-of-video rule as the seek bar: a target exactly at the duration moves back
            // 10 seconds, clamped at 0.
            if (seekPosition == duration) {
                seekPosition -= 10 * 1000;
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
            }

            LOG.d("VideoPlayActivity.seekTo mCurrentPosition=" + seekPosition + ",isPlaying=" + videoView.isPlaying());
            videoView.seekTo(seekPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            seekTimeMillis = System.currentTimeMillis();
            // The long multiply keeps large positions from overflowing int: 3000000 ms times 1000
            // is past the int range, but the long result divided by the duration still fits.
            seekBar.setProgress((int) ((seekPosition * 1000L) / duration));
            currentTimeView.setText(formatTime(seekPosition));
            topCurrentTimeView.setText(formatTime(seekPosition));
            // Both pending hide and progress messages are dropped and none is scheduled again, so
            // the controls are left visible after a gesture seek.
            uiHandler.removeMessages(1);

            uiHandler.removeMessages(2);
            if (controlsView.getVisibility() == View.GONE) {
                controlsView.setVisibility(View.VISIBLE);
            }
            if (progressUpdateStopped){
                startProgressUpdate();
            }
        }
    }

    /**
     * Inflates a fresh layout each time and replaces the stored toast, so only the latest one can
     * be cancelled.
     */
    void showSeekToast(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.video_seekto_toast_layout, null);
        ((TextView) view.findViewById(R.id.textView)).setText(text);
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Written by commitSeek as the time of the last gesture seek.
     */
    long seekTimeMillis = 0L;
    /**
     * Guards the progressUpdater loop: once true, a run already queued returns at once and
     * schedules nothing; only startProgressUpdate sets it back to false.
     */
    boolean progressUpdateStopped = false;
    /**
     * Position seen by the previous progressUpdater run, compared with the current one to detect
     * stalled playback.
     */
    int lastPosition = 0;

    /**
     * Runs every 3 seconds while enabled and shows the spinner when playback appears stalled, for
     * example position 42000 on two runs in a row while the player reports playing.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (progressUpdateStopped) {
                return;
            }
            // A position of 0 while playing is not treated as stalled, so the spinner is not shown
            // merely because playback has not moved yet.
            int currentPosition = videoView.getCurrentPosition();
            // 进度未变化时视为缓冲中，显示加载
            if (currentPosition != 0 && lastPosition == currentPosition && videoView.isPlaying()) {
                showLoading(true);
            } else if (videoDuration == 0 && lastPosition == currentPosition && !videoView.isPlaying()) {

                // Also shows the spinner when the duration is still unknown and the player is
                // stopped without moving, which covers loading before preparation.
                showLoading(true);
            } else {
                showLoading(false);
            }

            lastPosition = currentPosition;

            // Checked again because the flag may change while this run is executing; otherwise a
            // stopped loop could reschedule itself.
            if (!progressUpdateStopped) {
                uiHandler.postDelayed(progressUpdater, 3 * 1000);
            }
        }
    };

    /**
     * Posting with no delay runs one check at once; calling this while a loop is already queued
     * adds a second chain of runs.
     */
    void startProgressUpdate() {
        progressUpdateStopped = false;
        uiHandler.postDelayed(progressUpdater, 0);
    }

    /**
     * Created on the main thread, so all UI updates here run on that thread; messages 1 to 3 are
     * posted from listeners, lifecycle methods and the handler itself.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 5 seconds after the controls appear or a seek ends, so idle controls fade
                // away.
                case 1:
                    // 隐藏播放控制栏
                    hideControls();
                    break;
                case 2:
                    // 更新进度条，播放中每秒刷新
                    updateProgress();
                    // Reschedules itself only while the controls are visible, playback runs, no
                    // drag is active and the video has not completed; any of these ending stops
                    // the loop until someone sends message 2 again.
                    if (!isSeeking && controlsView.getVisibility() == View.VISIBLE && videoView.isPlaying() && !isCompleted) {
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3:
                    // Message 3 polls every 20 ms until the position leaves savedPosition, meaning
                    // the restored seek has started playing. If the mobile network pause still holds,
                    // it then toggles play/pause so the player ends up paused again.
                    int currentPosition = videoView.getCurrentPosition();
                    // Compares with exact equality, so it keeps polling until the player reports a
                    // position different from savedPosition.
                    if (currentPosition == savedPosition){
                        sendEmptyMessageDelayed(3,20);
                    } else {
                        if (pausedForNetwork) {
                            togglePlayPause();
                        }
                        removeMessages(3);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only source type 6 with a non-empty link URL shows the link button; every click opens the
     * link and logs an event.
     */
    private void setupLinkButton() {
        if (srcType == 6 && !TextUtils.isEmpty(linkUrl)) {
            ImageView linkButton = (ImageView) findViewById(R.id.video_link_button);
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveHelper.openUrl(VideoPlayActivity.this, linkUrl);
                    FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    /**
     * Reports the final analytics, unregisters the network receiver and stops all handler work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer started in onCreate under the same key and gets the measured play time.
        long playTime = TimerUtil.getInstance().stop(this.toString());

        // The analysis event is sent only when the launch intent carried a stat key, which the
        // intent builders add only when it is non-empty.
        if (getIntent() != null && getIntent().hasExtra(INPUT_STAT_STRINGKEY)) {
            statKey = getIntent().getStringExtra(INPUT_STAT_STRINGKEY);
            if (videoDuration <= 0) {
                videoDuration = videoView.getDuration();
            }
            // The ratio is sent only when a duration is known; otherwise the event leaves out
            // playRatio, to avoid dividing by zero.
            float playRatio = 0;
            if (videoDuration > 0) {
                // Uses the position saved at the last pause, since onPause always runs before
                // onDestroy.
                playRatio = ((float)savedPosition / (float)videoDuration);
                // Rounds to two decimals: 60000 of 180000 ms gives 0.3333, which becomes 33 and
                // then 0.33.
                playRatio = Math.round(playRatio * 100) / (float)100;
                FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_ANALYSE",
                        "playType", statKey,
                        "url", videoUri.toString(),
                        "tid", tid,
                        "from", fromSource,
                        "isError", String.valueOf(hasError),
                        "pos", String.valueOf(savedPosition),
                        "playRatio", String.valueOf(playRatio),
                        "srcType", String.valueOf(srcType),
                        "duration", "" + playTime,
                        "type", "LIVE_REPLAY_ONLINE".equals(statKey)?"online":"download");
            } else {
                FragmentEventBus.onEvent("ANDROID_VIDEO_PLAY_ANALYSE",
                        "playType", statKey,
                        "url", videoUri.toString(),
                        "tid", tid,
                        "from", fromSource,
                        "isError", String.valueOf(hasError),
                        "pos", String.valueOf(savedPosition),
                        "srcType", String.valueOf(srcType),
                        "duration", "" + playTime,
                        "type", "LIVE_REPLAY_ONLINE".equals(statKey)?"online":"download");
            }
        }

        // Cleared after unregistering so it is not unregistered a second time.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        progressUpdateStopped = true;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same drawing as updateProgress but for a given position and duration; onCreate uses it to
     * show the restored position before the player can report anything.
     */
    private void updateProgressUi(int position, int duration) {
        if (position > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    // With duration 0 the thumb is left where it is, since the per-mille value
                    // cannot be computed.
                    seekBar.setProgress((int) ((position * 1000L) / duration));
                }
                // The buffer percentage (0 to 100) becomes the secondary progress on the 0 to 1000
                // scale.
                int percentage = videoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percentage * 10);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
            if (topCurrentTimeView != null) {
                topCurrentTimeView.setText(formatTime(position));
            }
        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentTimeView != null) {
                currentTimeView.setText("00:00");
            }
            if (topCurrentTimeView != null) {
                topCurrentTimeView.setText("00:00");
            }
        }
    }

    /**
     * Reads the position and duration from the player and redraws the bar and both time labels;
     * message 2 and the seek bar release call it.
     */
    void updateProgress() {
        // Skipped while dragging, so the thumb stays under the finger, and after completion, so
        // the zeroed bar from onCompletion is kept.
        if (videoView == null || isSeeking || isCompleted) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (position > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    // For example 30000 ms of 120000 ms gives progress 250, a quarter of the
                    // 1000-step bar.
                    seekBar.setProgress((int) ((position * 1000L) / duration));
                }
                int percentage = videoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percentage * 10);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
            if (topCurrentTimeView != null) {
                topCurrentTimeView.setText(formatTime(position));
            }
        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentTimeView != null) {
                currentTimeView.setText("00:00");
            }
            if (topCurrentTimeView != null) {
                topCurrentTimeView.setText("00:00");
            }
        }
    }

    /**
     * Does nothing if already visible, so repeated taps do not restart the progress loop or the
     * hide timer.
     */
    void showControls() {
        if (controlsView.getVisibility() == View.VISIBLE) {
            return;
        }
        maskContainer.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);

        // Starts the per-second refresh, which hideControls stops again.
        uiHandler.sendEmptyMessage(2);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        // Passes false to LiveHelper.setFullScreen while the controls show; hideControls passes
        // true.
        LiveHelper.setFullScreen(this, false);
    }

    /**
     * Does nothing if already hidden; otherwise hides the mask, title bar and controls together.
     */
    void hideControls() {
        if (controlsView.getVisibility() == View.GONE) {
            return;
        }
        maskContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);

        LiveHelper.setFullScreen(this, true);
        // Stops the per-second refresh, since message 2 only redraws views that are now gone.
        uiHandler.removeMessages(2);
    }

    void toggleControls() {
        if (controlsView.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Pausing stops the buffering watcher and sets pausedForNetwork, so after a later prepare
     * message 3 pauses again; resuming restarts every loop and hides the controls.
     */
    void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            progressUpdateStopped = true;
            pausedForNetwork = true;
            updatePlayIcon("doPauseResume");
        } else {
            videoView.start();
            hideControls();
            pausedForNetwork = false;
            isCompleted = false;
            startProgressUpdate();
            // Avoids a second message 2 chain, which would refresh progress more than once per
            // second.
            if (!uiHandler.hasMessages(2)) {
                uiHandler.sendEmptyMessage(2);
            }
            updatePauseIcon("doPauseResume");
        }
    }

    /**
     * Picks the icon from the player's real state; the two methods below set an icon without
     * asking the player.
     */
    void updatePausePlayIcon(String from) {
        if (pauseButton == null) return;
        if (videoView.isPlaying()) {
            LOG.d("VideoPlayActivity.updatePausePlay pause = [" + from + "]");
            pauseButton.setImageResource(R.drawable.video_pause_btn);
        } else {
            LOG.d("VideoPlayActivity.updatePausePlay play = [" + from + "]");
            pauseButton.setImageResource(R.drawable.video_play_btn);
        }
    }

    void updatePauseIcon(String from) {
        if (pauseButton == null) return;
        LOG.d("VideoPlayActivity.updatePause pause = [" + from + "]");
        pauseButton.setImageResource(R.drawable.video_pause_btn);
    }

    void updatePlayIcon(String from) {
        if (pauseButton == null) return;
        LOG.d("VideoPlayActivity.updateIconPlay play = [" + from + "]");
        pauseButton.setImageResource(R.drawable.video_play_btn);
    }

    /**
     * Drops the milliseconds before formatting, so 61999 ms is formatted as 61 seconds.
     */
    String formatTime(int millis) {
        return LiveHelper.formatDuration(millis / 1000);
    }

    /**
     * Lowers the music stream by one step per touchSlop pixels of distance, stopping at 0, and
     * lets the system show its volume UI.
     */
    void decreaseVolume(float distance) {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer steps: with a slop of 24 px, a 100 px drag gives 4 steps, and anything under 24
        // px gives none.
        int index = (int) (distance / touchSlop);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int newIndex = Math.max(streamVolume - index, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newIndex, AudioManager.FLAG_SHOW_UI);

    }

    /**
     * Raises the music stream by one step per touchSlop pixels, capped at the stream's maximum
     * volume.
     */
    void increaseVolume(float distance) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = (int) (distance / touchSlop);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int newIndex = Math.min(streamVolume + index, maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newIndex, AudioManager.FLAG_SHOW_UI);
    }

    private View topProgressLayout;
    private ImageView topProgressIcon;

    /**
     * Moves the gesture target back by up to a minute per full screen width swiped, stopping at 0,
     * and shows the target time in the top overlay; nothing is sought until commitSeek.
     */
    void seekBackward(float distance) {
        long duration = videoView.getDuration();

        if (duration > 0) {
            hideControls();
            // Maps swipe distance to time: on a 1080 px wide screen a 270 px swipe is 15000 ms.
            int timeDistance = (int) (distance / screenWidth * (60 * 1000));
            int newCPosition = Math.max(seekPosition - timeDistance, 0);
            if (toast != null) {
                toast.cancel();
            }
            topCurrentTimeView.setText(formatTime(newCPosition));

            // The spinner is hidden once when the overlay first appears, so it does not cover the
            // seek preview.
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                showLoading(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_back);
            seekPosition = newCPosition;
        }

    }

    /**
     * Moves the gesture target forward the same way, capped at the cached duration; if the
     * duration is still unknown it asks the player and does nothing while it remains 0 or less.
     */
    void seekForward(float distance) {
        if (videoDuration <= 0) {
            videoDuration = videoView.getDuration();
        }

        if (videoDuration > 0) {
            hideControls();
            if (toast != null) {
                toast.cancel();
            }
            if (topProgressLayout.getVisibility() != View.VISIBLE) {
                topProgressLayout.setVisibility(View.VISIBLE);
                showLoading(false);
            }
            topProgressIcon.setImageResource(R.drawable.video_icon_forward);
            int timeDistance = (int) (distance / screenWidth * (60 * 1000));
            // For example a target of 100000 ms plus a 15000 ms swipe on a 110000 ms video is
            // capped at 110000; commitSeek then moves that end position back 10 seconds.
            int newCPosition = Math.min(seekPosition + timeDistance, videoDuration);
            topCurrentTimeView.setText(formatTime(newCPosition));
            seekPosition = newCPosition;
        }
    }

    /**
     * Set on every resume and read in onPause to measure how long each visible period lasted.
     */
    long resumeTimeMillis = -1L;

    /**
     * Every loading indicator toggle in this class goes through this method.
     */
    synchronized void showLoading(boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Back goes through the same exit path as the title bar button, so calculator mode can confirm
     * or return a result first.
     */
    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    /**
     * Outside calculator mode it simply finishes; in calculator mode it confirms when more than 10
     * seconds remain, and otherwise finishes with a result code.
     */
    void exitPlayer(){
        if(isGameCalculator){
            // The left button closes with code 0 and the level id; the right button only dismisses
            // the dialog and playback continues.
            if(hasEnoughRemaining()){
                messageDialog.showDialog(this, "", getString(R.string.game_video_hint_dialog_cancel),
                        getString(R.string.game_video_hint_dialog_ok), new DialogUtil.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                setResult(RESULT_VIDEO_CLOSE_CODE, buildResultIntent());
                                finish();
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (null != messageDialog) {
                                    messageDialog.dismissDialog();
                                }
                            }
                        }, getString(R.string.game_video_hint_dialog_title));
            }else{
                // A duration of -1 gives code 0, any other gives 15, the same code onCompletion
                // uses.
                int closeCode = videoView.getDuration() != -1 ? RESULT_VIDEO_COMPLETE_CODE : RESULT_VIDEO_CLOSE_CODE;
                setResult(closeCode, buildResultIntent());
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Carries only the level id, so the caller can tell which level the video belongs to.
     */
    Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(INPUT_GAME_CALCULATOR_LEVEL_ID, gameLevelId);
        return intent;
    }


    /**
     * Tells whether more than 10 whole seconds are left; a duration of -1 counts as enough and a
     * duration of 0 as not enough.
     */
    private boolean hasEnoughRemaining(){
        int duration = videoView.getDuration();
        int currentPosition = videoView.getCurrentPosition();
        // Integer division drops the fraction: 60000 ms duration at 49500 ms gives 10, which is
        // not enough, while 49000 ms gives 11.
        int reaminSecond = ((duration - currentPosition) / 1000);

        return duration == -1 ? true : duration == 0 ? false : reaminSecond > 10;
    }

    /**
     * Returning false marks info events as not handled; no info code changes behavior here.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Result codes sent back in calculator mode: 0 when the user leaves early, 15 when the video
     * ends or little of it remains.
     */
    private static final int RESULT_VIDEO_CLOSE_CODE = 0;
    private static final int RESULT_VIDEO_COMPLETE_CODE = 15;
}
