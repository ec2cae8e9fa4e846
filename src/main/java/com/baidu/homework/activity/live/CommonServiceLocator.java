/*
 * Lazily builds one shared CommonService from two adapters. One forwards app queries to the app's
 * config, JSON helper and network layer, and the other reads the grade id from preferences.
 */
package com.baidu.homework.activity.live;

import android.text.TextUtils;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.syronix.common.CommonAppProvider;
import com.syronix.common.CommonService;
import com.syronix.common.GradeIdProvider;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.Config;

import java.util.ArrayList;
import java.util.List;

public class CommonServiceLocator {

    private static CommonService instance;

    public static CommonService getCommonService() {
        // Built on the first call; later calls return the same instance.
        if (instance == null) {
            CommonAppProvider eventCallback = new CommonCallback();
            GradeIdProvider gradeProvider = new GradeProvider();
            instance = new CommonService(eventCallback, gradeProvider);
        }
        return instance;
    }

    private static final class CommonCallback implements CommonAppProvider {
        @Override
        public boolean isQaOrDebug() {
            return BaseApplication.isQaOrDebug();
        }

        @Override
        public String getHost() {
            return Config.getHost();
        }

        @Override
        public String joinStringList(String json) {
            // A JSON array such as ["a","b"] gives "a; b"; input for which the parser returns null
            // yields an empty string.
            List<String> list = app.prefs.JsonUtils.parseList(json, String.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            return TextUtils.join("; ", list);
        }

        @Override
        public String fetchContent(String url) {
            // Any Throwable from the load is printed and swallowed, so callers get an empty string
            // for a failure as well as for an empty body.
            try {
                return ApiRequest.load(url);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return "";
        }
    }


    private static final class GradeProvider implements GradeIdProvider {
        @Override
        public int getGradeId() {
            // Reads the stored live grade id through PrefsHelper under the common live preference
            // key.
            return PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID);
        }
    }
}
