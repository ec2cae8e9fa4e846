/*
 * Bridges app code to app.pay2.PayManager. startPay records the flow (channel code, order string,
 * PayType, caller callback), raises PayCommon's running flag and calls the matching provider
 * method with a PayResultHandler. Results arrive through onPayResult, which this singleton
 * registers for when it is built, or through entry points a caller must invoke (onActivityResult,
 * handleResult, onQqPayResult, onWeixinPayResult, handleWeixinSignResult), which mostly forward to
 * app.pay2.PayManager. onPayResult reports to the stored callback and then clears the flow state,
 * so the channel-keyed handlers act only while a flow is pending.
 */
package com.syronix.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.syronix.pay.log.PayLogger;
import com.syronix.pay.log.PayStats;
import com.syronix.pay.support.PayInfoFormatter;

import java.lang.ref.WeakReference;

import app.pay2.PayResultCallback;
import app.pay2.PayResultHandler;
import app.pay2.PayStatus;
import app.pay2.PayType;

public class PayManager implements PayResultCallback {

    /**
     * Listener for the current flow; startPay sets it through setCallback and resetState drops it
     * after the first result, so later results for the same flow reach nobody.
     */
    private PayStatusCallback callback;

    /**
     * Registering with app.pay2.PayManager here means channel results reach onPayResult as soon as the
     * manager exists.
     */
    private PayManager() {
        app.pay2.PayManager.getInstance().setCallback(this);
    }

    private static class ManagerHolder {
        /**
         * The holder idiom creates the instance, and with it the callback registration done in the
         * constructor, on the first getInstance call.
         */
        static PayManager instance = new PayManager();
    }

    public static PayManager getInstance() {
        return ManagerHolder.instance;
    }


    /**
     * A null argument is ignored, which leaves in place any callback from a flow that has not
     * reported yet.
     */
    public void setCallback(PayStatusCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }


    /**
     * Passed to every provider call and holds this manager only weakly; field initializers run
     * before the constructor body, so it exists before the registration above.
     */
    private PayResultHandler handler = new PayResultHandler(new WeakReference<>(this));


    /**
     * Single exit for every outcome: PayStatus supplies the numeric code and text given to the
     * callback. The reset afterwards means a second result for the same flow only logs
     * "payResultCallBack is null".
     */
    @Override
    public void onPayResult(PayStatus resultCode, int payChannel) {
        if (callback != null) {
            PayLogger.logError("支付结果 result [ " + resultCode.getText() + " ]  status [ " + resultCode.getPos() + " ]");
            callback.payStatus(resultCode.getPos(), payChannel, resultCode.getText());
        } else {
            PayLogger.logError("支付结果 result [ " + resultCode.getText() + " ]  status [ " + resultCode.getPos() + " ] ,but payResultCallBack is null");
        }
        resetState();
        PayStats.logAndFlush("支付完成");
    }

    /**
     * Returns the flow to idle values; payChannel -1 matches no case in the channel-keyed
     * handlers, so the Huawei retry and the Alipay and WeChat sign handling do nothing until the
     * next startPay.
     */
    private void resetState() {
        callback = null;
        payChannel = -1;
        payInfo = "";
        channel = null;
    }

    /**
     * Flow state captured by startPay so that asynchronous result handlers can tell which channel
     * is pending and can resend the same order.
     */
    private int payChannel = -1;
    private String payInfo = "";
    private PayType channel;

