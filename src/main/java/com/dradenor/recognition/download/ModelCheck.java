/*
 * Checks at most once per day-of-year value for a newer handwriting model and downloads it.
 * checkDonwloadHandWriteModel gates on a stored day, cleans old files and queries the download
 * endpoint. On a newer version it calls downLoadHandWriteModel, which saves the zip into parent
 * and passes it with version and md5 to ModelManager.unZipDecryptFromDownload in a background
 * task.
 */
package com.dradenor.recognition.download;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.recognition.ModelManager;
import com.dradenor.recognition.model.ModelPreference;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 检查并下载手写识别模型
 *
 */
public class ModelCheck {
    static Logger log = ModelManager.log;

    public static void checkDonwloadHandWriteModel(final Context context, final File parent) {
        Calendar rightNow = Calendar.getInstance(Locale.CHINA);
        rightNow.setTimeInMillis(System.currentTimeMillis());
        int day = rightNow.get(Calendar.DAY_OF_YEAR);
        if (day == PreferenceUtils.getInt(ModelPreference.HAND_WRITE_MODEL_CHECK_DATE)) {
            return;
        }
        // The day is stored before the request is sent, so a failed request is not retried until
        // the day-of-year changes.
        PreferenceUtils.putInt(ModelPreference.HAND_WRITE_MODEL_CHECK_DATE, day);
        final String finalVersion = ModelManager.getModelVersion(context);

        //检查下 parent 文件夹需要删除的版本
        ModelManager.cleanOldFile(parent, finalVersion);
        ApiRequest.request(context, Arithdownload.Input.buildInput(), new ApiRequest.ResponseListener<Arithdownload>() {
            @Override
            public void onResponse(Arithdownload response) {
                log.info("checkDonwloadHandWriteModel oldVersion=" + finalVersion + " newVersion=" + response.version);
                log.info("checkDonwloadHandWriteModel response.path=" + response.path);
                try {
                    // Versions compare as integers, e.g. old 12 with new 13 triggers a download
                    // while new 11 or 12 does not; if either fails to parse, any differing version
                    // string triggers it instead.
                    int oldVersion = Integer.valueOf(finalVersion);
                    int newVersion = Integer.valueOf(response.version);
                    if (newVersion > oldVersion) {
                        downLoadHandWriteModel(parent, response.version, response.path, response.md5);
                    }
                } catch (Exception e) {
                    if (response != null && !TextUtils.equals(response.version, finalVersion)) {
                        downLoadHandWriteModel(parent, response.version, response.path, response.md5);
                    }
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                log.info("checkDonwloadHandWriteModel.NetError=" + error.toString());
            }
        });
    }

    private static void downLoadHandWriteModel(final File parent , final String version, String path, final String md5) {
        // An empty or null path returns without touching the existing zip.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Any previous zip is removed first so the download writes a fresh file at this fixed
        // name.
        final File file = new File(parent, "downloadpb.zip");
        if (file.exists()) {
            file.delete();
        }
        final long start = System.currentTimeMillis();
        ApiRequest.getInstance().download(file.getPath(), path, new l_2.a_2<File>() {
            @Override
            public void onResponse(File response) {
                log.info("Download complete onResponse=" + response.getAbsolutePath() + "  time=" + (System.currentTimeMillis() - start));
                if (!response.exists()) {
                    return;
                }
                // Unpacking runs as a background task rather than in the callback; cancel and
                // error only log, with no retry.
                BackgroundExecutor.execute(new BackgroundTask() {
                    @Override
                    public void work() {
                        //检查下载的模型 MD5
                        ModelManager.unZipDecryptFromDownload(parent, response, version, md5);
                    }
                });
            }

            @Override
            public void onCancel() {
                log.info("downLoadHandWriteModel onCancel time==" + (System.currentTimeMillis() - start));
            }

            @Override
            public void onError(g0_2 error) {
                log.info("downLoadHandWriteModel onError time==" + (System.currentTimeMillis() - start));
                error.printStackTrace();
            }
        });
    }

}
