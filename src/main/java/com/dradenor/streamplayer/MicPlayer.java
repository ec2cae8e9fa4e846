/*
 * Runs a native real-time media session for one user in a room. The public methods queue native
 * calls on a shared scheduled executor, and the native side reports back through the inner event
 * class, which logs, converts and forwards events to a MicPlayerCallback. The native handle is
 * created asynchronously, so until that task runs the handle is 0 and the state reads Close.
 * Callers set the callback and renderers, call init, then startPlayer, and later releasePlayer.
 * Once the connected handler runs, a repeating task requests track stats, which become per-label
 * volumes and a stats log line.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaStream;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

public class MicPlayer {

    /**
     * 播放器状态
     */
    public enum MicPlayerState {
        // 初始状态，播放关闭
        MicPlayerStateClose,
        // 正在获取sdp并发起播放
        MicPlayerStateConnecting,
        // 已有网络连接，等待数据到达
        MicPlayerStateConnected,
        // 已有数据大包到达，正在播放
        MicPlayerStatePlaying,
    }
    /**
     * Used by the stats handler to send volume and stats strings to the native logger of this
     * instance.
     */
    void logMicAction(String action, String text) {
        nativeLogMicAction(nativeInstance, action, text);
    }

    private static final String TAG = "MicPlayer";
    private static final int CONNECT_CONFIRM_TIME = 10000;

    /**
     * Start timestamp in milliseconds, set by startPlayer and reset to 0 by init; the connected
     * handler subtracts it to report connection cost, so the cost is only meaningful after
     * startPlayer.
     */
    private long mConnectTime = 0;

    /**
     * Callback surface invoked from native code; the MicCallBackEvent instance is handed both to
     * nativeCreateMicPlayer and to the stats registration.
     */
    private interface MicEvent {
        void onJoinRoomSuccess(String id, String sdp);

        void onJoinRoomFailed(String reason);

        void onAnswerFailed(String roomId);

        void onLocalDescription(String sdp);

        void onIceConnected(String mRoom, String mUid);
        void onIceDisconnected(Constants.Stream stream);
        void onIceStateChange(int error, String mUid);

        void onStreamAdd(MediaStream stream, String label, String id);

        void onStreamRemove(String roomId, String id);

        void onIceConnectionFailed(String roomId);

        void onPeerConnectionError(int error, String desc);
        void onAudioStatitcs(StatsReport[] report);

        void onScreenshot(int width, int height, byte[] bytes);
    }

    /**
     * mPlayer is the outer player passed in at construction, so mPlayer.mCallback and mCallback
     * are the same reference. Every handler dereferences mCallback without a check, so SetCallback
     * must run before native events arrive.
     */
    private class MicCallBackEvent implements MicEvent
    {
        private MicPlayer mPlayer = null;
        /**
         * Receives every report passed to onAudioStatitcs and renders the stats string logged
         * after each batch.
         */
        private RTCStatsBuilder statusBuild = new RTCStatsBuilder();

        public MicCallBackEvent(MicPlayer play)
        {
            mPlayer = play;
        }

        public void onJoinRoomSuccess(String id, String sdp) {
            Util.log(TAG, "Room["+mRoomId+"] join success, get sdp "+ id+":"+sdp);
            Util.log(TAG, "--------------->onJoinSuccess");
            mPlayer.mCallback.onMicTrace(20014, "");
            Util.log(TAG, "Room["+mRoomId+"] Mic client["+mUid+"] create");
        }

        public void onJoinRoomFailed(String reason) {
            Util.log(TAG, "--------------->onJoinRoomFailed");
            mCallback.onMicFailed(20013,
                    "join room["+mRoomId+"] failed: "+ reason, GetState());
        }

        public void onAnswerFailed(String roomId) {
            Util.log(TAG, "--------------->onAnswerFailed");
            mCallback.onMicFailed(20015,
                    "send answer sdp failed with stream : "+ roomId, GetState());
        }

        public void onLocalDescription(String sdp) {
            Util.log(TAG, "--------------->onLocalDescription");
            mPlayer.mCallback.onMicTrace(20006, mUid+"_"+mRoomId+"_"+sdp);
            Util.log(TAG, "Room["+mRoomId+"] answer sdp ready");
        }

        public void onIceConnected(String mRoom, String mUid) {
            Util.log(TAG, "--------------->onIceConnected");
            // Skips while the native state is Connected, so a repeated notification in that state
            // neither reschedules the stats task nor fires onMicConnected again.
            if (GetState() != MicPlayerState.MicPlayerStateConnected)
            {
                // Elapsed time since startPlayer; for example, a start at 1000 and a connection at
                // 3500 give 2500 ms.
                final int cost = (int) (System.currentTimeMillis() - mConnectTime);
                Util.log(TAG, "Room["+mRoomId+"] Mic communication success, cost: "+cost+"ms");
                // Re-registers the stats callback every 1000 ms from the moment of connecting. A
                // previous task is cancelled before a new one is scheduled; it only skips the
                // native call once the state reads Close.
                if (statsTask != null) {
                    statsTask.cancel(false);
                }
                statsTask = executor.scheduleWithFixedDelay(new Runnable() {
                    public void run() {
                        if (MicPlayer.this.GetState() != MicPlayerState.MicPlayerStateClose) {
                            MicPlayer.nativeMicSetTrackStatsCallBack(MicPlayer.this.nativeInstance, mPlayer.callbackEvent);
                        }
                    }
                }, 0, 1000, TimeUnit.MILLISECONDS);

                mPlayer.mCallback.onMicConnected(mRoom, mUid);
            }


        }

        public void onIceDisconnected(Constants.Stream stream) {
        }

        public void onIceStateChange(int error, String mUid) {
            mPlayer.mCallback.onMicTrace(20012, error+":"+ MicPlayer.this.mUid+"_"+mRoomId+"_"+mUid);
            // Native state codes are routed by value: 4 goes to the failure handler with the peer
            // uid, and 2 goes to the connected handler with the outer room and uid. Other codes
            // are only traced.
            if (error == 4)
            {
                onIceConnectionFailed(mUid);
            }
            else if (error == 2)
            {
                onIceConnected(mRoomId, MicPlayer.this.mUid);
            }
        }

        public void onIceConnectionFailed(String roomId) {
            Util.log(TAG, "--------------->onIceConnectionFailed");
            Util.log(TAG, "Room["+mRoomId+"] Mic Client["+roomId+"] connection failed, now disconnect this client");
            mPlayer.mCallback.onMicFailed(20019, "ice connection failed in room["
                    +mRoomId+"] stream["+roomId+"]", GetState());
        }

        public void onPeerConnectionError(int error, String desc) {
            Log.e(TAG, "error: " + desc);
            Util.log(TAG, "--------------->onPeerConnectionError");
            mPlayer.mCallback.onMicFailed(error, "error: " + desc, GetState());
        }

        /**
         * Attaches the first video track of a new stream to a fresh renderer built from the stored
         * surfaces and sub-view size. Audio-only streams and a repeat of the current label are
         * ignored, as are all streams once the state reads Close.
         */
        @Override
        public void onStreamAdd(MediaStream stream, String label, String id) {
            Util.log(TAG, "on new stream add : " + id);
            Util.log(TAG, "--------------->onStreamAdd");
            if(MicPlayer.this.GetState() == MicPlayerState.MicPlayerStateClose) {
                return;
            }

            // currentLabel starts empty and is cleared by releasePlayer, so after a release the
            // same stream id attaches again.
            if(stream.videoTracks.size() > 0  && currentLabel.equals(id) == false) {
                currentLabel = id;
                // WebRTC's removeRenderer also disposes the old renderer.
                if (remoteVideoTrack != null && remoteRenderContainer != null) {
                    remoteVideoTrack.removeRenderer(remoteRenderContainer);
                }
                remoteVideoTrack = stream.videoTracks.get(0);
                remoteRenderContainer = new VideoRenderer(mRemoteRenderer
                        , mRemoteRendererSub, subViewWidth, subViewHeight);
                remoteVideoTrack.addRenderer(remoteRenderContainer);
                // onUpdateSuccess fires only when the native state is Playing at the moment the
                // new track is attached.
                if (MicPlayer.this.GetState() == MicPlayerState.MicPlayerStatePlaying) {

                    Util.log(TAG, "on new stream add update success ");
                    MicPlayer.this.mCallback.onUpdateSuccess();
                }
            }
        }

        public void onStreamRemove(String roomId, String id) {
            Util.log(TAG, "on remove stream: " + id);
            mPlayer.mCallback.onMicDisconnected(roomId, id);
        }

        /**
         * Each report feeds the stats builder. In ssrc reports, audio level values become volumes
         * keyed by report label, and the whole map is delivered once per batch, even when it is
         * empty.
         */
        public void onAudioStatitcs(StatsReport[] report) {
            HashMap<String, String> volumes = new HashMap<String, String>();
            for (int i = 0; i < report.length; i++) {

                StatsReport tmpReport = report[i];
                statusBuild.parseStatsReport(tmpReport);
                if (tmpReport.type.equals("ssrc"))
                {
                    for (int k = 0; k < tmpReport.values.length; k++) {
                        StatsReport.Value value = tmpReport.values[k];
                        if (value.name.equals("audioOutputLevel") || value.name.equals("audioInputLevel"))
                        {
                            // Divides the raw level by 300 and caps the result at 100: 15000 gives
                            // 50, while 33000 gives 110 and is clamped to 100. Integer.valueOf
                            // throws NumberFormatException on non-numeric text, which ends the
                            // batch.
                            int tmpVolume = Integer.valueOf(value.value) / 300;
                            if (tmpVolume > 100) tmpVolume = 100;
                            // If a report carries both level names, the one later in its values
                            // array wins for that label.
                            volumes.put(tmpReport.label, String.valueOf(tmpVolume));
                            // Only the input level is also sent to the native log.
                            if (value.name.equals("audioInputLevel")) {
                                MicPlayer.this.logMicAction("mic_volume", "[volume=" + tmpVolume + "]");
                            }
                        }
                    }
                }
            }

            // Logged once per batch, after all reports have been parsed.
            MicPlayer.this.logMicAction("mic_stats", "[stats=" + statusBuild.logStatsString() + "]");

            mPlayer.mCallback.onMicVolumes(volumes);
        }

        @Override
        public void onScreenshot(int w, int h, byte[] bytes) {
            mPlayer.mCallback.onScreenshot(w, h, bytes);
        }
    }

    private String mUid; //学生uid
    private String mRoomId; //房间号
    private String courseId;
    private String extraData;
    private String mHttpUrl; //获取sdp接口
    private String mTeacherUid; //老师id
    MicPlayerCallback mCallback;

    // new rtc lib
    SurfaceViewRenderer mRemoteRenderer;
    SurfaceViewRenderer mRemoteRendererSub;
    EglBase rootEglBase;


    VideoTrack localVideoTrack;
    VideoTrack remoteVideoTrack;
    VideoRenderer remoteRenderContainer;

    /**
     * Sub-view size passed to each VideoRenderer built in onStreamAdd; it stays zero until
     * SetRenderers supplies it.
     */
    int subViewWidth;
    int subViewHeight;

    private int subscribeCount = 0; //订阅次数
    /**
     * Label of the stream whose video track is attached; onStreamAdd compares against it to avoid
     * re-attaching the same stream.
     */
    private String currentLabel = "";

    /**
     * Set synchronously by releasePlayer so GetState reports Close at once, before the queued
     * native close has run; startPlayer clears it.
     */
    private boolean stopInThreadPool = false;

    MicCallBackEvent callbackEvent = null;
    ScheduledExecutorService executor = null;
    /**
     * Handle of the repeating stats request, kept so that the next connection cancels the previous
     * schedule.
     */
    private ScheduledFuture<?> statsTask = null;
    Context mContext = null;

    /**
     * Written on the executor thread by the constructor's task and 0 before that; each native call
     * passes the value as read when its task runs.
     */
    long nativeInstance;

    /**
     * Only stores references and queues native creation; the executor is shared with the caller
     * and is not shut down anywhere in this class.
     */
    public MicPlayer(Context context, ScheduledExecutorService pool, final String directory) {
        subViewWidth = 0;
        subViewHeight = 0;

        mContext = context;
        executor = pool;
        // Built before the creation task is queued, because nativeCreateMicPlayer receives it as
        // its callback.
        callbackEvent = new MicCallBackEvent(this);

        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeInstance = MicPlayer.nativeCreateMicPlayer(callbackEvent, directory);
                Logging.d(TAG, "navite instance: " + nativeInstance);
            }
        });
    }

    public void enableMicLog(boolean isEnable) {
    }

    /**
     * Must be called before a stream arrives, since onStreamAdd builds its renderer from these
     * surfaces and sizes.
     */
    public void SetRenderers(SurfaceViewRenderer remoteRenderer, SurfaceViewRenderer rendererSub, int w, int h)
    {
        mRemoteRenderer = remoteRenderer;
        mRemoteRendererSub = rendererSub;
        subViewWidth = w;
        subViewHeight = h;
    }

    public void SetCallback(MicPlayerCallback callback)
    {
        mCallback = callback;
    }

    /**
     * 初始化SDK
     * @param uid 学生UID
     * @param roomId 房间号
     * @param httpUrl 获取SDP接口
     * @return 总是true
     */
    public boolean init(String uid, final String teacherUid, final String roomId, final String httpUrl, ScheduledExecutorService pool, String lessonId, String teamId)
    {
        // The tasks queued by startPlayer and releasePlayer read these identifiers later, so init
        // must be called before startPlayer.
        mUid = uid;
        mTeacherUid = teacherUid;
        mRoomId = roomId;
        mHttpUrl = httpUrl;

        mConnectTime = 0;
        subscribeCount = 0;
        extraData = teamId;
        courseId = lessonId;

        Util.log(TAG, "rtc player init with uid: "+uid+" roomId: "+roomId+" teacherUid: "+teacherUid);

        // mHttpUrl is read when the task runs, not when it is queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MicPlayer.nativeMicSetHttpHost(nativeInstance, mHttpUrl);
            }
        });

        return true;
    }

    public void SetEglBase(EglBase eglBase)
    {
        rootEglBase = eglBase;
    }

    /**
     * 检查播放器是否未启动
     * @return 播放器处于关闭状态时为true
     */
    public boolean notStart()
    {
        return GetState() == MicPlayerState.MicPlayerStateClose;
    }

    /**
     * 启动播放器, 结果通过MicPlayerCallback回调
     */
    public void startPlayer()
    {
        Util.log(TAG, "mic player start");
        mConnectTime = System.currentTimeMillis();
        // Clears the release flag so GetState again reflects the native status.
        stopInThreadPool = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MicPlayer.nativeMicStartMic(nativeInstance, mUid, mRoomId, courseId, extraData);
            }
        });
    }

    /**
     * 关闭播放器并离开房间。
     */
    public void releasePlayer()
    {
        currentLabel = "";
        Util.log(TAG, "room["+mRoomId+"] release player");
        stopInThreadPool = true;
        // With no executor nothing is queued, but currentLabel and the stop flag are already
        // reset, so the player still reads Close.
        if (executor == null)
        {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The session is closed before leaving the room; the uid is passed as both client
                // id and user id.
                MicPlayer.nativeMicClose(nativeInstance);
                MicPlayer.nativeMicLeaveRoom(nativeInstance, mUid, mRoomId, mUid);
                subscribeCount = 0;
            }
        });
    }

    /**
     * Hands the SDP JSON string to native code on the executor, unchanged.
     */
    public void updateSdp(final String sdpObj)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Util.log(TAG, "-------------> update sdp");
                MicPlayer.nativeMicUpdateSdp(nativeInstance, sdpObj);
            }
        });
    }

    public void muteMic(boolean isMute)
    {
        // Mute applies only while Playing and runs on the caller's thread; in any other state the
        // request is dropped, not queued.
        if (GetState() == MicPlayerState.MicPlayerStatePlaying) {
            nativeMicSetMute(nativeInstance, isMute);
        }
    }

    public void TakeScreenshot()
    {
        if (executor == null) {
            return;
        }

        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the renderer's native pointer for the size and pixel reads. The callback
                // fires only when both dimensions are positive, and the bytes are fetched in a
                // separate call after the size.
                if (remoteRenderContainer != null) {
                    int width  = nativeGetRenderWidth(remoteRenderContainer.nativeVideoRenderer);
                    int height = nativeGetRenderHeight(remoteRenderContainer.nativeVideoRenderer);

                    Logging.d(TAG, "get image width["+width+"] height["+height+"]");

                    if (width > 0 && height > 0)
                    {
                        byte[] bytes = nativeGetRenderBytes(remoteRenderContainer.nativeVideoRenderer);
                        if (mCallback != null) {
                            mCallback.onScreenshot(width, height, bytes);
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取播放器状态
     * @return MicPlayerState 播放器状态
     */
    public MicPlayerState GetState() {
        // A handle of 0 means the creation task has not yet run on the executor.
        if(nativeInstance == 0) {
            return MicPlayerState.MicPlayerStateClose;
        }

        if (stopInThreadPool)
        {
            return MicPlayerState.MicPlayerStateClose;
        }

        int status = nativeGetMicStatus(nativeInstance);
        // The native status indexes the enum in declaration order: 0 Close, 1 Connecting, 2
        // Connected, 3 Playing. Any other value throws ArrayIndexOutOfBoundsException.
        return MicPlayerState.values()[status];
    }

    private static native long nativeCreateMicPlayer(MicEvent callback, String directory);

    private static native void nativeMicSetHttpHost(long nativeInstance, String httpUrl);

    private static native void nativeMicStartMic(long nativeUaInstance, String uid, String roomId, String lessonId, String teamId);

    private static native void nativeMicUpdateSdp(long nativeUaInstance, String sdpJson);

    private static native void nativeMicSetMute(long nativeInstance, boolean isMute);

    private static native void nativeMicAnswer(long nativeInstance, String clientId, String sdpValue, String pubClientId, String uid);

    private static native void nativeMicClose(long nativeInstance);

    private static native void nativeMicLeaveRoom(long nativeInstance, String clientId, String roomId, String uid);

    private static native void nativeMicSetTrackStatsCallBack(long nativeInstance, MicEvent event);

    private static native int           nativeGetMicStatus(long nativeUaInstance);

    private static native void	        nativeLogMicAction(long nativeInstance, String action, String extra);

    private static native byte[]		    nativeGetRenderBytes(long nativeUaInstance);

    private static native int 	        nativeGetRenderWidth(long nativeUaInstance);

    private static native int 	        nativeGetRenderHeight(long nativeUaInstance);
}
