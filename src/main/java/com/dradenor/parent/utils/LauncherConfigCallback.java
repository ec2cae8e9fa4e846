/*
 * Handles a successful config-center response for the launcher icon. onResponse casts the payload
 * and forwards it to onMySuccess. The raw JSON value is parsed as
 * LauncherIconUtil.ActivityIconConfig. Only when it parses and passes isValid is it written under
 * KEY_ACTIVITY_ICON_CONFIG. Otherwise the earlier cached value is kept, and either method can be
 * replaced by a Robust patch.
 */
package com.dradenor.parent.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.ConfigcenterConfigGet;
import json.JsonParser2;
import app.prefs.PreferenceHelper;

public final class LauncherConfigCallback extends NetRequest.ResponseListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onResponse(Object obj) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect2, false, 30087, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast assumes the request was made for ConfigcenterConfigGet. Any other payload
            // type throws ClassCastException here.
            onMySuccess((ConfigcenterConfigGet) obj);
        }
    }

    private final void onMySuccess(ConfigcenterConfigGet configcenterConfigGet) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{configcenterConfigGet}, this, changeQuickRedirect2, false, 30086, new Class[]{ConfigcenterConfigGet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log comes before the null check, so the ternary keeps a null response from throwing.
        Log.d("LauncherIcon", "请求成功 value=" + (configcenterConfigGet != null ? configcenterConfigGet.value : null));
        if (configcenterConfigGet == null || TextUtils.isEmpty(configcenterConfigGet.value)) {
            return;
        }
        String str = configcenterConfigGet.value;
        LauncherIconUtil.ActivityIconConfig config = (LauncherIconUtil.ActivityIconConfig) JsonParser2.parse(LauncherIconUtil.ActivityIconConfig.class, str);
        if (config != null && config.isValid()) {
            // The original string is stored rather than the parsed object, so readers of this key
            // must parse it again.
            PreferenceHelper.putString(CommonPreference.KEY_ACTIVITY_ICON_CONFIG, str);
            Log.d("LauncherIcon", "配置已写入本地缓存");
        } else {
            Log.d("LauncherIcon", "配置非法，保留原缓存");
        }
    }
}
