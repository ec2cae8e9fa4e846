/*
 * Plays one video URL in a full-screen landscape page through StreamPlayer rendering into
 * SurfaceViewRenderer views. onCreate reads the intent extras and binds the views. onStart creates
 * a new player each time, starting from the position saved in onPause. onStop stops and releases
 * the player, and onDestroy logs the saved position and drops references. Player callbacks are
 * posted onto the UI thread. ProgressHandler runs a 1 s progress refresh loop and a 5 s auto-hide
 * of the controls. Seek-bar drags and gestures from PlaybackTouchListener both go through seekTo,
 * which converts milliseconds to the player's whole seconds. They share the duration, seeking and
 * pausedByUser fields.
 */
package com.baidu.homework.activity.live.video.selfvideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.video.PlayerStatusLayout;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.syronix.airclass.sale.R;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.streamplayer.StreamPlayer;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import org.webrtc.SurfaceViewRenderer;

/**
 * 自建视频播放页
 */

public class SelfVideoActivity extends ZybBaseActivity implements View.OnClickListener,LivePlayerCallback {
    private int blockId;
    private int tagId;
    /**
     * Set by pausePlayback and cleared by resumePlayback and seekTo. onLivePlay reads it to keep a
     * user pause in force when the player starts playing.
     */
    private boolean pausedByUser = false; // 用户是否主动暂停直播
    protected boolean mobileDataAllowed; // 是否允许移动网络播放
    protected boolean networkRequired; // 是否要联网
    private String inputFrom = "";
    private String inputLastFrom = "";
    protected int videoWidth;
    protected int videoHeight;
    /**
     * 页面上元素区
     */
    private ImageView quitButton;
    private TextView courseNameText;
    protected SurfaceViewRenderer videoView;
    private SurfaceViewRenderer surfaceRenderer;
    private PlayerStatusLayout statusLayout;
    private String inputTitle;
    private String inputType = "";

    /**
     * Keeps only a WeakReference to the activity, so queued messages do not hold it alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<SelfVideoActivity> activityRef;

        ProgressHandler(SelfVideoActivity activity) {
            activityRef = new WeakReference<SelfVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelfVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_VIDEO_PROGRESS:
                    // Removing pending copies first keeps a single refresh loop running even when
                    // several callers send this message.
                    removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
                    StreamPlayer player2 = activity.player;
                    if (player2 == null) {
                        break;
                    }
                    activity.updateProgress();
                    // The loop reschedules itself every 1000 ms only while the video plays and no
                    // seek-bar drag is in progress. A pause or a drag ends it, and whoever resumes
                    // must send the message again.
                    if (!activity.seeking && activity.isLivePlaying()) {
                        long updatePeriod = SELFVIDEO_DEF_UPDATE_PROGRESS_PERIOD;
                        sendEmptyMessageDelayed(MSG_UPDATE_VIDEO_PROGRESS, updatePeriod);
                    }
                    break;
                case MSG_HIDE_CONTROL_CONTAINER:
                    removeMessages(MSG_HIDE_CONTROL_CONTAINER);
                    // The auto-hide skips hiding while the user is dragging the seek bar.
                    if (!activity.seeking) {
                        activity.hideControls();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    protected static final int FADE_OUT = 1;
    protected static final int MSG_UPDATE_VIDEO_PROGRESS = 2;
    protected static final int SELFVIDEO_DEF_UPDATE_PROGRESS_PERIOD = 1000;
    public static final int PLAYER_STATUS_PLAYING = 0;
    public static final int PLAYER_STATUS_LOADING = 1;
    public static final int PLAYER_STATUS_PAUSE = 3;
    ProgressHandler handler = new ProgressHandler(this);
    /**
     * Shares the value 1 with FADE_OUT, which keeps it distinct from MSG_UPDATE_VIDEO_PROGRESS (2)
     * on the same handler.
     */
    private static final int MSG_HIDE_CONTROL_CONTAINER = FADE_OUT;
    private static final long SELFVIDEO_DEF_CONTROL_DISPLAY_TIME = 5000;
    /* 控制界面 */
    private View controlContainer;

