/*
 * Keeps an on-device recognition model current, in one of two variants chosen by handWrite.
 * checkModelUpdate stores the day of the year of its last run per variant and stops when called
 * again on that day. It then deletes files of versions below the installed one and asks the server
 * for the latest version. When the server reports a newer version, downloadModel fetches its zip
 * into the model directory, and ModelDownloadListener unpacks and verifies it. File names differ
 * per variant, so the two variants never share a file.
 */
package app.handwrite;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.FileDownloader;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.recognition.download.model.ParentarithArithmeticDownload;
import com.dradenor.recognition.model.ModelPreference;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import logging.Logger2;
import app.prefs.PreferenceHelper;
import app.recognition2.ModelManager;

public final class HandWriteModelUpdater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shares ModelManager's logger, so update and download messages go to the same log.
     */
    public static final Logger2 log = ModelManager.logger;

    /**
     * Starts an asynchronous download of the zip for version into the model directory file; a null
     * or empty url makes it a no-op. The listener receives the start time, directory, version,
     * expected md5 and variant, so it can finish the install once the download completes.
     */
    public static void downloadModel(final File file, final String version, String url, final String md5, final boolean handWrite) {
        // Robust patch hook: when a registered patch handles the call, the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[]{file, version, url, md5, new Byte(handWrite ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 33090, new Class[]{File.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = handWrite ? "downloadpb.zip" : "download_chinese_pb.zip";
        File zipFile = new File(file, fileName);
        // A zip left from an earlier download is removed, so the downloader writes a fresh file at
        // the same path.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        // Passed to the listener so it can log how long the download took.
        long currentTimeMillis = System.currentTimeMillis();
        FileDownloader.getInstance().download(zipFile.getPath(), url, new ModelDownloadListener(currentTimeMillis, file, version, md5, handWrite));
    }

    /**
     * The new day is saved before the request is sent, so a failed request is not retried until
     * the day of the year changes.
     */
    public static void checkModelUpdate(final Context context, final File file, final boolean handWrite) {
        if (PatchProxy.proxy(new Object[]{context, file, new Byte(handWrite ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 33089, new Class[]{Context.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.setTimeInMillis(System.currentTimeMillis());
        // Field 6 is Calendar.DAY_OF_YEAR, 1 to 366; only this number is stored, not the year.
        final int dayOfYear = instance.get(6);
        // the check runs at most once per day for each model type
        final String modelVersion;
        if (handWrite) {
            ModelPreference preference = ModelPreference.HAND_WRITE_MODEL_CHECK_DATE;
            if (dayOfYear == PreferenceHelper.getInt(preference)) {
                return;
            }
            PreferenceHelper.putInt(preference, dayOfYear);
            modelVersion = ModelManager.getModelVersion(context);
        } else {
            ModelPreference preference = ModelPreference.CHINESE_HAND_WRITE_MODEL_CHECK_DATE;
            if (dayOfYear == PreferenceHelper.getInt(preference)) {
                return;
            }
            PreferenceHelper.putInt(preference, dayOfYear);
            modelVersion = ModelManager.getChineseModelVersion(context);
        }
        // remove model files of older versions
        if (!PatchProxy.proxy(new Object[]{file, modelVersion, new Byte(handWrite ? (byte) 1 : (byte) 0)}, null, ModelManager.changeQuickRedirect, true, 33081, new Class[]{File.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            final String baseName = handWrite ? "download_graph.pb" : "download_chinese_graph.pb";
            try {
                for (int oldVersion = Integer.parseInt(modelVersion) - 1; oldVersion > 0; oldVersion--) {
                    File oldFile = new File(file, baseName + oldVersion);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
            } catch (Exception e) {
                File currentFile = new File(file, baseName + modelVersion);
                if (currentFile.exists()) {
                    currentFile.delete();
                }
            }
        }
        // The response listener compares the server version with the modelVersion captured above;
        // the error listener only logs.
        NetRequest.request(context, ParentarithArithmeticDownload.Input.buildInput(), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33092, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                ParentarithArithmeticDownload parentarithArithmeticDownload = (ParentarithArithmeticDownload) response;
                boolean isHandWrite = handWrite;
                File modelDir = file;
                String oldVersion = modelVersion;
                if (PatchProxy.proxy(new Object[]{parentarithArithmeticDownload}, this, changeQuickRedirect, false, 33091, new Class[]{ParentarithArithmeticDownload.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Versions are compared as integers: with 5 installed, a server version of 7
                    // starts a download, while 5 or 4 does nothing.
                    int currentVersion = Integer.parseInt(oldVersion);
                    if (isHandWrite) {
                        HandWriteModelUpdater.log.i("checkDownloadHandWriteModel oldVersion=" + oldVersion + " newVersion=" + parentarithArithmeticDownload.version);
                        HandWriteModelUpdater.log.i("checkDownloadHandWriteModel response.path=" + parentarithArithmeticDownload.path);
                        if (Integer.parseInt(parentarithArithmeticDownload.version) > currentVersion) {
                            downloadModel(modelDir, parentarithArithmeticDownload.version, parentarithArithmeticDownload.path, parentarithArithmeticDownload.md5, true);
                        }
                    } else {
                        // The Chinese variant reads its version, path and md5 from the nested
                        // ywOnlineModel rather than the top-level fields.
                        ParentarithArithmeticDownload.YwOnlineModel ywOnlineModel = parentarithArithmeticDownload.ywOnlineModel;
                        HandWriteModelUpdater.log.i("checkDownloadHandWriteModel oldVersion=" + oldVersion + " newVersion=" + ywOnlineModel.version);
                        HandWriteModelUpdater.log.i("checkDownloadHandWriteModel response.path=" + ywOnlineModel.path);
                        if (Integer.parseInt(ywOnlineModel.version) > currentVersion) {
                            downloadModel(modelDir, ywOnlineModel.version, ywOnlineModel.path, ywOnlineModel.md5, false);
                        }
                    }
                } catch (Exception e) {
                    if (isHandWrite) {
                        if (!TextUtils.equals(parentarithArithmeticDownload.version, oldVersion)) {
                            downloadModel(modelDir, parentarithArithmeticDownload.version, parentarithArithmeticDownload.path, parentarithArithmeticDownload.md5, true);
                        }
                    } else {
                        ParentarithArithmeticDownload.YwOnlineModel ywOnlineModel = parentarithArithmeticDownload.ywOnlineModel;
                        if (!TextUtils.equals(ywOnlineModel.version, oldVersion)) {
                            downloadModel(modelDir, ywOnlineModel.version, ywOnlineModel.path, ywOnlineModel.md5, false);
                        }
                    }
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33093, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                HandWriteModelUpdater.log.i("checkDonwloadHandWriteModel.NetError=" + netError.toString());
            }
        });
    }
}
