package com.dradenor.parent.utils;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.UserManager;

import env.EnvUtils;
import text.PrefixUtil;
import app.prefs.PreferenceHelper;
import com.baidu.homework.common.utils.CookieConstants;
import com.baidu.homework.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置公共参数
 */
public final class CommonParamsBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A new list is built on each call: the default params, then the token, version, os, sdk and
     * tips flags, in that order.
     */
    public static List<String> buildCommonParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29868, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<String> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(CookieConstants.DEFAULT_COOKIES));
        if (UserManager.getInstance().isLoggedIn()) {
            String passportToken = PassportSessionManager.session.token;
            // A null token is treated as empty, so no ZYBUSS entry is added unless the user is
            // logged in with a non-empty token.
            if (passportToken == null) {
                passportToken = "";
            }
            if (!TextUtils.isEmpty(passportToken)) {
                arrayList.add("ZYBUSS=" + StringUtils.encode(passportToken));
            }
        }
        arrayList.add("vc=" + AppInitializer2.getVersionCode());
        arrayList.add("os=android");
        arrayList.add("sdk=" + Build.VERSION.SDK_INT);
        boolean tipsEnable = EnvUtils.isTipsEnabled();
        boolean adTipsEnable = PreferenceHelper.getBoolean(CommonPreference.KEY_TIPS2);
        if (tipsEnable || adTipsEnable) {
            // The value is 2 only when the preference flag is set and the environment flag is not;
            // if both are set it is 1.
            arrayList.add(!tipsEnable && adTipsEnable ? "__tips__=2" : "__tips__=1");
        }
        int noteTipsEnable = PreferenceHelper.getInt(CommonPreference.KEY_TIPSNO);
        String tipsNoParam = PrefixUtil.withPrefix(noteTipsEnable, "__tipsno__=");
        // The prefixed string is always built, but it is added only for a positive stored count.
        if (noteTipsEnable > 0) {
            arrayList.add(tipsNoParam);
        }
        return arrayList;
    }

}