    private static final String SELF_VIDEO_URL = "VIDEO_URL";
    private static final String SELF_INPUT_FROM = "INPUT_FROM";

    private static final String SELF_INPUT_TITLE = "INPUT_TITLE";
    private static final String SELF_BLOCK_ID = "BLOCK_ID";
    private static final String SELF_TAG_ID = "TAG_ID";

    private int startTimeSec = 0;
    private boolean firstPlay = true;
    private static final String SELF_INPUT_LASTFROM = "INPUT_LASTFROM";
    private static final String SELF_INPUT_TYPE = "INPUT_TYPE";

    /**
     * 播放器
     */
    StreamPlayer player;
    String videoUrl;

    /* 底部控制条 */
    ImageView playStatusButton; //播放/停止按钮
    View bottomControl;
    TextView totalTimeText; // 总时长
    TextView currentTimeText; // 当前时刻
    private PlaybackSeekView seekView; // seek view

    private PlaybackTouchListener touchListener; // 手势监听器
    private View touchProgressContainer; // 触摸进度容器
    TextView touchTotalTimeText; // 触摸进度总时长
    TextView touchCurrentTimeText; // 触摸进度当前时刻
    private ImageView touchProgressIcon; // 触摸进度Icon

    boolean seeking; //是否正在seek
    long duration;
    long savedPosition; //记录的当前播放进度

    private int playerState = PLAYER_STATUS_PLAYING;

