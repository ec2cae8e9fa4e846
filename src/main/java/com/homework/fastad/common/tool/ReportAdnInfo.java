package com.homework.fastad.common.tool;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import adconfig.AdType;
import app.adtrack.AdTrackRequest;
import app.motion.AccData;
import app.motion.ClickMotion;
import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.util.AdLogger;
import com.homework.fastad.model.CodePos;

/**
 * The ad network's click tracking: a click on an ad is reported with a request to each click url
 * that the ad came with, through the app's request queue.
 */
public final class ReportAdnInfo {
    public static final ReportAdnInfo INSTANCE = new ReportAdnInfo();

    private ReportAdnInfo() {
    }

    public void report(AdType adType, List<String> urls, View view, int clickArea, int clickSource, CodePos codePos,
                       ClickMotion motion, AccData accData) {
        AdLogger.INSTANCE.debug("adn click " + adType + " area=" + clickArea + " source=" + clickSource
                + " code=" + (codePos != null ? codePos.codePosId : null) + " urls=" + (urls != null ? urls.size() : 0));
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                NetRequest.getRequestQueue().add(new AdTrackRequest(null, null, url));
            }
        }
    }
}
