/*
 * Wraps a live-stream player and a mic player behind one process-wide instance, together with two
 * SurfaceViewRenderers and one EGL context for each renderer. GetInstance builds the instance on
 * its first call and then rebinds renderers on every call. Both players share one single-thread
 * scheduled executor, so their scheduled tasks run one at a time. Most public calls forward to the
 * live player or the mic player. GetPlayerState merges their states, with live states taking
 * priority, into one enum whose declaration order several checks rely on. release tears down the
 * live player, the renderers and the EGL contexts.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class StreamPlayer {

  private static final String TAG = "StreamPlayer";
  /**
   * Holds the one shared player; it is created by the first GetInstance call and never cleared in
   * this class.
   */
  private static StreamPlayer playerInstance = null;

  private LivePlayer mLivePlayer;
  private MicPlayer mMicPlayer;
  private AudioRecordTest mRecordTest;

  private String rtmpUrl;
  private String httpUrl = HTTP_HOST;
  private static final String HTTP_HOST = "http://www.player-host.example";
  private Context mContext;

  /**
   * Each renderer gets its own EGL base. Only the left one is also handed to the mic player.
   */
  private EglBase rootEglBase = null;
  private EglBase rootEglBase_r = null;
  /**
   * This executor is created once per instance and passed to the live player, the mic player and
   * each mic init call.
   */
  private ScheduledExecutorService executor= Executors.newSingleThreadScheduledExecutor();
  private SurfaceViewRenderer mRenderer = null;
  private SurfaceViewRenderer mRenderer_r = null;

  /**
   * Returns the shared player, creating it on first use, and binds the given renderers to it.
   */
  static public StreamPlayer GetInstance(Context context,
      SurfaceViewRenderer renderer, SurfaceViewRenderer renderer_right, LivePlayer.Options options) {
    // Only the first call's context and options construct the players. On later calls the options
    // only reach UpdateRenderers.
    if (playerInstance==null){
      playerInstance = new StreamPlayer(context, options);
    }
    playerInstance.UpdateRenderers(renderer, renderer_right, options);
    return playerInstance;
  }

  private LivePlayerCallback mLiveCallback;
  private MicPlayerCallback mMicCallback;

  /**
   * Declaration order is relied on: getCurrentMediaTimeStamp and pausePlayback compare ordinals.
   * Close=0, LiveConnecting=1, LivePlaying=2, LiveBuffing=3, Pause=4, and the mic states are 5 to
   * 7. Reordering these constants changes which states those methods accept.
   */
  public enum StreamPlayerState {
    StreamPlayerStateClose,
    StreamPlayerStateLiveConnecting,
    StreamPlayerStateLivePlaying,
    StreamPlayerStateLiveBuffing,
    StreamPlayerStatePause,
    StreamPlayerStateMicConnecting,
    StreamPlayerStateMicConnected,
    StreamPlayerStateMicPlaying,
  }

  /**
   * Mic trace codes sit in the 20000 range. updateSdp uses TRACE_CODE_MIC_APP_STOP when it reports
   * a failure.
   */
  public static final int TRACE_CODE_MIC_RECEIVE_OFFER          = 20000;
  public static final int TRACE_CODE_MIC_FORBIDDEN              = 20001;
  public static final int TRACE_CODE_MIC_APPLY_SEND_FAIL        = 20002;
  public static final int TRACE_CODE_MIC_HANDSOFF               = 20003;
  public static final int TRACE_CODE_MIC_START                  = 20004;
  public static final int TRACE_CODE_MIC_FACTORY_CREATED        = 20005;
  public static final int TRACE_CODE_MIC_LOCAL_SDP              = 20006;
  public static final int TRACE_CODE_MIC_REMOTE_SDP             = 20008;
  public static final int TRACE_CODE_MIC_PUBLISH_FAILED         = 20010;
  public static final int TRACE_CODE_MIC_ICE_STATE              = 20012;
  public static final int TRACE_CODE_MIC_JOIN_ROOM_FAILED       = 20013;
  public static final int TRACE_CODE_MIC_JOIN_ROOM_SUC          = 20014;
  public static final int TRACE_CODE_MIC_ANSWER_FAILED          = 20015;
  public static final int TRACE_CODE_MIC_PERMISSION_ERROR       = 20016;
  public static final int TRACE_CODE_MIC_NO_SUBSCRIBER          = 20017;
  public static final int TRACE_CODE_MIC_ICE_DISCONNECT         = 20018;
  public static final int TRACE_CODE_MIC_ICE_FAILED             = 20019;
  public static final int TRACE_CODE_MIC_INIT_FACTORY_FAILED    = 20020;
  public static final int TRACE_CODE_MIC_ALL_SUC                = 20021;
  public static final int TRACE_CODE_MIC_PEERCONNECTION_ERROR   = 20022;
  public static final int TRACE_CODE_MIC_APP_STOP               = 20023;
  public static final int TRACE_CODE_MIC_AUDIO_STATS            = 20024;
  public static final int TRACE_CODE_MIC_SET_SDP_ERROR          = 20025;
  public static final int TRACE_CODE_MIC_OWN_AUDIO_MUTE_SUCCES  = 20026;
  public static final int TRACE_CODE_MIC_OWN_AUDIO_MUTE_FAILURE = 20027;
  public static final int TRACE_CODE_MIC_REMOTE_AUDIO_MUTE_SUCCESS = 20028;
  public static final int TRACE_CODE_MIC_REMOTE_AUDIO_MUTE_FAILURE = 20029;
  public static final int TRACE_CODE_MIC_CONNECT_TIME           = 20030;
  public static final int TRACE_CODE_MIC_SEND_PACKET_RATE       = 20031;
  public static final int TRACE_CODE_MIC_INPUT_OUTPUT_VOLUMN    = 20032;
  public static final int TRACE_CODE_MIC_STUDENT_DENT           = 20033;
  public static final int TRACE_CODE_MIC_CREATE_SDP_ERROR       = 20034;
  public static final int TRACE_CODE_MIC_CREATE_FACTORY_ERROR   = 20035;
  public static final int TRACE_CODE_MIC_CREATE_PEER_ERROR      = 20036;

  /**
   * Live trace codes sit in the 10000 range.
   */
  public static final int TRACE_LIVE_LIVEPALYER_NOT_INIT  = 10000;
  public static final int TRACE_LIVE_CONNECTED_FAILED     = 10001;
  public static final int TRACE_LIVE_CAN_NOT_FIND_URL     = 10002;
  public static final int TRACE_LIVE_VIDEO_CODEC_ERR      = 10003;
  public static final int TRACE_LIVE_AUDIO_CODEC_ERR      = 10004;
  public static final int TRACE_LIVE_OPEN_STREAM_FAILED   = 10005;
  public static final int TRACE_LIVE_Audio_CODEC_ERR      = 10006;
  public static final int TRACE_LIVE_DISCONNECTED_EOF     = 10007;
  public static final int TRACE_LIVE_DISCONNECTED_NOT_READY = 10008;

  private StreamPlayer(Context ctx, LivePlayer.Options option) {
    mContext = ctx;
    // The native side is given the application context before any player is built.
    LivePlayer.nativeCreateJVM(mContext.getApplicationContext());

    // A null options argument falls back to defaults, and its log_path is what the mic player
    // receives.
    if (option == null) {
      option = new LivePlayer.Options();
    }

    // Every player is built with the application context rather than the caller's context, so none
    // of them holds on to an activity.
    this.mLivePlayer = new LivePlayer(
        mContext.getApplicationContext(),
        executor,
        option
    );

    this.mMicPlayer = new MicPlayer(mContext.getApplicationContext(), executor, option.log_path);

    this.mRecordTest = new AudioRecordTest(mContext.getApplicationContext());
  }

  /**
   * Both renderer arguments are dereferenced, so neither may be null.
   */
  private void UpdateRenderers(SurfaceViewRenderer renderer,
      SurfaceViewRenderer renderer_right, LivePlayer.Options options) {
    if (rootEglBase == null) {
      rootEglBase = EglBase.create();
    }
    // A renderer is initialised only when it differs from the stored one, so passing the same
    // renderer again skips init. After release clears mRenderer, the next call initialises it
    // again.
    if (renderer != mRenderer) {
      renderer.init(rootEglBase.getEglBaseContext(), null);
    }
    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    renderer.setMirror(false);
    mRenderer = renderer;

    if (rootEglBase_r == null) {
      rootEglBase_r = EglBase.create();
    }
    if (renderer_right != mRenderer_r) {
      renderer_right.init(rootEglBase_r.getEglBaseContext(), null);
    }
    // The right renderer fills its view and may crop, while the left one fits the whole frame
    // inside its view.
    renderer_right.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
    renderer_right.setFullscreen(false);
    renderer_right.setMirror(false);
    mRenderer_r = renderer_right;

    // Default options are substituted before right_width and right_height are read for the mic
    // player.
    if (options == null) {
      options = new LivePlayer.Options();
    }
    this.mLivePlayer.SetRenderers(renderer, renderer_right, options);

    this.mMicPlayer.SetRenderers(renderer, renderer_right, options.right_width, options.right_height);
    this.mMicPlayer.SetEglBase(rootEglBase);
  }

  public StreamPlayerState GetPlayerState() {
    LivePlayer.LivePlayerState liveState = mLivePlayer.GetState();
    MicPlayer.MicPlayerState micState = mMicPlayer.GetState();

    // Live states win. The mic state is consulted only when the live player is closed or in a
    // state not listed here. For example, live Playing plus mic Playing reports LivePlaying.
    switch (liveState) {
      case LivePlayerStatePlaying:
        return StreamPlayerState.StreamPlayerStateLivePlaying;
      case LivePlayerStateBuffering:
        return StreamPlayerState.StreamPlayerStateLiveBuffing;
      case LivePlayerStateConnecting:
        return StreamPlayerState.StreamPlayerStateLiveConnecting;
      case LivePlayerStatePause:
        return StreamPlayerState.StreamPlayerStatePause;
      default:
        break;
    }

    switch (micState) {
      case MicPlayerStateConnecting:
        return StreamPlayerState.StreamPlayerStateMicConnecting;
      case MicPlayerStateConnected:
        return StreamPlayerState.StreamPlayerStateMicConnected;
      case MicPlayerStatePlaying:
        return StreamPlayerState.StreamPlayerStateMicPlaying;
      default:
        break;
    }
    // Reached when neither player is in a state listed above.
    return StreamPlayerState.StreamPlayerStateClose;
  }

  public void SetLivePlayerCallback(LivePlayerCallback callback) {
    if (mLivePlayer == null) {
      Logging.w(TAG, "set live player callback while instance is null");
      return;
    }
    mLivePlayer.SetCallback(callback);
  }

  public void SetMicPlayerCallback(MicPlayerCallback callback) {
    mMicPlayer.SetCallback(callback);
  }

  public String GetSDKBuildInfo() {
    return mLivePlayer.getSDKBuildInfo();
  }

  public void SetHttpHost(String host) {
    this.httpUrl = host;
  }

  public static void EnableLog() {
    Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
  }

  // start live with a certain url
  public void startLive(String rtmpUrl) {
    // The Exception is created only so its stack trace shows the caller in the log; nothing is
    // thrown.
    Log.i(TAG, "", new Exception("start live from here"));
    // The URL is stored before the null check, so it is kept even when the call returns early.
    this.rtmpUrl = rtmpUrl;
    if (mLivePlayer == null) {
      Logging.w(TAG, "start live player without construct");
      return;
    }
    Logging.d(TAG, "up level start live with url: " +rtmpUrl);
    mMicPlayer.GetState();
    mLivePlayer.StartLive(rtmpUrl);
  }

  public long getCurrentMediaTimeStamp() {
    StreamPlayerState state = GetPlayerState();
    // only the live states from playing to pause report a media timestamp
    if (state.ordinal() >= StreamPlayerState.StreamPlayerStateLivePlaying.ordinal()
        && state.ordinal() <= StreamPlayerState.StreamPlayerStatePause.ordinal()) {
      return mLivePlayer.getCurrentMediaTimeStamp();
    } else {
      // For example, LiveConnecting (ordinal 1) and every mic state (ordinals 5 to 7) land here
      // and yield 0.
      return 0;
    }
  }

  // stop live
  public void stopLive() {
    Log.i(TAG, "", new Exception("stop live from here"));
    if (mLivePlayer == null) {
      Logging.w(TAG, "stop live player while instance is null");
      return;
    }
    Logging.d(TAG, "up level stop live with state: " + mLivePlayer.GetState().toString());
    mLivePlayer.Stop();
  }

  // initialize recording and test whether it can be started
  public boolean isRecordPermitted() {
    mRecordTest.initRecording();
    return mRecordTest.startRecording();
  }

  // start mic with a certain user uid, teacher uid and room id
  public void startMic(String uid, String teacherUid, String roomId, String delegateHost, String extra) {
    Logging.d(TAG, "up level start mic, uid: " + uid + ", teacherUid: " + teacherUid + ", roomId: " + roomId);
    // The check sees the merged state, so a mic that is connecting is detected only while the live
    // player reports none of its four listed states.
    if (GetPlayerState() == StreamPlayerState.StreamPlayerStateMicConnecting) {
      Logging.d(TAG, "current is mic connecting, ignore");
      return;
    }
    // init must run before startPlayer. It passes the host set through SetHttpHost, or the default
    // host if that was never called.
    mMicPlayer.init(uid, teacherUid, roomId, httpUrl, executor, delegateHost, extra);
    mMicPlayer.startPlayer();
  }

  // stop playing mic
  public void stopMic() {
    Logging.d(TAG, "up level stop mic with status: " + mMicPlayer.GetState().toString());
    // Returns early when the mic player reports it has not started.
    if(mMicPlayer == null || mMicPlayer.notStart()) {
      Logging.w(TAG, "stop mic while is not on mic");
      return;
    }
    mMicPlayer.releasePlayer();
  }

  public void updateSdp(String sdp) {
    Logging.d(TAG, "up level update sdp: " + sdp);
    // An SDP is forwarded only in the Connected state. In every other state, failure is reported
    // to the mic player's callback with the current mic state.
    if (isConnected()) {
      mMicPlayer.updateSdp(sdp);
    } else {
      Logging.d(TAG, "update sdp failed for state is incorrect");
      mMicPlayer.mCallback.onMicFailed(TRACE_CODE_MIC_APP_STOP, "update sdp failed while mic is not connected", mMicPlayer.GetState());
    }
  }

  // mute or unmute the mic while on mic
  public void muteMic(boolean mute) {
    Logging.d(TAG, "up level mute mic: " + mute);
    // Muting is silently ignored unless the mic is in the Playing state.
    if (isOnMic()) {
      mMicPlayer.muteMic(mute);
    }
  }

  public void enableMicLog(boolean enable) {
    // Like muteMic, this only takes effect while the mic is Playing.
    if (isOnMic()) {
      mMicPlayer.enableMicLog(enable);
    }
  }

  // start playing a certain url from startPos
  public void startPlayback(String rtmpUrl, int startPos) {
    // This stores the URL like startLive, but it does not log a stack trace.
    this.rtmpUrl = rtmpUrl;
    if (mLivePlayer == null) {
      Logging.w(TAG, "start live player without construct");
      return;
    }
    mLivePlayer.StartPlayBack(rtmpUrl, startPos);
  }

  // pause playing a certain livestream
  public void pausePlayback() {
    if (mLivePlayer == null) {
      Logging.w(TAG, "pause live player without construct");
      return;
    }

    StreamPlayerState state = GetPlayerState();
    // Ordinals 0 to 4 pass, so Pause is forwarded for Close and every live state but never for a
    // mic state.
    if (state.ordinal() <= StreamPlayerState.StreamPlayerStatePause.ordinal()) {
      mLivePlayer.Pause();
    }
  }

  // resume playing a certain livestream
  public void resumePlayback() {
    if (mLivePlayer == null) {
      Logging.w(TAG, "resume live player without construct");
      return;
    }
    mLivePlayer.Resume();
  }

  // seek the playing stream to the given position
  public void seekTo(int msec) {
    if (mLivePlayer == null) {
      Logging.w(TAG, "seekto live player without construct");
      return;
    }
    mLivePlayer.SeekTo(msec);
  }

  public void setMaxBuf(float seconds) {
    if (mLivePlayer == null) {
      Logging.w(TAG, "setMaxBuf live player without construct");
      return;
    }
    mLivePlayer.SetMaxBuf(seconds);
  }

  public void setSpeed(float speed) {
    if (mLivePlayer == null) {
      Logging.w(TAG, "setSpeed live player without construct");
      return;
    }
    mLivePlayer.SetSpeed(speed);
  }

  // mute or unmute the live player
  public void setMute(boolean mute) {
    if (mLivePlayer == null) {
      Logging.w(TAG, "setMute live player without construct");
      return;
    }
    mLivePlayer.SetMute(mute);
  }

  // get current position
  public int getCurrentPosition() {
    // Returns 0 when there is no live player, the same value getDuration returns in that case.
    if (mLivePlayer == null) {
      Logging.w(TAG, "get position  without construct");
      return 0;
    }
    return mLivePlayer.getCurrentPosition();
  }

  // get total duration
  public int getDuration() {
    if (mLivePlayer == null) {
      Logging.w(TAG, "get position  without construct");
      return 0;
    }
    return mLivePlayer.getDuration();
  }

  public boolean isOnLive() {
    // Any state except Close counts, including Pause and Connecting.
    return mLivePlayer != null && mLivePlayer.GetState() != LivePlayer.LivePlayerState.LivePlayerStateClose;
  }

  public boolean isLiveConnecting() {
    return mLivePlayer != null && mLivePlayer.GetState() == LivePlayer.LivePlayerState.LivePlayerStateConnecting;
  }

  public boolean isLivePlaying() {
    return mLivePlayer != null && mLivePlayer.GetState() == LivePlayer.LivePlayerState.LivePlayerStatePlaying;
  }

  public boolean isOnMic() {
    // Only the Playing state counts as on mic. Connecting and Connected do not.
    return mMicPlayer.GetState() == MicPlayer.MicPlayerState.MicPlayerStatePlaying;
  }

  private boolean isConnected() {
    return mMicPlayer.GetState() == MicPlayer.MicPlayerState.MicPlayerStateConnected;
  }

  public String getState() {
    // The live state is reported first, and "error" is returned when neither player is active.
    if (isOnLive()) {
      return mLivePlayer.GetState().toString();
    } else if (isOnMic()) {
      return mMicPlayer.GetState().toString();
    }
    return "error";
  }

  public void capture() {
    // When both players are active, the screenshot comes from the mic player.
    if (mMicPlayer != null && isOnMic()) {
      mMicPlayer.TakeScreenshot();
    } else if (mLivePlayer != null && isOnLive()) {
      mLivePlayer.TakeScreenshot();
    } else {
      Logging.w(TAG, "take screen shot while player not ready");
    }
  }

  public void logMicAction(String actionName, String note) {
    // An empty action name or note is dropped without logging.
    if (actionName.isEmpty() || note.isEmpty()) {
      return;
    }

    if(mMicPlayer != null) {
      mMicPlayer.logMicAction(actionName, note);
    }
  }

  // release the live player, the renderers and the egl contexts
  public void release() {
    if (mLivePlayer == null) {
      Logging.w(TAG, "release live player while instance is null");
      return;
    }
    // Renderers use the EGL contexts created in UpdateRenderers, so they are released before those
    // EGL bases. Nulling each field lets the next GetInstance call create new contexts and
    // re-initialise renderers.
    mLivePlayer.Release();
    if (mRenderer != null) {
      mRenderer.release();
      mRenderer = null;
    }

    if (mRenderer_r != null) {
      mRenderer_r.release();
      mRenderer_r = null;
    }

    if (rootEglBase != null) {
      rootEglBase.release();
      rootEglBase = null;
    }

    if (rootEglBase_r != null) {
      rootEglBase_r.release();
      rootEglBase_r = null;
    }
  }
}
