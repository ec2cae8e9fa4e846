/*
 * Builds the cookie strings sent in WebView request headers. It starts from the default cookies,
 * adds the encoded login token only for a logged-in user with a non-empty token, then adds version
 * code, OS and SDK level, followed by tips flags taken from the environment and from preferences.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.text.TextUtils;

import env.EnvUtils;
import com.baidu.homework.common.utils.CookieConstants;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.activity.passport.UserManager;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.LoginUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CookieUtil {

    /**
     * get WebView header cookies
     */
    public static List<String> getWebHeaderCookies() {

        List<String> result = new ArrayList<>();
        result.addAll(Arrays.asList(CookieConstants.DEFAULT_COOKIES));

        if (LoginUtils.getInstance().isLogin()) {
            String zybuss = UserManager.getInstance().getZYBUSS();

            if (!TextUtils.isEmpty(zybuss)) {
                result.add("ZYBUSS=" + StringUtils.encode(zybuss));
            }
        }

        result.add("vc=" + BaseApplication.getVersionCode());
        result.add("os=android");
        result.add("sdk=" + Build.VERSION.SDK_INT);

        boolean tips1 = EnvUtils.isTipsEnabled();
        boolean _tips = PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2);
        if (tips1 || _tips) {
            // Environment tips on gives __tips__=1 whatever the preference says; environment off
            // with the preference on gives 2; both off adds nothing.
            String tips = !tips1 && _tips ? "__tips__=2" : "__tips__=1";
            result.add(tips);
        }
        int tipsNo = PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO);
        String tipsNoParam = "__tipsno__=" + tipsNo;
        // A zero or negative number is left out.
        if (tipsNo > 0) {
            result.add(tipsNoParam);
        }
        return result;
    }

}