    /**
     * payChannel picks the provider call, while paySource is mapped to the PayType passed along
     * with it.
     */
    public void startPay(Activity activity, String payInfo, int payChannel, int paySource, PayStatusCallback payStatusCallback) {

        // Reported before any check, so calls rejected below are counted as orders too.
        PayStats.reportPayOrder();

        if (!PayCommon.isInitialized()) {
            PayLogger.logError("before startPay please init sdk use : ## PayCommon.init ##");
            return;
        }
        if (PayCommon.isSdkTestMode()) {
            PayLogger.logError("支付sdk开启调试模式：支付信息会被打印，请确认是否是正式包！！！");
        }

        PayLogger.logIfDebug("startPay params payInfo [ " + payInfo + " ] payState [ " + payStatusCallback + " ] paySource [ " + paySource + " ] payChannel [ " + payChannel + " ] ");
        // A null activity or an empty payInfo fails with a toast only; the callback is not stored
        // and never called.
        if (activity == null || StringUtils.isEmpty(payInfo)) {
            DialogUtil.showToast("支付失败");
            PayLogger.logError("参数错误，结束支付");
            return;
        }
        // The running flag is raised only after the arguments pass; the default branch and the
        // catch lower it again, and otherwise each channel's result handler lowers it.
        PayCommon.setTestMode(true);
        pay.PayStats.payInfo = payInfo;
        // State is stored before the switch because handleHuaweiIapResult later reads payChannel,
        // payInfo and channel back to resend the order.
        PayType realPayChannel = PayType.fromCode(paySource);
        setCallback(payStatusCallback);
        this.payChannel = payChannel;
        this.payInfo = payInfo;
        this.channel = realPayChannel;

        try {
            // Case values are channel codes shared with the result handlers: 26 and 1321 are
            // matched again in handleHuaweiIapResult, 1223 in handleAlipaySignResult, 1121 in
            // handleWeixinSignResult, and 2, 3 and 15 are used when a null result is reported.
            switch (payChannel) {
                case 1121://微信签约
                    PayLogger.logError("开始微信签约...");
                    app.pay2.PayManager.getInstance().signWeChat(activity, handler, payInfo, realPayChannel);
                    break;
                case 2://微信支付
                    PayLogger.logError("开始微信支付...");
                    // checkSupported only logs, plus a toast in QA or debug builds, so the
                    // provider call on the next line runs even when the channel was not enabled on
                    // PaySdk; the WeChat sign case above has no such check.
                    checkSupported(PaySdk.getInstance().isWeixinSupported(), "微信支付");
                    app.pay2.PayManager.getInstance().payWeChat(activity, handler, payInfo, realPayChannel);
                    break;
                case 1: //支付宝支付
                    PayLogger.logError("开始支付宝支付...");
                    checkSupported(PaySdk.getInstance().isAliSupported(), "支付宝支付");
                    app.pay2.PayManager.getInstance().payAlipay(activity, handler, payInfo, realPayChannel);
                    break;
                case 1223: //支付宝签约
                    PayLogger.logError("开始支付宝签约...");
                    checkSupported(PaySdk.getInstance().isAliSupported(), "支付宝签约");
                    app.pay2.PayManager.getInstance().signAlipay(activity, handler, payInfo, realPayChannel);
                    break;
                case 3://qq支付
                    PayLogger.logError("开始QQ钱包支付...");
                    checkSupported(PaySdk.getInstance().isQqSupported(), "qq支付");
                    app.pay2.PayManager.getInstance().payQQWallet(activity, handler, payInfo, realPayChannel);
                    break;
                case 26://华为支付
                    PayLogger.logError("开始华为支付...");
                    checkSupported(PaySdk.getInstance().isHuaweiSupported(), "华为支付");
                    app.pay2.PayManager.getInstance().payHuawei(activity, handler, payInfo, realPayChannel);
                    break;
                case 1321://华为签约
                    PayLogger.logError("开始华为签约...");
                    checkSupported(PaySdk.getInstance().isHuaweiSupported(), "华为签约");
                    app.pay2.PayManager.getInstance().signHuawei(activity, handler, payInfo, realPayChannel);
                    break;
                case 15://京东支付
                    PayLogger.logError("开始京东支付...");
                    checkSupported(PaySdk.getInstance().isJdSupported(), "京东支付");
                    app.pay2.PayManager.getInstance().payJDPay(activity, handler, payInfo, realPayChannel);
                    break;
                default://不支持的支付类型
                    PayLogger.logError("不支持的支付类型...");
                    PayCommon.setTestMode(false);
                    // Reports PAY_NOT_SUPPORT_PAT to the callback stored a few lines earlier,
                    // which also clears the flow state just set.
                    onPayResult(PayStatus.PAY_NOT_SUPPORT_PAT, payChannel);
                    break;

            }
        } catch (Throwable e) {
            e.printStackTrace();
            PayCommon.setTestMode(false);
            PayLogger.logError("支付失败 e [ " + Log.getStackTraceString(e) + " ]");
            onPayResult(PayStatus.PAY_FAIL, payChannel);
            DialogUtil.showToast("支付失败");
            PayStats.logAndFlush("支付失败");
        }
    }

    /**
     * Returns nothing and never throws, so it cannot stop a payment; it only makes an unsupported
     * channel visible in logs.
     */
    private void checkSupported(boolean support, String payName) {
        if (!support) {
            PayLogger.logError("当前不支持" + payName);
            if (AppInitHelper.isQaOrDebug2()) {
                DialogUtil.showToast("当前不支持" + payName);
            }
        }
    }

    /**
     * The running-flow flag that startPay raises and each result path lowers (PayCommon's); the
     * channel helpers lower it before their own checks.
     */
    public static void setPayProcessing(boolean processing) {
        PayCommon.setTestMode(processing);
    }

