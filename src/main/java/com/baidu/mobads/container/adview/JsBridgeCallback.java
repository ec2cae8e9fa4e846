/*
 * Turns JavaScript bridge events into ad actions. App-open and URL events each fetch the ad view's
 * landing-page flag map for their own source, wrap the ad instance info in an extension object
 * with an action type, run it through a new ActionHandler and then report the click.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.XAdInstanceInfoExt;
import com.baidu.mobads.container.bridge.JavascriptHelper;
import com.baidu.mobads.container.components.action.ActionHandler;

import java.util.HashMap;

public class JsBridgeCallback implements JavascriptHelper.JsCallback {
    final AdContainerView adView;

    public JsBridgeCallback(AdContainerView adView) {
        this.adView = adView;
    }

    /**
     * Status events are ignored.
     */
    @Override
    public void onStatus(String first, String second) {

    }

    @Override
    public void onAppOpen(String openStr) {
        HashMap<String,Object> shouBaiLpFlag = adView.getShouBaiLpFlag(AdContainerView.getAppOpenLpSource(adView),
                adView.mAdInstanceInfo);

        // A null map from the ad view is replaced by an empty one so the handler always gets a
        // map.
        if (shouBaiLpFlag == null) {
            shouBaiLpFlag = new HashMap<>();
        }
        XAdInstanceInfoExt xAdInstanceInfoExt = new XAdInstanceInfoExt(adView.mAdInstanceInfo);
        xAdInstanceInfoExt.setAppOpenStrs(openStr);
        xAdInstanceInfoExt.setActionType(512);
        new ActionHandler(adView).handleAction(adView,
                xAdInstanceInfoExt,
                true,
                shouBaiLpFlag);
        adView.onClickAction(xAdInstanceInfoExt);
    }

    @Override
    public void onUrl(String tUrl) {
        HashMap<String,Object> shouBaiLpFlag = adView.getShouBaiLpFlag(AdContainerView.getUrlLpSource(adView),
                adView.mAdInstanceInfo);

        if (shouBaiLpFlag == null) {
            shouBaiLpFlag = new HashMap<>();
        }

        // The URL travels to the handler under the t_url key, and the action type here is 1 rather
        // than the 512 used for app opens.
        shouBaiLpFlag.put("t_url", tUrl);
        XAdInstanceInfoExt xAdInstanceInfoExt = new XAdInstanceInfoExt(adView.mAdInstanceInfo);
        xAdInstanceInfoExt.setActionType(1);

        new ActionHandler(adView).handleAction(adView,
                xAdInstanceInfoExt,
                true,
                shouBaiLpFlag);

        adView.onClickAction(xAdInstanceInfoExt);
    }
}
