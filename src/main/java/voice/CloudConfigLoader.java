/*
 * Starts a download of the cloud configuration for EvaluateManager and relays recorder events to a
 * SpeechListener. loadCloudConfig initialises the shared EvaluateManager with a GlobalConfig built
 * from the activity and the app's cuid. Then, if the manager is idle and its config passes the
 * validity check, it enqueues an asynchronous GET whose response goes to CloudConfigCallback.
 * RecordForwarder is an inner class that relays each RecordCallback event to the outer
 * recordListener field, read afresh on every event.
 */
package voice;

import androidx.fragment.app.FragmentActivity;

import app.evaluate.CloudConfigCallback;
import app.evaluate.EvaluateManager;
import app.evaluate.EvaluateResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;

import config.GlobalConfig;

import logger.ErrorReporter;

import http.HttpClientFactory;

import org.json.JSONException;

import recorder.RecordCallback;

import report.Analytics;
import report.VoiceEngineUtils;
import report.VoiceStats;

import speech.SpeechTask;

import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;

/**
 * 云端配置加载，并转发录音回调
 */
public final class CloudConfigLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to GlobalConfig in loadCloudConfig, so set it before calling that method.
     */
    public FragmentActivity activity;
    /**
     * Holds EvaluateManager.instance after loadCloudConfig; when it is null, no download is
     * attempted.
     */
    public EvaluateManager cloudConfig;
    public SpeechTask configCallback;
    /**
     * False while loadCloudConfig runs and true once it returns, whether or not a download was
     * started.
     */
    public boolean running;
    /**
     * May be null. Each forwarded event reads it afresh, so a replacement takes effect from the
     * next event.
     */
    public SpeechListener recordListener;

    public final void loadCloudConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        running = false;
        cloudConfig = EvaluateManager.instance;
        GlobalConfig globalConfig = new GlobalConfig(activity);
        globalConfig.cuid = AppInitializer2.getCuid();
        if (cloudConfig != null) {
            // A null return from init skips the download entirely.
            EvaluateManager manager = cloudConfig.init(globalConfig);
            // 未在加载中时拉取云端配置
            if (manager != null && !PatchProxy.proxy(new Object[0], manager, EvaluateManager.changeQuickRedirect, false, 34828,
                    new Class[0], Void.TYPE).isSupported && !VoiceEngineUtils.isGlobalConfigInvalid(manager.config) && !manager.downloading) {
                try {
                    // Set before any network work, so another loadCloudConfig while this flag is
                    // true skips the fetch. This method never sets it back to false.
                    manager.downloading = true;
                    // Reports the start and logs it with the current wall-clock time before the
                    // request is built.
                    VoiceStats.reportConfigDownload(0, "start", "");
                    Analytics.logEvent("voice_download_config", null, "CloudConfig Start Request", System.currentTimeMillis());
                    // A new OkHttpClient is built for this request from the factory's builder,
                    // with one builder setting changed.
                    OkHttpClient.Builder builder = HttpClientFactory.ClientFactory.newBuilder();
                    builder.c_3 = false;
                    OkHttpClient client = new OkHttpClient(builder);
                    Request.Builder requestBuilder = new Request.Builder();
                    // The URL is used exactly as written, with its query string unchanged.
                    requestBuilder.url("https://asr-config.example/asr_cloud.config?q-sign-algorithm=sha1&q-ak=YOUR_SECRET_ID&q-sign-time=1640245176%3B1955605236&q-key-time=1640245176%3B1955605236&q-header-list=host&q-url-param-list=&q-signature=YOUR_SIGNATURE");
                    requestBuilder.method("GET", null);
                    // enqueue is asynchronous, so this method returns before the config arrives.
                    // CloudConfigCallback is given the manager the response belongs to.
                    RealCall.newRealCall(client, requestBuilder.build(), false).enqueue(new CloudConfigCallback(manager));
                } catch (Exception e) {
                    // Exceptions while building or enqueuing are reported and not rethrown, so the
                    // method still reaches the line that sets running.
                    ErrorReporter.report(e);
                }
            }
        }

        running = true;
    }

    /**
     * 录音回调转发
     */
    public final class RecordForwarder implements RecordCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onStart(boolean success) {
            // The boolean is boxed as a Byte, 1 or 0, only for the proxy call. success itself is
            // not passed on, since onRecordStart takes no arguments.
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 26249, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Every forwarder method has this shape: return when patched, otherwise call the
            // listener only if one is set. Events that arrive with no listener are dropped.
            if (recordListener != null) {
                recordListener.onRecordStart();
            }
        }

        @Override
        public final void onAudioData(int len, byte[] buffer) {
            if (PatchProxy.proxy(new Object[]{new Integer(len), buffer}, this, changeQuickRedirect, false, 26250, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onRecordData(buffer);
            }
        }

        @Override
        public final void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 26251, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onRecordVolume(volume);
            }
        }

        @Override
        public final void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26252, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onRecordStop();
            }
        }

        @Override
        public final void onRecordError(int errorCode, String errorMessage) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 26253, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onRecordError(errorCode, errorMessage);
            }
        }

        @Override
        public final void onReady() throws JSONException {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26254, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A JSONException thrown by the listener propagates out of onReady to whoever invoked
            // the forwarder.
            if (recordListener != null) {
                recordListener.onReady();
            }
        }

        @Override
        public final void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26255, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onReconnect();
            }
        }

        @Override
        public final void onError(int errorCode, String errorMessage) throws JSONException {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 26256, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                // As with onReady, a JSONException from the listener is passed on to the caller.
                recordListener.onError(errorCode, errorMessage);
            }
        }

        @Override
        public final void onResult(EvaluateResponse result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 26257, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onResult(result);
            }
        }

        @Override
        public final void onResultV2(String reqID) {
            if (PatchProxy.proxy(new Object[]{reqID}, this, changeQuickRedirect, false, 26258, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                // Only the request id is handed over, not a result object.
                recordListener.onResultV2(reqID);
            }
        }

        @Override
        public final void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26259, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (recordListener != null) {
                recordListener.onEnd();
            }
        }


    }
}
