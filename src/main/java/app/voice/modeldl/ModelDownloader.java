/*
 * Decides whether the native voice model files for one language need fetching and, if so, starts
 * their downloads. downloadModels picks the Chinese or English manifest from the AppConfig native
 * settings and accepts a ModelResRoot stored in preferences only when its md5 matches the manifest
 * and its listed files exist and are non-empty. Otherwise it requires the download mode and
 * network check, isDeviceSupported and isInGrayScope to pass, prepares an empty model directory
 * and queues one HTTP request per manifest entry, all sharing one ModelResRoot and the manifest
 * md5. Most early exits log reason codes through ModelLog.
 */
package app.voice.modeldl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import logger.ErrorReporter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;

import java.io.File;
import java.util.List;

import app.prefs.FileUtils;
import app.prefs.NetworkUtils;
import app.prefs.PreferenceHelper;
import app.prefs.StringUtils;

import report.VoiceEngineUtils;

import report.ModelLog;
import report.VoiceStats;
import report.Analytics;

import config.GlobalConfig;

import json.JsonCodec;

import http.HttpClientFactory;

import app.config2.AppConfig;
import app.config2.FileManifest;

import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.x_2;

public final class ModelDownloader {
    /**
     * Redirect consulted by this class's own PatchProxy checks; when PatchProxy reports a
     * supported result, that result is returned or used in place of the inline code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isZhCn selects the Chinese manifest and preference key when true and the English ones when
     * false; the call ends after logging a ModelLog code when configuration is incomplete, a valid
     * cache exists, a precondition fails or a target file cannot be created.
     */
    public static void downloadModels(AppConfig appConfig, GlobalConfig serviceLocator, boolean isZhCn) {
        // The boolean travels as a Byte of 1 or 0 to match the Boolean.TYPE entry in the signature
        // array.
        Object[] args = {appConfig, serviceLocator, Byte.valueOf(isZhCn ? (byte) 1 : (byte) 0)};
        if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 34670, new Class[]{AppConfig.class, GlobalConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Each missing level of configuration falls through to the 7_1 report at the end of
            // the method.
            if (appConfig != null) {
                AppConfig.NativeConfigs nativeConfigs = appConfig.nativeConfigs;
                if (nativeConfigs != null) {
                    // nativeEnable is only checked for null; its value decides nothing here.
                    if (appConfig.nativeEnable != null) {
                        FileManifest fileManifest = isZhCn ? nativeConfigs.zhcngop : nativeConfigs.enusgop;
                        // The manifest needs a non-empty md5 and a file list, otherwise the 7_2
                        // report runs.
                        if (fileManifest != null && !StringUtils.isEmpty(fileManifest.md5) && fileManifest.files != null) {
                            ModelPreference modelPreference = isZhCn ? ModelPreference.VOICE_ZYB_ZH_RES : ModelPreference.VOICE_ZYB_EN_RES;
                            String modelMd5 = fileManifest.md5;
                            ModelResRoot cachedModelRes;
                            // A supported redirect result here is taken as the cache as is,
                            // skipping both the md5 check and the file check below.
                            PatchProxyResult cacheResult = PatchProxy.proxy(new Object[]{modelPreference, modelMd5}, null, RedirectHolder.changeQuickRedirect, true, 34683, new Class[]{Enum.class, String.class}, ModelResRoot.class);
                            if (cacheResult.isSupported) {
                                cachedModelRes = (ModelResRoot) cacheResult.result;
                            } else {
                                PatchProxyResult storedResult = PatchProxy.proxy(new Object[]{modelPreference}, null, RedirectHolder.changeQuickRedirect, true, 34684, new Class[]{Enum.class}, ModelResRoot.class);
                                if (storedResult.isSupported) {
                                    cachedModelRes = (ModelResRoot) storedResult.result;
                                } else {
                                    try {
                                        // The cache is the JSON of a ModelResRoot stored under the
                                        // language's preference key; a read or parse failure is
                                        // reported and treated as no cache.
                                        String json = PreferenceHelper.getString(modelPreference);
                                        cachedModelRes = JsonCodec.getInstance().fromJson(json, ModelResRoot.class);
                                    } catch (Exception e) {
                                        ErrorReporter.report(e);
                                        cachedModelRes = null;
                                    }
                                }
                                // The stored model only counts when its md5 matches the configured one
                                if (cachedModelRes != null && !TextUtils.isEmpty(cachedModelRes.md5Cur) && cachedModelRes.md5Cur.equals(modelMd5)) {
                                    // With a supported redirect result, that result replaces the
                                    // file check.
                                    PatchProxyResult checkResult = PatchProxy.proxy(new Object[]{cachedModelRes}, null, RedirectHolder.changeQuickRedirect, true, 34682, new Class[]{ModelResRoot.class}, ModelResRoot.class);
                                    if (checkResult.isSupported) {
                                        cachedModelRes = (ModelResRoot) checkResult.result;
                                    } else {
                                        try {
                                            // At least two files are needed, none of them missing or empty
                                            List<String> filePaths = cachedModelRes.filePaths;
                                            boolean filesComplete = false;
                                            if (filePaths != null) {
                                                int size = filePaths.size();
                                                if (size >= 2) {
                                                    filesComplete = true;
                                                    // Example: two paths where the second file exists
                                                    // but has length 0 make filesComplete false, so the
                                                    // cache is dropped and a fresh download starts; a
                                                    // single path fails the size check the same way.
                                                    for (int i = 0; i < size; i++) {
                                                        File modelFile = new File(cachedModelRes.filePaths.get(i));
                                                        if (!modelFile.exists() || modelFile.length() <= 0L) {
                                                            filesComplete = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!filesComplete) {
                                                cachedModelRes = null;
                                            }
                                        } catch (Exception e) {
                                            ErrorReporter.report(e);
                                        }
                                    }
                                } else {
                                    cachedModelRes = null;
                                }
                            }
                            // A valid cache ends the call before the directory is emptied, so
                            // files that passed the check are left in place.
                            boolean hasValidCache = cachedModelRes != null;
                            if (hasValidCache) {
                                ModelLog.reportError("7_3 (true)");
                                return;
                            }
                            // One empty ModelResRoot is shared by every request started in this
                            // call and handed to each one's ModelDownloadCallback.
                            ModelResRoot pendingRes = new ModelResRoot();
                            // Downloading is allowed only when the configured mode is the string
                            // wifi and NetworkUtils also allows it.
                            boolean isWifi = "wifi".equals(appConfig.nativeConfigs.download) && NetworkUtils.isLowBandwidthAllowed();
                            if (!isWifi || !isDeviceSupported(appConfig, serviceLocator.context) || !isInGrayScope(serviceLocator, fileManifest.grayStrategy)) {
                                // The log calls isDeviceSupported and isInGrayScope again so it
                                // records which of the three conditions failed.
                                ModelLog.reportError("7_4 (" + !isWifi + ", " + !isDeviceSupported(appConfig, serviceLocator.context) + ", " + !isInGrayScope(serviceLocator, fileManifest.grayStrategy) + ")");
                                return;
                            }
                            Context context = serviceLocator.context;
                            File parent;
                            PatchProxyResult dirResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34673, new Class[]{Context.class}, File.class);
                            if (dirResult.isSupported) {
                                parent = (File) dirResult.result;
                            } else {
                                // The model directory sits under the app's internal files dir; an
                                // existing one is emptied first, so files from an earlier download
                                // are removed before the new ones are fetched.
                                parent = new File(context.getFilesDir().getAbsolutePath() + "/voice_model_files");
                                if (parent.exists()) {
                                    com.baidu.homework.common.utils.FileUriUtils.cleanDirectory(parent);
                                } else {
                                    parent.mkdirs();
                                }
                            }
                            List<FileManifest.FileEntry> list = fileManifest.files;
                            // Entries are handled in manifest order; failing to create a target
                            // file returns from the whole method, so later entries are not
                            // started.
                            for (int i = 0; i < list.size(); i++) {
                                String url = list.get(i).url;
                                // Only names ending in .dat count as model files: voice.dat gives
                                // 1 and voice.ini gives 0, which picks the model or ini statistics
                                // and start message below.
                                int isModelFile = list.get(i).name.endsWith(".dat") ? 1 : 0;
                                // Entries with an empty url are skipped without any report.
                                if (!StringUtils.isEmpty(url)) {
                                    String fileName = list.get(i).name;
                                    File file;
                                    PatchProxyResult fileResult = PatchProxy.proxy(new Object[]{parent, fileName}, null, changeQuickRedirect, true, 34674, new Class[]{File.class, String.class}, File.class);
                                    if (fileResult.isSupported) {
                                        file = (File) fileResult.result;
                                    } else if (parent != null && parent.exists()) {
                                        try {
                                            // Any existing file is deleted and an empty one
                                            // created so each download starts from a fresh file;
                                            // an exception here leaves file null.
                                            file = new File(parent.getAbsolutePath(), fileName);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            file.createNewFile();
                                        } catch (Exception e) {
                                            ErrorReporter.report(e);
                                            file = null;
                                        }
                                    } else {
                                        file = null;
                                    }
                                    // The log carries two flags: whether file is null, and whether
                                    // it is null or missing on disk.
                                    if (file == null || !file.exists()) {
                                        ModelLog.reportError("7_5 (" + (file == null) + ", " + (file == null || !file.exists()) + ")");
                                        return;
                                    }
                                    // Start statistics are recorded unless the redirect handles
                                    // them.
                                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) isModelFile)}, null, changeQuickRedirect, true, 34675, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                        VoiceStats.reportModelDownload(0, "start", "is modelFile = " + (isModelFile != 0));
                                        if (isModelFile != 0) {
                                            VoiceStats.reportModDownload(false);
                                        } else {
                                            VoiceStats.reportIniDownload(false);
                                        }
                                    }
                                    String startMessage = "IniFile Download Start";
                                    if (isModelFile != 0) {
                                        startMessage = "ModelFile Download Start";
                                    }
                                    Analytics.logEvent("voice_download_mode", (evaluation.EvaluationSession) null, startMessage, System.currentTimeMillis());
                                    ModelLog.reportError("7_6 (" + startMessage + ")");
                                    // Every entry is paired with the manifest-level md5, not a
                                    // per-file value.
                                    String md5 = fileManifest.md5;
                                    // Unless the redirect takes over, each entry gets its own
                                    // OkHttp client and request for its url, with
                                    // ModelDownloadCallback given the log text, model flag, target
                                    // file, md5, shared pendingRes and language.
                                    if (!PatchProxy.proxy(new Object[]{file, url, md5, Byte.valueOf((byte) isModelFile), Byte.valueOf(isZhCn ? (byte) 1 : (byte) 0), pendingRes}, null, ModelRegistry.changeQuickRedirect, true, 34665, new Class[]{File.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, ModelResRoot.class}, Void.TYPE).isSupported) {
                                        String logInfo = Analytics.formatText("path = %s,url = %s,md5 = %s", file.getAbsolutePath(), url, md5);
                                        OkHttpClient.Builder builder = HttpClientFactory.ClientFactory.newBuilder();
                                        builder.c_3 = false;
                                        OkHttpClient client = new OkHttpClient(builder);
                                        Request.Builder requestBuilder = new Request.Builder();
                                        requestBuilder.f(url);
                                        x_2.c(client, requestBuilder.a(), false)
                                                .a(new ModelDownloadCallback(logInfo, isModelFile != 0, file, md5, pendingRes, isZhCn));
                                    }
                                }
                            }
                            // Reached once every entry has been queued or skipped.
                            return;
                        }
                        // Three flags: manifest missing, md5 missing or empty, file list missing;
                        // the later two are also true whenever the manifest is null.
                        ModelLog.reportError("7_2 (" + (fileManifest == null) + ", " + (fileManifest == null || StringUtils.isEmpty(fileManifest.md5)) + ", " + (fileManifest == null || fileManifest.files == null) + ")");
                        return;
                    }
                }
            }
            // Three flags: appConfig null, nativeConfigs null, nativeEnable null; a null appConfig
            // sets all three to true.
            ModelLog.reportError("7_1 (" + (appConfig == null) + ", " + (appConfig == null || appConfig.nativeConfigs == null) + ", " + (appConfig == null || appConfig.nativeEnable == null) + ")");
        }
    }

    /**
     * Compares the device against a minimum SDK level and a minimum total memory in MB, both read
     * from preferences; any exception is logged and reported and gives false.
     */
    public static boolean isDeviceSupported(AppConfig config, Context context) {
        boolean supported;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{config, context}, null, changeQuickRedirect, true, 34671, new Class[]{AppConfig.class, Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            int minSdkVersion = PreferenceHelper.getInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION);
            int minMemorySize = PreferenceHelper.getInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE);
            // A stored zero for either limit makes the device unsupported before anything is
            // measured.
            if (minSdkVersion == 0 || minMemorySize == 0) {
                ModelLog.reportError(String.format("6_7 (%d, %d)", new Object[]{Integer.valueOf(minSdkVersion), Integer.valueOf(minMemorySize)}));
                return false;
            }
            // The SDK level may equal the minimum, but memory must be strictly greater: with a
            // minimum of 2048, a device reporting 2048 MB fails.
            boolean sdkSupported = Build.VERSION.SDK_INT >= minSdkVersion;
            boolean memorySufficient = VoiceEngineUtils.getTotalMemoryMb(context) > ((long) minMemorySize);
            ModelLog.reportError(String.format("6_8 (%b, %b, %d, %d)", new Object[]{Boolean.valueOf(sdkSupported), Boolean.valueOf(memorySufficient), Long.valueOf(VoiceEngineUtils.getTotalMemoryMb(context)), Integer.valueOf(minMemorySize)}));
            if (!sdkSupported || !memorySufficient) {
                supported = false;
            } else {
                supported = true;
            }
            return supported;
        } catch (Exception e) {
            ModelLog.reportError("6_9 (" + e.getMessage() + ")");
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Requires an enabled strategy with enable equal to 1, then admits the device when its bucket
     * derived from cuid is below grayStrategy.value; without redirects the bucket is 0 to 99, so a
     * value of 100 or more admits every device and 0 or less admits none.
     */
    public static boolean isInGrayScope(GlobalConfig serviceLocator, FileManifest.GrayStrategy grayStrategy) {
        int grayFlag;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{serviceLocator, grayStrategy}, null, changeQuickRedirect, true, 34672, new Class[]{GlobalConfig.class, FileManifest.GrayStrategy.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (serviceLocator == null || grayStrategy == null || grayStrategy.enable != 1) {
            return false;
        }
        String deviceId = serviceLocator.cuid;
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{deviceId}, null, RedirectHolder.changeQuickRedirect, true, 34680, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult2.isSupported) {
            grayFlag = ((Integer) patchProxyResult2.result).intValue();
        } else if (StringUtils.isEmpty(deviceId)) {
            grayFlag = 0;
        } else {
            String imei = com.baidu.homework.common.utils.StringUtils.md5(deviceId);
            if (StringUtils.isEmpty(imei) || imei.length() <= 5) {
                grayFlag = 0;
            } else {
                // Bucket 0..99 taken from the last four hex digits of the hash
                PatchProxyResult patchProxyResult3 = PatchProxy.proxy(new Object[]{imei.substring(imei.length() - 4)}, null, RedirectHolder.changeQuickRedirect, true, 34679, new Class[]{String.class}, Integer.TYPE);
                if (patchProxyResult3.isSupported) {
                    grayFlag = ((Integer) patchProxyResult3.result).intValue();
                } else {
                    try {
                        // Example: a hash ending in 1a2b parses to 6699, which the modulo below
                        // turns into bucket 99, admitted only if value is 100 or more; a parse
                        // failure gives bucket 0.
                        grayFlag = Integer.parseInt(imei.substring(imei.length() - 4), 16);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        grayFlag = 0;
                    }
                }
                // The modulo also applies to a redirected result for the last four characters, but
                // not to a redirected result for the whole cuid above.
                grayFlag %= 100;
            }
        }
        if (grayFlag < grayStrategy.value) {
            return true;
        }
        return false;
    }
}
