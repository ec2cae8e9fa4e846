/*
 * Static helpers for the voice engine: they pick the recognition, websocket and scoring endpoints
 * from a session's request config, compute device memory and PCM loudness, validate global config,
 * adjust error codes for v2 endpoints, and move work onto the main thread. Each method is
 * stateless except getTotalMemoryMb, which caches its result in a static field. Session-based
 * methods return an empty string or a neutral value when the session or its request config is
 * null, so callers need not check first.
 */
package report;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

import app.evaluate.RecorderFactory;

import app.prefs.NetworkUtils;
import app.prefs.StringUtils;

import config.RequestConfig;

import evaluation.EvaluationSession;
import config.GlobalConfig;

import logger.ErrorReporter;

import task.TaskExecutor;

public final class VoiceEngineUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached total RAM in MB; 0 means not yet read, or the system service was unavailable.
     */
    public static long totalMemoryMb;

    public static long getTotalMemoryMb(Context ctx) {
        // Queries the system only while the cache is still empty, so a failed lookup is retried on
        // the next call instead of being stored.
        if (ctx != null && totalMemoryMb <= 0) {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(info);
                // Bytes to megabytes by integer division, e.g. a totalMem of 4294967296 becomes
                // 4096.
                totalMemoryMb = info.totalMem / (1024 * 1024);
            }
        }
        return totalMemoryMb;
    }

    /**
     * An explicit recognitionUrl in the request config overrides everything; otherwise enableWss
     * chooses the websocket or HTTP endpoint and selectV2 chooses the v2 path.
     */
    public static String getRecognizeUrl(final EvaluationSession info) {
        if (info != null && info.requestConfig != null) {
            RequestConfig requestConfig = info.requestConfig;
            String url = requestConfig.recognitionUrl;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            String dirPath = "";
            if (requestConfig.enableWss) {
                return requestConfig.selectV2
                        ? "wss://speech.voice.example/asr/cn/audioSearch/v2/ws/speech" + dirPath
                        : "wss://speech.voice.example/asr/cn/audioSearch/ws/speech" + dirPath;
            } else {
                return requestConfig.selectV2
                        ? "https://speech.voice.example/asr/cn/audio2words/v2/dynamic/recognize" + dirPath
                        : "https://speech.voice.example/asr/cn/audio2words/dynamic/recognize" + dirPath;
            }
        }
        return "";
    }

    public static String getWebSocketUrl(final EvaluationSession info) {
        if (info != null && info.requestConfig != null) {
            RequestConfig requestConfig = info.requestConfig;
            String url = requestConfig.evaluateUrl;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            // Here the host, not the protocol, is chosen by the session's useSpeechHost flag, and
            // selectV2 picks the v2 path on that host.
            if (info.useSpeechHost) {
                return requestConfig.selectV2
                        ? "wss://speech.voice.example/gop/cn/v2/ws/speech"
                        : "wss://speech.voice.example/gop/cn/ws/speech";
            } else {
                return requestConfig.selectV2
                        ? "wss://asr.voice.example/gop/v2/ws/speech"
                        : "wss://asr.voice.example/gop2/ws/speech";
            }
        }
        return "";
    }

    /**
     * Shares evaluateUrl as its override with getWebSocketUrl, so one configured URL replaces both
     * the websocket and HTTP scoring endpoints.
     */
    public static String getAsrUrl(final EvaluationSession info) {
        if (info != null && info.requestConfig != null) {
            RequestConfig requestConfig = info.requestConfig;
            String url = requestConfig.evaluateUrl;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            String dirPath = "";
            if (info.useSpeechHost) {
                return requestConfig.selectV2
                        ? "https://speech.voice.example/gop/cn/v2/dynamic/recognize" + dirPath
                        : "https://speech.voice.example/gop/cn/dynamic/recognize" + dirPath;
            } else {
                return requestConfig.selectV2
                        ? "https://asr.voice.example/gop/v2/dynamic/recognize" + dirPath
                        : "https://asr.voice.example/gop2/dynamic/recognize" + dirPath;
            }
        }
        return "";
    }

    /**
     * The raw level of a PCM chunk: its root-mean-square amplitude (0 to 32767), which the recorder
     * scales to 0 to 100 itself.
     */
    public static int getPcmVolume(short[] buffer, int read) {
        // A zero or negative count returns 0 before any division by read can occur.
        if (read <= 0) {
            return 0;
        }
        double sum = 0;
        // read must not exceed buffer.length; values are squared as doubles so the running sum
        // cannot overflow.
        for (int i = 0; i < read; i++) {
            sum += (double) buffer[i] * buffer[i];
        }
        // Example: samples {3, -4} with read 2 give (9+16)/2 = 12.5, whose square root 3.53
        // truncates to 3.
        return (int) Math.sqrt(sum / read);
    }

    /** Where the evaluated recording is kept: a file named by the engine id in the record folder. */
    public static String buildOutputPath(EvaluationSession session) {
        // Requires a non-null session; the file name is the engine UUID plus ".mp3", inside the
        // directory resolved for RecorderFactory.recordDir.
        return new File(DirectoryManager.getDirectory(RecorderFactory.recordDir), session.engineUuid + ".mp3").getAbsolutePath();
    }

    /** Whether the session is evaluated by the cloud (online) evaluator. */
    public static boolean useCloudEngine(EvaluationSession session) {
        // A null session counts as not using the cloud evaluator.
        return session != null && session.runZybEvaluator;
    }

    public static boolean isSuccessCode(final int code) {
        // Both 0 and 20 count as success; every other code is treated as a failure.
        return code == 0 || code == 20;
    }

    public static boolean isValidUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http:")
                    && !url.startsWith("https:")
                    && !url.startsWith("ws:")
                    && !url.startsWith("wss:")) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Each failed check throws a message-bearing exception that the catch block reports, so a
     * single boolean result still leaves a record of which check failed; returns true when
     * invalid.
     */
    public static boolean isGlobalConfigInvalid(final GlobalConfig globalConfig) {
        try {
            if (globalConfig == null) {
                throw new Exception("globalConfig == null");
            }
            if (globalConfig.context == null) {
                throw new Exception("GlobalConfig globalConfig.context==null");
            }
            if (StringUtils.isEmpty(globalConfig.cuid)) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(cuid)");
            }
            if (StringUtils.isEmpty("https://asr-config.example/asr_cloud.config?q-sign-algorithm=sha1&q-ak=YOUR_SECRET_ID&q-sign-time=1640245176%3B1955605236&q-key-time=1640245176%3B1955605236&q-header-list=host&q-url-param-list=&q-signature=YOUR_SIGNATURE")) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(config_url)");
            }
            if (!isValidUrl("https://asr-config.example/asr_cloud.config?q-sign-algorithm=sha1&q-ak=YOUR_SECRET_ID&q-sign-time=1640245176%3B1955605236&q-key-time=1640245176%3B1955605236&q-header-list=host&q-url-param-list=&q-signature=YOUR_SIGNATURE")) {
                throw new Exception("GlobalConfig config_url valid not startWith http/https/ws/wss");
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return true;
        }
    }

    public static void runOnMainThread(final Runnable runnable) {
        // Runs inline when already on the main looper, avoiding an extra posted hop; otherwise the
        // runnable is queued on TaskExecutor.mainHandler and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            TaskExecutor.mainHandler.post(runnable);
        }
    }

    /**
     * 需要根据v1还是v2来调整errCode：v2版本错误码（大于10且不为31）需要+10000
     */
    public static int adjustErrCode(EvaluationSession info, int rawErrCode) {
        // Only v2 sessions are remapped; a null session or config, or v1, keeps the raw code.
        if (info == null || info.requestConfig == null
                || !info.requestConfig.selectV2) {
            return rawErrCode;
        }
        // Example on v2: 5 stays 5, 31 stays 31, and 12 becomes 10012.
        if (rawErrCode <= 10 || rawErrCode == 31) {
            return rawErrCode;
        }
        return rawErrCode + 10000;
    }

    public static String getNetworkType() {
        // Returns "Wifi" when both NetworkUtils flags hold, "Mobile" when only data is allowed,
        // and "NoNetWork" otherwise.
        if (NetworkUtils.isDataNetworkAllowed()) {
            if (NetworkUtils.isLowBandwidthAllowed()) {
                return "Wifi";
            } else {
                return "Mobile";
            }
        }
        return "NoNetWork";
    }

    public static boolean isEnabled(final EvaluationSession session) {
        return session != null && session.enabled;
    }
}
