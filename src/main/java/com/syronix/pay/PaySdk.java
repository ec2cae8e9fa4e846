/*
 * Holds SDK-wide settings in a lazily created singleton. Builder-style calls chained after
 * PayCommon.init enable individual providers, and the package-private getters let PayManager's
 * checkSupported and PayCommon.isSdkTestMode read them. Creating the instance registers an
 * ActivityTracker with the application, so AppInitHelper must already provide the application on
 * first use.
 */
package com.syronix.pay;

import com.baidu.homework.base.AppInitHelper;
import com.syronix.pay.base.PayMarker;
import com.syronix.pay.log.ActivityTracker;
import com.syronix.pay.log.PayLogger;

public class PaySdk {
    private boolean testMode = false;
    private long startTime = -1;

    //支持华为支付
    private boolean huaweiSupport = false;
    //支持支付宝支付
    private boolean aliSupport = false;
    //支持qq支付
    private boolean qqSupport = false;
    //支持微信支付
    private boolean weixinSupport = false;
    //支持京东支付
    private boolean jdSupport = false;


    /**
     * Runs once, on the first getInstance call, so the tracker is registered with the application
     * only once.
     */
    private PaySdk() {
        mActivityTracker = new ActivityTracker();
        AppInitHelper.getApplication().registerActivityLifecycleCallbacks(mActivityTracker);
    }

    private static class SdkHolder {
        static PaySdk instance = new PaySdk();
    }

    private ActivityTracker mActivityTracker;


    public static PaySdk getInstance() {
        return SdkHolder.instance;
    }

    boolean isTestMode() {
        return testMode;
    }

    boolean isHuaweiSupported() {
        return huaweiSupport;
    }

    boolean isAliSupported() {
        return aliSupport;
    }

    boolean isJdSupported() {
        return jdSupport;
    }

    boolean isQqSupported() {
        return qqSupport;
    }

    boolean isWeixinSupported() {
        return weixinSupport;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Both arguments are unused and the call only sets the flag, so enableHuaweiSupport, which
     * passes false and null, has the same effect.
     */
    public PaySdk addHuaweiSupport(boolean forceOversea, PayMarker mPayMarker) {
        PayLogger.logError("paySdk addHuaWeiSupport");
        huaweiSupport = true;
        return this;
    }

    public PaySdk enableHuaweiSupport() {
        addHuaweiSupport(false, null);
        return this;
    }

    public PaySdk addWeixinSupport() {
        PayLogger.logError("paySdk addWeiXinSupport");
        weixinSupport = true;
        return this;
    }

    public PaySdk addAliSupport() {
        PayLogger.logError("paySdk addAliSupport");
        aliSupport = true;
        return this;
    }

    public PaySdk addQqSupport() {
        PayLogger.logError("paySdk addQQSupport");
        qqSupport = true;
        return this;
    }

    /**
     * Sets the flag read by PayCommon.isSdkTestMode, which makes startPay log a warning; it is
     * separate from the running flag that PayCommon.setTestMode changes.
     */
    public PaySdk setTestMode(boolean mode) {
        PayLogger.logError(mode ? "开启测试模式" : " 关闭测试");
        testMode = mode;
        return this;
    }

    public void endInit() {
        PayLogger.logError("paySdk init end");
    }

}
