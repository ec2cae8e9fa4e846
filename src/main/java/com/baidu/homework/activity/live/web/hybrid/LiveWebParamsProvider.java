/*
 * Adds two query parameters to hybrid page requests: a platform tag chosen by AppConfig.isYike(),
 * and the current grade id converted to a string.
 */
package com.baidu.homework.activity.live.web.hybrid;

import com.syronix.common.AppConfig;
import com.syronix.page.provider.ParamsProvider;

import java.util.HashMap;

public class LiveWebParamsProvider extends ParamsProvider {


    @Override
    public void addParams(HashMap<String, String> params) {
        params.put("plat", AppConfig.isYike() ? "yikeAPP" : "zybAPP");
        params.put("graID", ""+AppConfig.getInstance().getGradeId());
    }
}
