/*
 * Shows and hides the game's floating buoy through BuoyManager. Once the init check passes,
 * showFloatWindow shows the buoy locally if it is already enabled. It then sends a request to the
 * game service, and ShowBuoyCircleTaskApiCall handles the reply, which can enable, show, disable
 * or hide the buoy. hideFloatWindow only hides locally and sends nothing.
 */
package com.huawei.hms.jos.games.buoy;

import android.app.Activity;

import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.api.game.buoy.BuoyManager;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮标客户端实现
 */
public class BuoyClientImpl extends GamesBaseClientImpl implements BuoyClient {

    public BuoyClientImpl(Activity activity) {
        super(activity, null);
    }

    @Override
    public void showFloatWindow() {
        HMSLog.i("BuoyClientImpl", "Enter showFloatWindow");
        String uri = "game.isShowBuoy";
        String transId = HiAnalyticsClient.reportEntry(getContext(), uri, ClientInfoUtil.getSdkVersion(getContext()));

        // A non-null result means the game is not initialised; the call returns before showing
        // anything or sending the request.
        if (checkInit() != null) {
            HMSLog.i("BuoyClientImpl", "showFloatWindow failed not init game");
            return;
        }

        if (BuoyManager.getInstance().isBuoyEnabled()) {
            Activity activity = GameContextHolder.getInstance().getActivity();
            // The buoy is shown only on a live Activity held by GameContextHolder, using the app
            // id, cp id and package name read from it.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                String packageName = activity.getPackageName();
                String cpId = Util.getCpId(activity);
                String appId = Util.getAppId(activity);

                BuoyManager.getInstance().showBuoy(activity, appId, cpId, packageName);
            }
        }

        JSONObject jsonRequest = new JSONObject();
        jsonRequest = attachBaseRequest(jsonRequest);
        try {
            jsonRequest.put("hmsSdkVersionName", "4.0.3.300");
        } catch (JSONException e) {
            HMSLog.i("BuoyClientImpl", "showFloatWindow meet exception");
        }

        doWrite(new ShowBuoyCircleTaskApiCall(uri, jsonRequest.toString(), transId));
    }

    @Override
    public void hideFloatWindow() {

        HMSLog.i("BuoyClientImpl", "Enter hideFloatWindow");
        // Does not clear the enabled flag, so a later showFloatWindow can show the buoy again
        // straight away.
        BuoyManager.getInstance().hideBuoy();
        return;
    }
}
