/*
 * Builds intents for viewing a PDF and for opening a routed web page, and reads and maps a stored
 * grade id. Each method is static and independent of the others, so no call order is required.
 */
package com.baidu.homework.livecommon.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;

import java.io.File;

public class IntentHelper2 {

    private static boolean flag = false;

    public static Intent createPdfIntent(String pdfPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The URI is resolved against whichever activity LiveCommonManager reports as on top at
        // call time, and the intent is handed to FileUriUtils along with the file.
        Uri uri = FileUriUtils.getFileUri(LiveCommonManager.getTopActivity(), new File(pdfPath), intent);

        intent.setDataAndType(uri, "application/pdf");

        return intent;
    }

    /**
     * Returns without doing anything for a null or empty URL; if routing throws, the error is
     * logged and no activity is started.
     */
    public static void openWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putString("gotourl", url);
        try {
            intent = RouterIntentFactory.createIntent(RouteFunction.WEBURL, bundle);
        } catch (Exception e) {
            LegacyLogHelper.logError(e.getMessage(), e);
        }

        if (null != intent) {
            context.startActivity(intent);
        }
    }

    public static int getGradeId() {
        return PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID);
    }

    /**
     * Maps grade ids to 1, 20 or 30: 11 to 16 give 1, 2 to 4 give 20, 5 to 7 give 30, and 1, 20
     * and 30 map to themselves; for example 13 gives 1, 6 gives 30, and 8, 0 or 17 give -1.
     */
    public static int mapGradeToCategory(int gradeId) {
        // 1、20、30 原样返回
        if (gradeId == 1 || gradeId == 20 || gradeId == 30) {
            return gradeId;
        }

        if (gradeId >= 11 && gradeId <= 16) {
            return 1;
        }

        if (gradeId >= 2 && gradeId <= 4) {
            return 20;
        }

        if (gradeId >= 5 && gradeId <= 7) {
            return 30;
        }

        return -1;
    }

}
