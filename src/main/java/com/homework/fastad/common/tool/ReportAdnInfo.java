package com.homework.fastad.common.tool;

import android.view.View;

import java.util.List;

import adconfig.AdType;
import app.motion.AccData;
import app.motion.ClickMotion;
import com.homework.alrato.util.AdLogger;
import com.homework.fastad.model.CodePos;

/**
 * Stand-in for the ad network's click tracking: a click on an ad would be reported to the
 * network's click urls; no ad network is reached here, the report is only logged.
 */
public final class ReportAdnInfo {
    public static final ReportAdnInfo INSTANCE = new ReportAdnInfo();

    private ReportAdnInfo() {
    }

    public void report(AdType adType, List<String> urls, View view, int clickArea, int clickSource, CodePos codePos,
                       ClickMotion motion, AccData accData) {
        AdLogger.INSTANCE.debug("adn click " + adType + " area=" + clickArea + " source=" + clickSource
                + " code=" + (codePos != null ? codePos.codePosId : null) + " urls=" + (urls != null ? urls.size() : 0));
    }
}
