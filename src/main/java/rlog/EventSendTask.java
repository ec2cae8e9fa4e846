/*
 * Delivers one event. It fills and serialises the event, then uploads the JSON over HTTP when
 * logging is switched on and the app is in the foreground; otherwise it appends the JSON to the
 * local log. The upload URL is built from the session's log address, the log type, the auth key
 * and the current time, and the post goes through HttpClient with a TaskResultDispatcher wrapping
 * a callback. On failure the callback stores the same JSON locally; on success nothing more
 * happens. Several steps inline the session's and HttpClient's methods, each behind its own
 * PatchProxy check.
 */
package rlog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.rlog.logger.BaseEvent;

import appstate.AppForegroundChecker;
import appstate.QuaneMexLoader;
import appstate.HttpClient;
import appstate.TaskResultDispatcher;
import logutil.LogSwitch;

public final class EventSendTask implements Runnable {
    public final RLogClient logger;
    public final BaseEvent event;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, EventSendTask.changeQuickRedirect, false, 9991, new Class[0], Void.TYPE).isSupported) {
            this.logger.fillEvent(this.event);
            String json = this.logger.gsonHolder.serialize(this.event);
            if (!TextUtils.isEmpty(json)) {
                if (LogSwitch.isEnabled(this.logger.config.context) && AppForegroundChecker.isForeground()) {
                    QuaneMexLoader session = this.logger.session;
                    String logType = this.event.getLogType();
                    // Upload directly; on failure keep the log on disk instead
                    QuaneMexLoader.LoadCallback callback = new QuaneMexLoader.LoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onFail(String msg) {
                            // The callback captures the local json, so a failed upload stores
                            // exactly the string that was posted.
                            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9992, new Class[]{String.class}, Void.TYPE).isSupported) {
                                EventSendTask.this.logger.sender.appendLog(json);
                            }
                        }

                        @Override
                        public final void onSuccess(String body) {
                        }
                    };

                    // Mirrors the session's upload entry point. A patch replaces the whole upload,
                    // and an empty log type skips it without calling the callback, so that event
                    // is neither sent nor stored.
                    if (!PatchProxy.proxy(new Object[]{logType, json, callback}, session, QuaneMexLoader.changeQuickRedirect, false, 10104, new Class[]{String.class, String.class, QuaneMexLoader.LoadCallback.class}, Void.TYPE).isSupported
                            && !TextUtils.isEmpty(logType) && !TextUtils.isEmpty(json)) {
                        String url;
                        PatchProxyResult urlResult = PatchProxy.proxy(new Object[]{logType}, session, QuaneMexLoader.changeQuickRedirect, false, 10109, new Class[]{String.class}, String.class);
                        if (urlResult.isSupported) {
                            url = (String) urlResult.result;
                        } else {
                            // Example: a logUrl of base and logType crash give
                            // base?logType=crash&authKey=<key>&t=<current millis>.
                            url = new StringBuilder(session.logUrl).append("?logType=").append(logType).append("&authKey=")
                                    .append(RLog.getAuthKey()).append("&t=").append(System.currentTimeMillis()).toString();
                        }
                        TaskResultDispatcher dispatcher = new TaskResultDispatcher(session, callback);
                        if (!PatchProxy.proxy(new Object[]{url, json, dispatcher}, null, HttpClient.changeQuickRedirect, true, 10094, new Class[]{String.class, String.class, HttpClient.Callback.class}, Void.TYPE).isSupported) {
                            // String.getBytes() without a charset encodes the JSON in the platform
                            // default encoding.
                            HttpClient.post(url, json.getBytes(), dispatcher, false);
                        }
                    }
                } else {
                    this.logger.sender.appendLog(json);
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public EventSendTask(RLogClient logger, BaseEvent event) {
        this.logger = logger;
        this.event = event;
    }
}
