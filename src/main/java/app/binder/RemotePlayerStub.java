/*
 * Serves the remote player binder interface by turning most calls into messages for a
 * MessageHandler. The handler runs them one at a time against an r0_2 player on its looper.
 * Message 12 creates that player, and until then every other message except release (2) is logged
 * and dropped. sendMessage and sendIfReady do nothing unless ready is set and a handler exists.
 * releaseHandler clears pending messages, hands releaseHandle back to HandlerThreadPool and clears
 * ready. Getters such as isPlaying read the player directly on the caller's thread and return
 * null, false or 0 while no player exists.
 */
package app.binder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import com.baidu.cyberplayer.sdk.AbstractDuMediaRemotePlayerService;
import com.baidu.cyberplayer.sdk.b1_2;
import com.baidu.cyberplayer.sdk.k1_2;
import com.baidu.cyberplayer.sdk.r0_2;
import com.baidu.cyberplayer.sdk.s0_2;
import com.baidu.cyberplayer.sdk.remote.DuMediaRemotePlayerService;
import ipc.RemotePlayerStubBase;
import auth.util.AppLog;
import worker.HandlerThreadHandle;
import worker.HandlerThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemotePlayerStub extends RemotePlayerStubBase {

    /**
     * Passed to player creation in message 12 and also used to build logTag.
     */
    public final String playerName;
    public final AbstractDuMediaRemotePlayerService service;
    /**
     * When it is non-null it is wrapped in serviceRef, which message 12 passes to player creation;
     * otherwise serviceRef stays null.
     */
    public final PlayerClient serviceBinder;
    public ServiceRef serviceRef;
    /**
     * Set by message 12 and cleared by message 2 on the handler thread. The getters read it from
     * other threads without a lock.
     */
    public r0_2 player;
    /**
     * The last surface passed to setSurface, guarded by surfaceLock. A replaced surface is
     * released, and reset releases the current one.
     */
    public Surface surface;
    public String logTag = "[RemotePlayer2]";
    public final int mode;
    public final Object surfaceLock = new Object();
    public MessageHandler handler;
    public HandlerThreadHandle releaseHandle;
    /**
     * Gates all message sending. releaseHandler clears it, so later requests become no-ops.
     */
    public volatile boolean ready = false;

    public RemotePlayerStub(PlayerClient binder, int mode,
                            String playerName, DuMediaRemotePlayerService service) {
        // Registers this object as the local implementation for that descriptor, so
        // queryLocalInterface on this binder returns it.
        this.attachInterface(this, "com.baidu.cyberplayer.sdk.remote.IRemotePlayer");
        this.playerName = playerName;
        this.logTag = androidx.appcompat.graphics.drawable.a_2.f(playerName, "[RemotePlayer2]");
        this.mode = mode;
        this.service = service;
        this.serviceBinder = binder;
        if (this.serviceBinder != null) {
            this.serviceRef = new ServiceRef(this.serviceBinder);
        }
        AppLog.info(logTag, "RemotePlayer2(), mode: " + mode + ", service: " + service);
    }

    /**
     * Packs several values into one ArrayList for a message's obj. The handler reads them back by
     * index, so the argument order must match the case that reads them.
     */
    public static ArrayList listOf(Object... args) {
        ArrayList params = new ArrayList();
        for (Object item : args) {
            params.add(item);
        }
        return params;
    }

    /**
     * Synchronized together with sendMessage and releaseHandler, so no message is queued once
     * releaseHandler has cleared ready. Returns false when nothing was sent, and finalize relies
     * on that to release directly.
     */
    public final synchronized boolean sendIfReady(int type) {
        if (!ready || handler == null) {
            return false;
        }
        handler.sendEmptyMessage(type);
        return true;
    }

    public static final class MessageHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep the stub alive. Messages that arrive
         * after it is collected are ignored.
         */
        public final WeakReference<RemotePlayerStub> owner;
        public final String tag;

        public MessageHandler(RemotePlayerStub owner, Looper looper, String logTag) {
            super(looper);
            this.tag = logTag;
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            RemotePlayerStub host = owner.get();
            if (host == null) {
                return;
            }
            // Read once for each message. Case 12 writes host.player directly, so this local stays
            // null there.
            r0_2 player = host.player;
            final String tag = this.tag;
            // Message 12 creates the player, so every other message but the release (2) needs one
            // to exist already. Messages that arrive before it are logged and dropped.
            if (player == null && msg.what != 12 && msg.what != 2) {
                AppLog.error(tag, "RemotePlayer2 handle message error,  msg.what:"
                        + msg.what);
                return;
            }
            switch (msg.what) {
                case 12: {
                    // createPlayer
                    host.player = k1_2.b(host.playerName,
                            msg.arg1, null, host.serviceRef);
                    AppLog.info(host.logTag, "createPlayer, mPlayer: " + host.player);
                    break;
                }
                case 10: {
                    player.w();
                    break;
                }
                case 1: {
                    player.d0();
                    break;
                }
                case 30: {
                    player.c0();
                    break;
                }
                case 3: {
                    player.y();
                    break;
                }
                case 7: {
                    player.b0();
                    break;
                }
                case 6: {
                    player.v();
                    break;
                }
                // Release works even without a player. It releases the player if one exists, then
                // clears the queue and returns the thread through releaseHandler, which makes
                // later sends no-ops.
                case 2: {
                    if (player != null) {
                        player.x();
                        host.player = null;
                    }
                    host.releaseHandler();
                    break;
                }
                case 21: {
                    // A null or non-String obj still applies the flag from arg1, with null passed
                    // as the name.
                    if (msg.obj != null && msg.obj instanceof String) {
                        player.a((String) msg.obj, msg.arg1 == 1);
                    } else {
                        player.a(null, msg.arg1 == 1);
                    }
                    break;
                }
                case 44: {
                    player.C((String) msg.obj);
                    AppLog.info(tag, "handleMessage done:REQ_SET_AUDIO_EFFECT");
                    break;
                }
                case 42: {
                    player.B((String) msg.obj);
                    AppLog.info(tag, "handleMessage done:REQ_SET_AUDIO_EFFECT");
                    break;
                }
                case 16: {
                    player.H(msg.arg1 == 1);
                    break;
                }
                case 38: {
                    player.l(msg.arg1, null);
                    break;
                }
                case 33: {
                    // setRate boxes the speed as a Float. Any other obj is logged and skipped.
                    if (msg.obj != null && msg.obj instanceof Float) {
                        player.W((Float) msg.obj);
                    } else {
                        AppLog.error(tag, "REQ_SET_SPEED: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 14: {
                    player.Y((Surface) msg.obj);
                    break;
                }
                case 20: {
                    player.t(msg.arg1 == 1);
                    break;
                }
                case 11: {
                    // seekToTime boxes the position as a Long and puts the accurate-seek flag in
                    // arg1.
                    if (msg.obj != null && msg.obj instanceof Long) {
                        player.z((Long) msg.obj, msg.arg1);
                    } else {
                        AppLog.error(tag, "REQ_SEEK_TO: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 22: {
                    // setVolume puts the two levels in a Bundle under the keys left and right.
                    if (msg.obj != null && msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        float left = bundle.getFloat("left");
                        float right = bundle.getFloat("right");
                        player.Z(left, right);
                    } else {
                        AppLog.error(tag, "REQ_SET_VOLUME: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 24: {
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        ArrayList params = (ArrayList) msg.obj;
                        // Index 0 is the content Uri and index 1 is the header map, in the order
                        // setConfig packs them.
                        Uri contentUri = (Uri) params.get(0);
                        Map headers = (Map) params.get(1);
                        player.E(com.baidu.cyberplayer.sdk.l0_2.a(), contentUri, headers);
                    } else {
                        AppLog.error(tag, "REQ_SET_DATA_SOURCE_CONTENT_URI: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 43: {
                    player.h0((String) msg.obj);
                    break;
                }
                case 34: {
                    if (msg.obj != null && msg.obj instanceof Map) {
                        player.U((Map) msg.obj);
                    } else {
                        AppLog.error(tag, "REQ_SET_OPTIONS_MAP: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 17: {
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        ArrayList params = (ArrayList) msg.obj;
                        player.T((String) params.get(0), (String) params.get(1));
                    } else {
                        AppLog.error(tag, "REQ_SET_OPTION_STRING: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 27: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        player.D((String) msg.obj);
                    } else {
                        AppLog.error(tag, "REQ_SET_CLARITY_INFO: msg is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                case 32: {
                    player.V(msg.arg1 == 1);
                    break;
                }
                case 31: {
                    player.a0((Context) msg.obj, msg.arg1);
                    break;
                }
                case 39: {
                    androidx.collection.c.h(new StringBuilder("set filter ").append((String) msg.obj)
                            .append(", enable:"), tag, msg.arg1);
                    player.G((String) msg.obj, msg.arg1 == 1);
                    break;
                }
                case 37: {
                    player.F(msg.arg1 == 1);
                    break;
                }
                case 29: {
                    androidx.collection.c.h(new StringBuilder("REQ_SWITCH_MEDIASOURCE id: ")
                            .append(msg.arg1).append(", mode:"), tag, msg.arg2);
                    // arg2 is taken as an index into the mode enum's values. An out-of-range value
                    // such as -1 or values().length falls back to MEDIASOURCE_SWITCH_ABR_MODE,
                    // while for example 0 picks values()[0].
                    int modeIdx = msg.arg2;
                    com.baidu.cyberplayer.sdk.n mode = com.baidu.cyberplayer.sdk.n.MEDIASOURCE_SWITCH_ABR_MODE;
                    com.baidu.cyberplayer.sdk.n[] values = com.baidu.cyberplayer.sdk.n.values();
                    if (modeIdx >= 0 && modeIdx < values.length) {
                        mode = values[modeIdx];
                    }
                    player.e0(msg.arg1, mode);
                    break;
                }
                case 28: {
                    player.f0(msg.arg1, msg.arg2);
                    break;
                }
                case 40: {
                    // Unlike most cases, an obj that is not a list is skipped here without a log
                    // entry, and the same holds for case 41.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        ArrayList params = (ArrayList) msg.obj;
                        player.g0((String) params.get(0), (String) params.get(1));
                    }
                    break;
                }
                case 41: {
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        ArrayList params = (ArrayList) msg.obj;
                        player.X(msg.arg1, (String) params.get(0), (String) params.get(1));
                    }
                    break;
                }
                case 36: {
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        ArrayList params = (ArrayList) msg.obj;
                        // setSourceSegment packs the duration as a boxed Long at index 0 and the
                        // url at index 1. The segment source and segment type travel in arg1 and
                        // arg2.
                        long p1 = (Long) params.get(0);
                        String p2 = (String) params.get(1);
                        player.A(msg.arg1, p1, p2, msg.arg2);
                    } else {
                        AppLog.error(tag, "REQ_SEND_COMMAND: msg obj is Invalid Parameters:" + msg.obj);
                    }
                    break;
                }
                default: {
                    AppLog.error(tag, "Unknown message type " + msg.what);
                    break;
                }
            }
        }
    }

    /**
     * Silently drops the request when the stub is not ready. arg1, arg2 and obj must carry the
     * values in the layout the matching handler case expects.
     */
    public final synchronized void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (!ready || handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }

    public final synchronized void releaseHandler() {
        // The ready check makes any second call a no-op, so message 2 and finalize cannot both
        // hand the same releaseHandle back.
        if (ready) {
            if (handler != null) {
                // Pending messages are removed before the thread is returned, so no queued message
                // runs after release.
                handler.removeCallbacksAndMessages(null);
            }
            HandlerThreadPool.Holder.INSTANCE.release(releaseHandle);
            releaseHandle = null;
            ready = false;
        }
    }

    @Override
    public final void selectTrack(String index) {
        sendMessage(44, 0, 0, index);
    }

    @Override
    public final void setPlayerOption(String Index, boolean enabled) {
        sendMessage(21, enabled ? 1 : 0, 0, Index);
    }

    @Override
    public final void reportEvent(int eventId, String jsonMessage, String fileLogInfo) {
        ArrayList params = new ArrayList();
        params.add(jsonMessage);
        params.add(fileLogInfo);
        sendMessage(41, eventId, 0, params);
    }

    @Override
    public final void removeOption(String name) {
        sendMessage(42, 0, 0, name);
    }

    @Override
    public final void setOptions(Map options) throws RemoteException {
        if (options == null) {
            return;
        }
        // Copies the map, but handles the two nethandle keys specially. Each is kept only when its
        // value is non-empty and service is set, and it then carries the string 0 instead of the
        // caller's value. For example, {pcdn-nethandle: 123, a: b} becomes {pcdn-nethandle: 0, a:
        // b}.
        Map newOptions = new HashMap();
        for (Object o : options.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey().equals("pcdn-nethandle")) {
                if (!TextUtils.isEmpty((CharSequence) entry.getValue()) && service != null) {
                    newOptions.put("pcdn-nethandle", String.valueOf(0L));
                }
            } else if (entry.getKey().equals("kernel-net-nethandle")) {
                if (!TextUtils.isEmpty((CharSequence) entry.getValue()) && service != null) {
                    newOptions.put("kernel-net-nethandle", String.valueOf(0L));
                }
            } else {
                newOptions.put(entry.getKey(), entry.getValue());
            }
        }
        sendMessage(34, 0, 0, newOptions);
    }

    @Override
    public final void seekToTime(long seekPositionMs, int accurateSeek) {
        sendMessage(11, accurateSeek, 0, seekPositionMs);
    }

    @Override
    public final boolean applyOption(String name, boolean enable) {
        // Returns true once the request is handed to sendMessage, even if the stub was not ready
        // and nothing was sent; checkSource does the same.
        sendMessage(39, enable ? 1 : 0, 0, name);
        return true;
    }

    @Override
    public final boolean checkSource(String path, String cuid) {
        ArrayList params = new ArrayList();
        params.add(path);
        params.add(cuid);
        sendMessage(40, 0, 0, params);
        return true;
    }

    @Override
    public final void setRate(float speed) {
        sendMessage(33, 0, 0, speed);
    }

    @Override
    public final String getDataSource() {
        return player != null ? player.n() : null;
    }

    @Override
    public final void setRepeatMode(int mode) {
        // The value from l0_2.a() goes in obj, and case 31 casts it to a Context.
        sendMessage(31, mode, 0, com.baidu.cyberplayer.sdk.l0_2.a());
    }

    @Override
    public final void setHardwareDecode(boolean enabled) {
        sendMessage(37, enabled ? 1 : 0, 0, null);
    }

    @Override
    public final void setCropRect(int width, int height) {
        sendMessage(28, width, height, null);
    }

    @Override
    public final void setMuted(boolean muted) {
        sendMessage(32, muted ? 1 : 0, 0, null);
    }

    @Override
    public final void setCookie(String cookie) throws RemoteException {
        if (cookie != null) {
            sendMessage(27, 0, 0, cookie);
        }
    }

    @Override
    public final void setSourceSegment(int segmentSource, long duration, String url, int segmentType) {
        sendMessage(36, segmentSource, segmentType, listOf(duration, url));
    }

    @Override
    public final void setVolume(float leftVolume, float rightVolume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("left", leftVolume);
        bundle.putFloat("right", rightVolume);
        sendMessage(22, 0, 0, bundle);
    }

    @Override
    public final void setHeader(String key, String value) {
        // Empty keys are ignored. The two nethandle keys follow the same rule as in setOptions:
        // they are sent with the string 0 and dropped when the value is empty or service is null.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals("pcdn-nethandle")) {
            if (TextUtils.isEmpty(value) || service == null) {
                return;
            } else {
                sendMessage(17, 0, 0, listOf("pcdn-nethandle", String.valueOf(0L)));
            }
        } else if (key.equals("kernel-net-nethandle")) {
            if (TextUtils.isEmpty(value) || service == null) {
                return;
            } else {
                sendMessage(17, 0, 0, listOf("kernel-net-nethandle", String.valueOf(0L)));
            }
        } else {
            sendMessage(17, 0, 0, listOf(key, value));
        }
    }

    @Override
    public final String getPlayerInfo() throws RemoteException {
        return player != null ? player.h() : null;
    }

    @Override
    public final void setSurface(Surface surface) {
        // The new surface is queued first. The old one is then released under surfaceLock unless
        // it is the same object, so passing the current surface again does not release it.
        sendMessage(14, 0, 0, surface);
        synchronized (surfaceLock) {
            if (this.surface != null && this.surface != surface) {
                this.surface.release();
            }
            this.surface = surface;
        }
    }

    @Override
    public final boolean isPlaying() {
        return player != null ? player.r() : false;
    }

    @Override
    public final void setWindowSize(int width, int height) {
        sendMessage(29, width, height, null);
    }

    @Override
    public final void release() {
        // Sends message 30 rather than 2, so the handler calls c0() on the player but keeps both
        // the player and the thread. Teardown comes from message 2, sent by reset or finalize.
        sendIfReady(30);
    }

    @Override
    public final void prepare() {
        // With a player present, all pending work is cleared before preparing. Without one, only
        // queued 10, 11 and 24 messages are dropped, so a queued 12 that creates the player, and
        // other queued settings, survive.
        if (player != null) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            if (handler != null) {
                handler.removeMessages(10);
                handler.removeMessages(11);
                handler.removeMessages(24);
            }
        }
        sendIfReady(3);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();

        // Pending work is cleared and release (2) is queued. If nothing can be queued,
        // releaseHandler runs here so the thread is still handed back.
        if (ready && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!sendIfReady(2)) {
            releaseHandler();
        }
    }

    @Override
    public final void prepareAsync() {
        sendIfReady(10);
    }

    @Override
    public final long getCurrentPosition() {
        return player != null ? player.m() : 0;
    }

    @Override
    public final void setConfig(com.baidu.cyberplayer.sdk.remote.a_2 config) {
        // Sends the data source first, with -1 in arg1 and arg2. It then sends a 1003 segment
        // command whose url is the JSON {"is_remote_play":1}, with segment type 24322.
        sendMessage(24, -1, -1, listOf(config.e0, config.f0));
        JSONObject configObject = new JSONObject();
        try {
            configObject.put("is_remote_play", 1);
            setSourceSegment(1003, 0L, configObject.toString(), 24322);
        } catch (JSONException exception) {
            // ignore
        }
    }

    @Override
    public final void setScreenOn(boolean screenOn) {
        sendMessage(20, screenOn ? 1 : 0, 0, null);
    }

    @Override
    public final boolean isBuffering() {
        return player != null ? player.q() : false;
    }

    @Override
    public final void reset() {
        // Clears queued work and queues release, so the player is torn down and the handler
        // released. A b1_2 task is also submitted to an executor taken from e_2.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sendIfReady(2);
        com.baidu.cyberplayer.sdk.e_2 executors = com.baidu.cyberplayer.sdk.e_2.b.a;
        executors.b.execute(new b1_2());
        if (surface != null) {
            synchronized (surfaceLock) {
                // The surface is checked again under the lock because setSurface may have swapped
                // it meanwhile. An invalid surface is left in the field unreleased.
                if (surface != null && surface.isValid()) {
                    AppLog.debug("remotePlayer", "release mSurface");
                    surface.release();
                    surface = null;
                }
            }
        }
    }

    @Override
    public final void pause() {
        sendIfReady(1);
    }

    @Override
    public final long getDuration() {
        // Only an s0_2 player reports a duration; any other player type, or no player, gives 0.
        return player != null && player instanceof s0_2
                ? ((s0_2) player).i0() : 0;
    }

    @Override
    public final void start() {
        sendIfReady(7);
    }

    @Override
    public final void seekTo(int position) {
        // The position travels as an int in arg1, whereas seekToTime sends a boxed long.
        sendMessage(38, position, 0, null);
    }

    @Override
    public final long getBufferedPosition() {
        return player != null ? player.j() : 0;
    }

    @Override
    public final void stop() {
        sendIfReady(6);
    }

    @Override
    public final void setLooping(boolean looping) {
        sendMessage(16, looping ? 1 : 0, 0, null);
    }

    @Override
    public final void setDataSource(String path) {
        sendMessage(43, 0, 0, path);
    }

    /**
     * Wraps the client binder that message 12 passes to player creation.
     */
    public final class ServiceRef {
        public final PlayerClient binder;

        public ServiceRef(PlayerClient binder) {
            this.binder = binder;
        }
    }
}