    /**
     * Holds -1 when no flow is pending, because resetState sets it back after each result.
     */
    public int getPayChannel() {
        return payChannel;
    }

    //qq支付回调
    public void onQqPayResult(BaseResponse resp) {
        // A null response fails with channel 3; otherwise the result goes to app.pay2.PayManager, and the
        // callback fires only if that later calls onPayResult.
        PayCommon.setTestMode(false);
        if (resp == null) {
            onPayResult(PayStatus.PAY_FAIL, 3);
            PayLogger.logError("接收到qq支付结果为空, 抛出失败");
            return;
        }
        PayLogger.logError("开始处理qq支付结果...");
        app.pay2.PayManager.getInstance().handleQQPayResult(resp);
    }

    /**
     * 微信支付结果回调
     */
    public void onWeixinPayResult(BaseResp resp) {
        // The flag is lowered before anything else; a null response fails with channel code 2
        // without looking at the stored payChannel.
        PayCommon.setTestMode(false);
        if (resp == null) {
            onPayResult(PayStatus.PAY_FAIL, 2);
            PayLogger.logError("接收到微信支付结果为空, 抛出失败");
            return;
        }
        PayLogger.logError("开始处理微信支付结果...");
        app.pay2.PayManager.getInstance().handleWXPayResult(resp);
    }


    /**
     * Handlers run in this order on every activity result, and each filters for itself: JD by
     * resultCode 1024, Alipay sign by stored payChannel 1223, Huawei by requestCode. Example: a JD
     * result with null data reports failure, resetState sets payChannel to -1, and the Alipay sign
     * check right after it returns early.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayLogger.logError("支付结果 resultCode [ " + resultCode + " ] data [ " + data + " ]");
        //京东支付
        handleJdPayResult(resultCode, data);
        //支付宝
        handleAlipaySignResult(resultCode);
        //处理华为
        dispatchHuaweiResult(activity, requestCode, data);
    }

    /**
     * Same as onActivityResult without the Huawei branch, for callers that have no activity or
     * request code to pass.
     */
    public void handleResult(int resultCode, Intent data) {
        PayLogger.logError("支付结果 resultCode [ " + resultCode + " ] data [ " + data + " ]");
        //京东支付
        handleJdPayResult(resultCode, data);
        //支付宝
        handleAlipaySignResult(resultCode);
    }

    /**
     * Request codes 2001 and 4005 go to the login or product retry, 4002 to sign and 4001 to pay;
     * others are ignored, and each target checks its code again.
     */
    private void dispatchHuaweiResult(Activity activity, int requestCode, Intent data) {
        switch (requestCode) {
            case 2001:
            case 4005:
                handleHuaweiIapResult(activity, requestCode, data);
                break;
            case 4002:
                handleHuaweiSignResult(activity, requestCode, data);
                break;
            case 4001:
                handleHuaweiPayResult(activity, requestCode, data);
                break;
            default:
                break;
        }
    }

    //处理华为支付
    private void handleHuaweiPayResult(Activity activity, int requestCode, Intent data) {
        if (requestCode != 4001) {
            return;
        }
        // A missing activity or missing data fails the flow with channel 26 rather than leaving it
        // pending.
        if (activity == null) {
            onPayResult(PayStatus.PAY_FAIL, 26);
            PayLogger.logError("handleHuaWeiResult activity is null...");
            return;
        }
        if (data == null) {
            onPayResult(PayStatus.PAY_FAIL, 26);
            PayLogger.logError("handleHuaWeiResult data is null...");
            return;
        }

        // The purchase result goes to app.pay2.PayManager first; the switch below only handles extra
        // follow-up by return code.
        IapClient mClient = Iap.getIapClient(activity);
        PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
        app.pay2.PayManager.getInstance().handleHuaweiPayResult(purchaseResultInfo);
        PayLogger.logError("handleHuaWeiResult ReturnCode == " + purchaseResultInfo.getReturnCode());
        // Only codes 0, -1 and 60051 trigger follow-up here; any other code relies on the handling
        // in app.pay2.PayManager alone.
        switch (purchaseResultInfo.getReturnCode()) {
            // failed or product already owned: query owned purchases
            case -1:
            case 60051:
                PayInfoFormatter.queryOwnedPurchases(activity, 0);
                break;

            case 0:
                // pay success, deliver product.
                PayInfoFormatter.deliverProduct(activity,
                        purchaseResultInfo.getInAppPurchaseData(),
                        purchaseResultInfo.getInAppDataSignature());
                break;
            default:
                break;
        }
    }

