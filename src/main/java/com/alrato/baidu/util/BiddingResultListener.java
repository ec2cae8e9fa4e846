/*
 * Receives Baidu bidding outcomes for one ad placement and logs the result and message with the
 * placement ID and code position, only when DebugConfig.isDebug is set; extras are ignored.
 */
package com.alrato.baidu.util;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.homework.fastad.model.CodePos;
import com.homework.alrato.util.AdLogger;

import java.util.HashMap;

import adconfig.DebugConfig;

public final class BiddingResultListener implements BiddingListener {
    public final CodePos codePos;
    public final String placeId;

    public BiddingResultListener(CodePos codePos, String str) {
        this.placeId = str;
        this.codePos = codePos;
    }

    @Override
    public final void onBiddingResult(boolean result, String message, HashMap extras) {
        // Outside debug mode the callback does nothing.
        if (DebugConfig.isDebug) {
            AdLogger.e("百度客户端 Bidding " + this.placeId + " 回调：result=" + result + "，message=" + message + "，codePos=" + this.codePos);
        }

    }
}