    /**
     * When true, onPause saves position 0 and resumePlayback restarts the URL from 0 before
     * resuming. onLivePlay clears it.
     */
    private boolean needsRestart = false; // 是否需要从头重新播放
    private View videoViewContainer;

    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, SelfVideoActivity.class);
        intent.putExtra(SELF_VIDEO_URL, videoUrl);
        return intent;
    }

    /**
     * The selfUrl argument is stored under the INPUT_TYPE key. onDestroy compares that value when
     * deciding whether to log playback progress.
     */
    public static Intent createIntent(Context context,String src,String from, String selfUrl, String videoUrl, int tagId, int blockId, String title) {
        Intent intent = new Intent(context, SelfVideoActivity.class);
        intent.putExtra(SELF_INPUT_TYPE, selfUrl);
        intent.putExtra(SELF_INPUT_LASTFROM, src);
        intent.putExtra(SELF_INPUT_FROM, from);
        intent.putExtra(SELF_VIDEO_URL, videoUrl);
        intent.putExtra(SELF_TAG_ID, tagId);
        intent.putExtra(SELF_INPUT_TITLE, title);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        intent.putExtra(SELF_BLOCK_ID, blockId);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_play_video);
        setSwapBackEnabled(false);
        // Extras must be read before bindViews, because bindViews puts inputTitle into the course
        // name text.
        readIntentExtras();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setWindowFlags();

        bindViews();
        bindListeners();
    }

    private void readIntentExtras() {
        videoUrl = getIntent().getStringExtra(SELF_VIDEO_URL);
        inputFrom = getIntent().getStringExtra(SELF_INPUT_FROM);
        inputTitle = getIntent().getStringExtra(SELF_INPUT_TITLE);
        blockId = getIntent().getIntExtra(SELF_BLOCK_ID, 0);
        tagId = getIntent().getIntExtra(SELF_TAG_ID, 0);
        inputLastFrom = getIntent().getStringExtra(SELF_INPUT_LASTFROM);
        inputType = getIntent().getStringExtra(SELF_INPUT_TYPE);
        // Defaults to "" because onDestroy calls inputType.equals without a null check.
        if (inputType == null) {
            inputType = "";
        }
    }

    @Override protected void onStart() {
        super.onStart();
        //进入直播间的时刻
       startTimeSec = (int) (System.currentTimeMillis() / 1000);
       // A player is created on every start and released on every stop, so returning to the page
       // builds a fresh player.
       startPlay();
    }
    @Override protected void onPause() {
        super.onPause();
        if(null != player) {
            duration = getDurationMs();
            // Snapshots duration and position while the player still exists. onStop then releases
            // it, createPlayer restarts from savedPosition, and onDestroy logs it.
            savedPosition = needsRestart? 0 : getCurrentPositionMs();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        stopPlayer();
    }


    private void setWindowFlags() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void bindViews() {
        courseNameText = (TextView) findViewById(R.id.tv_playback_play_control_course_name);
        courseNameText.setText(inputTitle);
        videoView = (SurfaceViewRenderer) findViewById(R.id.ss_playback_video_view);
        videoView.EnableBorder();
        controlContainer = findViewById(R.id.ss_playback_play_control_container);

        playStatusButton = (ImageView) findViewById(R.id.ss_playback_play_control_status);
        playStatusButton.setImageResource(R.drawable.video_pause_btn_new);

        bottomControl = findViewById(R.id.ss_playback_play_control_bottom);
        // Consumes every touch on the bottom bar, so touches there are not handled anywhere else.
        bottomControl.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

        totalTimeText = (TextView) findViewById(R.id.ss_playback_play_control_total_time);

        currentTimeText = (TextView) findViewById(R.id.ss_playback_play_control_current_time);

        seekView = (PlaybackSeekView) findViewById(R.id.ss_playback_play_control_seek_view);
        seekView.setOnSeekListener(seekListener);



        touchProgressContainer = findViewById(R.id.ss_ll_playback_touch_progress_container);

        touchCurrentTimeText = (TextView) findViewById(R.id.ss_tv_playback_touch_progress_current_time);

        touchTotalTimeText = (TextView) findViewById(R.id.ss_tv_playback_touch_progress_total_time);

        touchProgressIcon = (ImageView) findViewById(R.id.ss_iv_playback_touch_progress_icon);

        // Gestures report back through seekCallback, which is declared further down as a field.
        touchListener = new PlaybackTouchListener(this, seekCallback);

        videoViewContainer = findViewById(R.id.ss_playback_video_view_container);
        videoViewContainer.setOnTouchListener(touchListener);


        statusLayout = (PlayerStatusLayout) findViewById(R.id.ss_playback_main_status);
        statusLayout.setBackGroundColor(getResources().getColor(android.R.color.black));
    }

    private void bindListeners() {
        quitButton = (ImageView) findViewById(R.id.ss_playback_play_control_quit);
        quitButton.setOnClickListener(this);

        playStatusButton.setOnClickListener(this);
    }

    // 手动seek操作
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        private long lastProgress = 0;
        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            // While true, the progress loop stops rescheduling and the auto-hide skips hiding, so
            // neither fights the drag.
            seeking = true;
        }

        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Tracks every change, including programmatic ones from updateProgress. The value is
            // in milliseconds because onLiveConnected sets the bar's max to the duration in ms.
            lastProgress = progress;
            if (fromUser && player != null) {
                long currentTime = progress;
                currentTimeText.setText(formatTime(currentTime));
            }
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            // The pending refresh is dropped so it cannot overwrite the bar with the old position.
            // The loop is restarted 1 s after the seek, because the drag ended it.
            handler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
            // 跳转到该进度点
            seekTo(lastProgress);
            // 手动更新UI数据
            updateTimeText(lastProgress);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_VIDEO_PROGRESS, SELFVIDEO_DEF_UPDATE_PROGRESS_PERIOD);

        }
    };
    @Override
    public void onClick(View view) {
        if(view.equals(quitButton)) {
            finish();
            return; //quit
        }
        if(view.equals(playStatusButton)) {
            if(isLivePlaying()) {
                pausePlayback();
            } else if(!mobileDataAllowed && NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()) {
                showMobileNetworkToast();
                resumePlayback();
            } else {
                resumePlayback();
            }
        }
    }


    private void showMobileNetworkToast() {
        DialogUtil.showToast("你正在使用移动网络播放");
    }

    void resumePlayback() {
        // Does nothing when a network is required but none is connected, and the button icon stays
        // on play.
        if(networkRequired && !NetworkUtils.isNetworkConnected()) {
            return;
        }
        if(player != null) {
            if(needsRestart) {
                player.startPlayback(videoUrl, 0);
            }
            player.resumePlayback();
            pausedByUser = false;

            // Restarts the progress loop at once and arms the 5 s auto-hide of the controls.
            handler.sendEmptyMessage(MSG_UPDATE_VIDEO_PROGRESS);

            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_CONTAINER, SELFVIDEO_DEF_CONTROL_DISPLAY_TIME);

            if(playStatusButton != null) {
                playStatusButton.setImageResource(R.drawable.video_pause_btn_new);
            }
        }
    }

    void pausePlayback() {
        if(player != null) {
            player.pausePlayback();
            pausedByUser = true;
            if(playStatusButton != null) {
                playStatusButton.setImageResource(R.drawable.video_play_btn_new);
            }

            // Stopping both loops leaves the controls on screen and the progress frozen while
            // paused.
            handler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROL_CONTAINER);
        }
    }

    LivePlayer.Options buildOptions(int start_time, boolean pause) {
        LivePlayer.Options options = new LivePlayer.Options();
        options.start_time = start_time;
        options.right_width = this.videoWidth;
        options.right_height = this.videoHeight;
        options.pause = pause ? 1 : 0;
        options.log_path = FileUtils.getDirectory(FileUtils.PathType.LOG).getAbsolutePath();
        return options;
    }

    protected StreamPlayer createPlayer() {
        videoView.setFullscreen(true);
        surfaceRenderer = new SurfaceViewRenderer(this);
        // savedPosition is in milliseconds and the player start time in whole seconds. For
        // example, 125400 ms becomes start_time 125.
        int time = (int) (savedPosition / 1000);
        return StreamPlayer.GetInstance(this,videoView, surfaceRenderer,
                buildOptions(time,false));
    }
    private void startPlay() {
        // A missing or empty URL closes the page straight away.
        if(TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        try {
            player = createPlayer();
            StreamPlayer.EnableLog();
            // The callback is registered before startPlayback so connection and play events reach
            // this activity.
            player.SetLivePlayerCallback(this);
            player.startPlayback(videoUrl,0);
        } catch (NoClassDefFoundError e) {
            DialogUtil.showToast("当前设备不支持播放，请更换手机设备");
            finish();
        } catch (Throwable thr) {
            thr.printStackTrace();
            finish();
        }
    }

    private void stopPlayer() {
        if(player != null) {
            player.stopLive();
            player.release();
            // Once player is null, the position, duration and isLivePlaying getters all return 0
            // or false.
            player = null;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (inputType.equals("TYPE_MAIN_VIDEO_BLOCK")) {
            // 统计视频播放进度
            WorkEventUtils.logEvent("N63_1_1", inputFrom, inputLastFrom, "", "N1", WorkEventUtils.KEY_POSITION, savedPosition+"", WorkEventUtils.KEY_TAG_ID, (tagId)+"");
        }
        releaseResources();
    }

    private void releaseResources() {
        player = null;
        videoView.release();
        videoView = null;

        // All pending progress and hide messages are removed before the handler reference is
        // dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        bottomControl.setOnTouchListener(null);
        bottomControl = null;

        // After release, the touch listener ignores new touches and its pending tap runnables call
        // nothing.
        touchListener.release();
        touchListener = null;

        seekCallback = null;

        videoViewContainer.setOnTouchListener(null);
        seekView.releaseViews();
        seekListener = null;

    }
    PlaybackTouchListener.PlaybackControl seekCallback =
            new PlaybackTouchListener.PlaybackControl() {
                @Override
                public long getPosition() {
                    // Read at every gesture down as the base for the accumulated seek target.
                    return getCurrentPositionMs();
                }

                @Override
                public long getDuration() {
                    return SelfVideoActivity.this.getDurationMs();
                }

                @Override
                public void onSeekForward(long progress) {
                    // 当前视频没有播放,不需要快进,快退

                    duration = getDurationMs();
                    if (duration <= 0) {
                        return;
                    }
                    // The controls are hidden and the separate touch overlay shows the target time
                    // during the drag.
                    hideControls();
                    touchCurrentTimeText.setText(formatTime(progress));
                    touchProgressContainer.setVisibility(View.VISIBLE);
                    touchProgressIcon.setImageResource(R.drawable.video_icon_forward_new);
                }

                @Override
                public void onSeekBackward(long progress) {
                    // 当前视频没有播放,不需要快进,快退
                    duration = getDurationMs();
                    if (duration <= 0) {
                        return;
                    }
                    hideControls();
                    touchCurrentTimeText.setText(formatTime(progress));
                    touchProgressContainer.setVisibility(View.VISIBLE);
                    touchProgressIcon.setImageResource(R.drawable.video_icon_back_new);
                }

                @Override
                public void onSeekEnd(long progress) {
                    // 当前视频没有播放,不需要快进,快退
                    if (duration <= 0) {
                        return;
                    }
                    touchProgressContainer.setVisibility(View.GONE);
                    // Stops the pending refresh so it cannot draw the old position over the seek
                    // target.
                    handler.removeMessages(MSG_UPDATE_VIDEO_PROGRESS);
                    // 跳转到该进度点
                    seekTo(progress);
                }

                @Override
                public void onSingleTap() {
                    toggleControls();
                }

                @Override
                public void onDoubleTap() {
                    showControls();
                    // Double tap shows the controls and then toggles play or pause through the
                    // same path as the button.
                    playStatusButton.performClick();

                }
            };

    /* PlayCallback implementation */

    @Override
    public void onLiveConnected(int param) {
        // Player callbacks post their view updates onto the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duration = getDurationMs();
                touchTotalTimeText.setText(formatTime(duration));
                totalTimeText.setText(formatTime(duration));
                // The seek bar's max is the duration in milliseconds, so every progress value on
                // the bar is in ms.
                seekView.setMax((int) duration);
            }
        });
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onScreenshot(int i, int i1, byte[] bytes) {

    }

    @Override
    public void onLiveDisconnect(int i) {

    }

    @Override
    public void onLiveConnectFailed(int i,int i1) {

    }


    @Override
    public void onLivePlay(int i, int videoWidth, int videoHeight) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needsRestart = false;
                // A user pause set before the player started playing is applied again here;
                // otherwise playback resumes and the progress loop starts.
                if(!pausedByUser) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                // The status layout is switched to hidden 200 ms later, posted through quitButton.
                quitButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayerStatus(SelfVideoActivity.PLAYER_STATUS_PLAYING);
                    }
                },200);
                if (firstPlay) {
                    firstPlay = false;
                }
            }
        });
    }

    @Override
    public void onLiveBuffering() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlayerStatus(SelfVideoActivity.PLAYER_STATUS_LOADING);
            }
        });
    }

    @Override
    public void onLiveCompleted() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves the display back to the start: seekTo(1) becomes player.seekTo(0) because
                // 1/1000 truncates to 0 seconds, and the times show "0:01". pausePlayback runs
                // last, so the page ends paused even though seekTo may have resumed.
                seekView.setProgress(1000);
                seekTo(1l);
                updateTimeText(1000);
                pausePlayback();
            }
        });
    }

    /**
     * Only PLAYING and LOADING change the status layout. Any other value is just stored, and
     * showControls reads that stored value.
     */
    protected void setPlayerStatus(int status) {
        // 播放器的加载状态统一在此处控制
        playerState = status;
        switch(status) {
            case PLAYER_STATUS_PLAYING:
                statusLayout.setStatus(PlayerStatusLayout.Status2.STATUS_HIDE);
                break;
            case PLAYER_STATUS_LOADING:
                statusLayout.setStatus(PlayerStatusLayout.Status2.STATUS_LOADING);
                break;
        }
    }

    void updateTimeText(long timeMsec) {
        currentTimeText.setText(formatTime(timeMsec));
        touchCurrentTimeText.setText(formatTime(timeMsec));
    }

    /* PlayerServer control */
    /**
     * 获取播放器总播放时长
     */
    int getDurationMs() {
        // The player reports whole seconds, and these getters multiply by 1000, so their ms values
        // are always multiples of 1000.
        return player != null ? player.getDuration()*1000 : 0;
    }

    public void seekTo(long timeMsec) {
        // Ignores targets at or past the cached duration, including any target while duration is
        // still 0. A target of 90500 ms seeks to second 90, and a seek also ends a user pause.
        if(player != null && timeMsec < duration) {
            // 播放器按秒跳转
            player.seekTo((int) (timeMsec / 1000));
            if(pausedByUser) {
                player.resumePlayback();
                pausedByUser = false;
            }
        }
    }

    /**
     * 获取播放器当前的播放时刻
     */
    int getCurrentPositionMs() {
        return player != null ? player.getCurrentPosition() * 1000 : 0;
    }

    boolean isLivePlaying() {
        return player != null ? player.isLivePlaying() : false;
    }

    /* VideoView control */
    void showControls() {
        // 主控制容器
        if (playerState == SelfVideoActivity.PLAYER_STATUS_PAUSE) {
            return;
        }
        controlContainer.setVisibility(View.VISIBLE);

        // 进度时间
        if(isLivePlaying()) {
            // The refresh loop is kicked only while playing, and the 5 s auto-hide is restarted on
            // every show.
            handler.sendEmptyMessage(MSG_UPDATE_VIDEO_PROGRESS);
        }

        /* 控制容器隐藏的逻辑 */
        handler.removeMessages(MSG_HIDE_CONTROL_CONTAINER);

        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_CONTAINER, SELFVIDEO_DEF_CONTROL_DISPLAY_TIME);

        // Leaves full-screen mode while the controls are visible, and hideControls turns it back
        // on.
        LiveHelper.setFullScreen(this,false);
    }

    void updateProgress() {
        long currentPosition = getCurrentPositionMs();
        // This local shadows the duration field and does not update it. Positions below 0 or past
        // the duration are skipped, so the bar never goes out of range.
        long duration = getDurationMs();

        if (duration <= 0 || currentPosition < 0 || currentPosition >duration ) {
            return;
        }
        seekView.setProgress((int) currentPosition);

        updateTimeText(currentPosition);
    }

    void hideControls() {
        // Returns early when the controls are already hidden, so full-screen is not set again.
        if (controlContainer.getVisibility() == View.GONE) {
            return;
        }
        controlContainer.setVisibility(View.GONE);

        LiveHelper.setFullScreen(this,true);
    }

    void toggleControls() {
        if(controlContainer.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Formats as minutes:seconds with no hour field. For example, 3725000 ms is 3725 s, which
     * shows as "62:05".
     */
    public static String formatTime(long timeMsec) {
        StringBuilder formatter = new StringBuilder();
        Formatter formatterShow = new Formatter(formatter, Locale.getDefault());
        long timeSec = timeMsec / 1000;
        long seconds = timeSec % 60;
        return formatterShow.format("%d:%02d",
                timeSec / 60, seconds).toString();
    }
}