    //处理华为签约
    private void handleHuaweiSignResult(Activity activity, int requestCode, Intent data) {
        if (requestCode != 4002) {
            return;
        }
        // Same checks as the pay path, but failures report channel 1321.
        if (activity == null) {
            onPayResult(PayStatus.PAY_FAIL, 1321);
            PayLogger.logError("handleHuaWeiSignResult activity is null...");
            return;
        }
        if (data == null) {
            onPayResult(PayStatus.PAY_FAIL, 1321);
            PayLogger.logError("handleHuaWeiSignResult data is null...");
            return;
        }

        IapClient mClient = Iap.getIapClient(activity);
        PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
        app.pay2.PayManager.getInstance().handleHuaweiSignResult(purchaseResultInfo);

        int returnCode = purchaseResultInfo.getReturnCode();
        PayLogger.logInfo("handleHuaWeiSignResult returnCode == " + returnCode);
        switch (returnCode) {
            // failed or product already owned: query owned purchases
            case -1:
            case 60051:
                // Queries with type 2 here, whereas the pay path passes 0.
                PayInfoFormatter.queryOwnedPurchases(activity, 2);
                break;
            case 0:
                // pay success, deliver subscription.
                PayInfoFormatter.subscribeDeliverProduct(activity, purchaseResultInfo.getInAppPurchaseData());
                break;
            default:
                break;
        }
    }

    //获取可用的产品信息或登录华为帐号
    private void handleHuaweiIapResult(Activity activity, int requestCode, Intent data) {
        if (requestCode != 2001 && requestCode != 4005) {
            return;
        }
        // A code of 0 means the prerequisite step succeeded, so the pending order is resent
        // through the stored payChannel. Example: payChannel 1321 with channel set calls
        // signHuawei again with the same payInfo.
        int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
        if (returnCode == 0) {
            switch (payChannel) {
                case 26: //华为支付
                    // Stored state may already be cleared by a reset; a null activity or channel
                    // returns without reporting any result.
                    if (activity == null || channel == null) {
                        return;
                    }
                    app.pay2.PayManager.getInstance().payHuawei(activity, handler, payInfo, channel);
                    break;
                case 1321: //华为签约
                    if (activity == null || channel == null) {
                        return;
                    }
                    app.pay2.PayManager.getInstance().signHuawei(activity, handler, payInfo, channel);
                    break;
                default:
                    break;
            }
        } else {
            // A non-zero code fails the pending Huawei flow; if payChannel is -1 or belongs to
            // another channel, nothing is reported.
            switch (payChannel) {
                case 26: //华为支付
                    onPayResult(PayStatus.PAY_FAIL, 26);
                    break;
                case 1321: //华为签约
                    onPayResult(PayStatus.PAY_FAIL, 1321);
                    break;
                default:
                    break;
            }
        }
    }


    //京东支付
    private void handleJdPayResult(int resultCode, Intent data) {
        // Only resultCode 1024 counts as a JD result; the request code is not looked at.
        if (resultCode != 1024) {
            return;
        }
        PayLogger.logError("开始处理京东支付结果...");
        PayCommon.setTestMode(false);

        if (data == null) {
            onPayResult(PayStatus.PAY_FAIL, 15);
            PayLogger.logError("接收到京东支付结果为空, 抛出失败");
            return;
        }
        // A non-empty jdpay_Result string is forwarded; an empty one is only logged, so no result
        // reaches the callback from this path.
        String result = data.getStringExtra("jdpay_Result");
        if (!TextUtils.isEmpty(result)) {
            app.pay2.PayManager.getInstance().handleJDPayResult(result);
        } else {
            PayLogger.logError("接收到京东支付结果, jdpay_Result为空...");
        }
    }

    //支付宝
    private void handleAlipaySignResult(int resultCode) {
        // Keyed on the stored channel rather than on resultCode, so any activity result arriving
        // while an Alipay sign flow is pending triggers the argument-less handoff below.
        if (payChannel != 1223) {
            return;
        }
        PayLogger.logError("开始处理支付宝签约结果...");
        PayCommon.setTestMode(false);
        app.pay2.PayManager.getInstance().handleAlipaySignResult();
    }

    //微信
    public void handleWeixinSignResult() {
        // Takes no arguments and acts only while payChannel is 1121; the caller decides when a
        // WeChat sign has finished.
        if (payChannel != 1121) {
            return;
        }
        PayCommon.setTestMode(false);
        PayLogger.logError("开始处理微信支付结果...");
        app.pay2.PayManager.getInstance().handleWeChatSignResult();
    }
}
