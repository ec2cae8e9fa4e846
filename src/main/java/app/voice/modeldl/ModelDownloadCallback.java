/*
 * Receives the result of an OkHttp download and copies the response body into targetFile in 32 KB
 * chunks. For a model file, the written file's MD5 must equal expectedMd5 before
 * ModelRegistry.registerDownloadedModel records it. Any other file is registered with an empty
 * MD5, which leaves the stored MD5 unchanged. Each outcome (network failure, HTTP error, checksum
 * mismatch, success or exception) is reported to VoiceStats, Analytics and ModelLog, and the
 * streams and response are closed in every case.
 */
package app.voice.modeldl;

import logger.ErrorReporter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.audio_model.ModelResRoot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.baidu.homework.common.utils.IoUtils;
import app.prefs.FileUtils;

import report.Analytics;
import report.ModelLog;
import report.VoiceStats;

import zyb.okhttp3.Call;
import zyb.okhttp3.Callback;
import zyb.okhttp3.Response;

/**
 * 模型下载请求
 */
public final class ModelDownloadCallback implements Callback {
    /**
     * Hot-patch redirect checked by each PatchProxy.proxy call below; when the proxy reports the
     * call handled, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String url;
    public final boolean isModelFile;
    public final File targetFile;
    public final String expectedMd5;
    public final ModelResRoot modelRoot;
    public final boolean isZh;

    /**
     * All six values are fixed per request: isModelFile selects checksum verification, and
     * modelRoot and isZh decide where ModelRegistry persists the result.
     */
    public ModelDownloadCallback(String url, boolean isModelFile, File targetFile, String expectedMd5, ModelResRoot modelRoot, boolean isZh) {
        this.url = url;
        this.isModelFile = isModelFile;
        this.targetFile = targetFile;
        this.expectedMd5 = expectedMd5;
        this.modelRoot = modelRoot;
        this.isZh = isZh;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        if (PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 34668, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // The detail string joins the URL and the exception message with no separator between
        // them.
        VoiceStats.reportModelDownload(0x20, "fail", url + iOException.getMessage());
        String downloadType = this.isModelFile?"ModelFile Download Fail":"IniFile Download Fail";
        Analytics.logEvent("voice_download_mode", null, downloadType, System.currentTimeMillis());
        ModelLog.reportError("7_7 (" + url + ", " + downloadType + ", " + iOException.getMessage() + ")");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int read;
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 34669, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            // A non-2xx status stops here, and the finally block still closes the response.
            if (!response.isSuccessful()) {
                ModelLog.reportError("7_8 (" + this.url + ", HTTP error)");
                return;
            }
            input = response.body.byteStream();
            if (input == null) {
                ModelLog.reportError("7_8 (" + this.url + ", " + (input == null) + ")");
                return;
            }
            byte[] buf = new byte[0x8000];
            // FileOutputStream creates or truncates the target, so an existing file at that path
            // is overwritten before any checksum is taken.
            output = new FileOutputStream(this.targetFile);
            while ((read = input.read(buf)) != -1) {
                output.write(buf, 0, read);
            }
            if (this.isModelFile) {
                String fileMd5 = com.baidu.homework.common.utils.FileUtils.getFileMd5(this.targetFile);
                // Exact, case-sensitive string comparison; on a mismatch the downloaded file stays
                // on disk but is not registered.
                if (fileMd5.equals(this.expectedMd5)) {
                    ModelRegistry.registerDownloadedModel(this.modelRoot, this.expectedMd5, this.targetFile, this.isZh);
                    VoiceStats.reportModDownload(true);
                    VoiceStats.reportModelDownload(0, "success", "");
                    Analytics.logEvent("voice_download_mode", null, "ModelFile Download Success", System.currentTimeMillis());
                    ModelLog.reportError("7_9 (" + this.url + ", ModelFile Download Success)");
                    return;
                }
                VoiceStats.reportModelDownload(0x20, "fail", Analytics.formatText("%s,fileMD5md5 = %s", this.url, fileMd5));
                Analytics.logEvent("voice_download_mode", null, "ModelFile Md5 != ConfigMd5", System.currentTimeMillis());
                ModelLog.reportError("7_10 (" + this.url + ", ModelFile Md5 != ConfigMd5)");
                return;
            }
            // Passing an empty MD5 makes ModelRegistry keep the root's existing md5Cur.
            ModelRegistry.registerDownloadedModel(this.modelRoot, "", this.targetFile, this.isZh);
            VoiceStats.reportIniDownload(true);
            VoiceStats.reportModelDownload(0, "success", "");
            Analytics.logEvent("voice_download_mode", null, "IniFile Download Success", System.currentTimeMillis());
            ModelLog.reportError("7_11 (" + this.url + ", IniFile Download Success)");
        } catch (Exception e) {
            ModelLog.reportError("7_12 (" + e.getMessage() + ")");
            ErrorReporter.report(e);
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(response);
        }
    }
}
