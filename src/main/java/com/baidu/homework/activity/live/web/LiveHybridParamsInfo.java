/*
 * Extends the hybrid parameters with a loadingType flag, read from the launch Intent and from the
 * input URL's query string, and in the air-class app sets useHybridCoreActionSwitch from a stored
 * preference.
 */
package com.baidu.homework.activity.live.web;

import android.content.Intent;

import com.baidu.homework.livecommon.LiveCommonManager;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.utils.UrlParamUtils;

public class LiveHybridParamsInfo extends HybridParamsInfo {
    public int loadingType;//控制loadingview是否显示

    @Override
    protected void parseIntentData(Intent intent) {
        super.parseIntentData(intent);
        if (LiveCommonManager.isAirClassApp()) {
            // A true preference maps to 1 and false to 0.
            useHybridCoreActionSwitch = com.syronix.preference.PreferenceUtils.getBoolean(com.syronix.common.HybridPreference.KEY_USE_NEW_HYBRID_SWITCH) ? 1 : 0;
        }
        // Without the extra, loadingType keeps its current value, which starts at 0.
        if (intent.hasExtra("loadingType")) {
            loadingType = intent.getIntExtra("loadingType", 0);
        }
    }

    @Override
    protected void parseInputUrlParams() {
        super.parseInputUrlParams();
        // Also set from the URL query when present, defaulting to 0 if the parameter cannot be
        // read as an int.
        if (UrlParamUtils.hasQueryParam(inputUrl, "loadingType")) {
            loadingType = UrlParamUtils.getIntParamOrDefault(inputUrl, "loadingType", 0);
        }
    }
}
