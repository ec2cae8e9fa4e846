/*
 * Handles the outcome of the cloud-config request for EvaluateManager. Method a reports the
 * failure. Method b parses the returned JSON into the manager's cloudConfig, stores the native
 * evaluation minimum API level and memory size in preferences, and reports success. When native
 * evaluation is marked as used, b also starts model downloads. Both paths first clear the
 * manager's shared downloading flag.
 */
package app.evaluate;

import app.config2.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;
import app.log.LoggerFacade;
import logger.ErrorReporter;
import app.voice.modeldl.ModelDownloader;
import app.voice.modeldl.RedirectHolder;
import report.Analytics;
import report.VoiceStats;
import app.prefs.PreferenceHelper;
import app.prefs.StringUtils;

import java.io.IOException;

import zyb.okhttp3.Response;
import zyb.okhttp3.d;
import zyb.okhttp3.e_2;

public final class CloudConfigCallback implements e_2 {
    /**
     * Patch redirect consulted by PatchProxy.proxy; when a call reports isSupported, the method
     * body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared manager whose downloading flag and cloudConfig this callback updates; it is not
     * null-checked.
     */
    public final EvaluateManager manager;

    public CloudConfigCallback(EvaluateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(d call, IOException e) {
        // e.getMessage() may be null, which gives the detail text "EvaluateManager,null".
        if (!PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 34833, new Class[]{d.class, IOException.class}, Void.TYPE).isSupported) {
            manager.downloading = false;
            VoiceStats.reportConfigDownload(31, "fail", "EvaluateManager," + e.getMessage());
            Analytics.logEvent("voice_download_config", null, "CloudConfig Request Fail", System.currentTimeMillis());
        }
    }

    @Override
    public final void b(d call, Response response) throws IOException {
        EvaluateManager theManager = this.manager;
        if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 34834, new Class[]{d.class, Response.class}, Void.TYPE).isSupported) {
            try {
                // Cleared before parsing, so the flag is reset even if parsing or reporting below
                // throws.
                theManager.downloading = false;
                // Replaces any earlier cloudConfig, including the empty one set by init, with the
                // parsed result, which may be null.
                theManager.cloudConfig = theManager.executor.fromJson(response.k0.C(), AppConfig.class);
                // Preferences are written only when cloudConfig, nativeEnable and
                // nativeEnable.android are all present; otherwise the stored values stay as they
                // were.
                if (!(theManager.cloudConfig == null || theManager.cloudConfig.nativeEnable == null || theManager.cloudConfig.nativeEnable.android == null)) {
                    String apiLvl = theManager.cloudConfig.nativeEnable.android.apiLvl;
                    // Parses the API level, -1 when it is not a number
                    PatchProxyResult parseResult = PatchProxy.proxy(new Object[]{apiLvl}, null, StringUtils.changeQuickRedirect, true, 2031, new Class[]{String.class}, Integer.TYPE);
                    int minSdkVersion;
                    // A patch may supply the value; otherwise Integer.valueOf parses it, so "24"
                    // gives 24, while null or "abc" throws and yields -1.
                    if (parseResult.isSupported) {
                        minSdkVersion = (Integer) parseResult.result;
                    } else {
                        try {
                            minSdkVersion = Integer.valueOf(apiLvl);
                        } catch (Exception ex) {
                            minSdkVersion = -1;
                        }
                    }
                    PreferenceHelper.putInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION, minSdkVersion);
                    PreferenceHelper.putInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE, theManager.cloudConfig.nativeEnable.android.memory);
                }
                // Success is reported whenever parsing did not throw, even if the native section
                // was missing.
                VoiceStats.reportConfigDownload(0, "success", "");
                Analytics.logEvent("voice_download_config", null, "CloudConfig Request success", System.currentTimeMillis());
                // Models are downloaded only when the native-used flag is true, whether it comes
                // from a patch or from the VOICE_NATIVE_USED preference.
                PatchProxyResult nativeUsedResult = PatchProxy.proxy(new Object[0], null, RedirectHolder.changeQuickRedirect, true, 34689, new Class[0], Boolean.TYPE);
                if (nativeUsedResult.isSupported ? ((Boolean) nativeUsedResult.result).booleanValue()
                        : PreferenceHelper.getBoolean(ModelPreference.VOICE_NATIVE_USED)) {
                    LoggerFacade.logDebug("EvaluateManager", "start download models");
                    // Called twice with the same configs, first with true and then with false.
                    ModelDownloader.downloadModels(theManager.cloudConfig, theManager.config, true);
                    ModelDownloader.downloadModels(theManager.cloudConfig, theManager.config, false);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
