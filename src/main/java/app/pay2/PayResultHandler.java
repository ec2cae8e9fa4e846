/*
 * Turns payment-result Messages into a PayStatus and hands it to a PayResultCallback on the main
 * thread. handleMessage reads msg.arg1 as a PayType code and branches on msg.what: 1 parses an
 * Alipay result string, 2 reads a WeChat BaseResp, 3 reads a QQ Wallet BaseResponse, and 1223 and
 * 1121 are signing results taken as success. Each branch first asks PatchProxy whether
 * changeQuickRedirect supplies the status, and the local logic runs only if it does not. Every
 * outcome starts as PAY_FAIL, is recorded through PayStats, and is then passed to
 * callback.onPayResult along with msg.what.
 */
package app.pay2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import ui.dialog.AlipayResult;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import notice.PayNotice;
import pay.Logger2;
import pay.PayStats;
import qqpay.QqPayResponseSuccess;

/**
 * 支付结果处理
 */
public final class PayResultHandler extends Handler {

    /**
     * Static, so one redirect serves all instances; when PatchProxy reports a call as supported
     * through it, that result is used in place of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a strong reference once set; only the WeakReference constructor fills it, so a handler
     * built any other way logs and drops every message.
     */
    public PayResultCallback callback;
    /**
     * Used only by the Alipay 8000 branch; the WeakReference constructor is the one that creates
     * it.
     */
    public PayNotice dialog;

    @Override
    public final void handleMessage(Message msg) {
        PatchProxyResult result;
        // Read once into a local, so the whole handling and the final onPayResult call use the
        // same callback even if the field is reassigned meanwhile.
        final PayResultCallback cb = callback;

        // When PatchProxy supports the whole call, nothing below runs: no stats and no callback.
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9851, new Class[]{Message.class}, Void.TYPE).isSupported) {
            if (cb == null) {
                Logger2.info("payCallBack是空");
                return;
            }
            // msg.arg1 carries the PayType code; an unknown code becomes PAY_DEFAULT, whose text
            // is the source label in every stat below.
            PayType payType = PayType.fromCode(msg.arg1);

            // Default outcome: a msg.what not listed below, or a branch case that sets no status,
            // is reported as PAY_FAIL.
            PayStatus payStatus = PayStatus.PAY_FAIL;
            int i = msg.what;
            if (i == 1) {
                result = PatchProxy.proxy(new Object[]{msg, payType}, this, changeQuickRedirect, false, 9853, new Class[]{Message.class, PayType.class}, PayStatus.class);
                if (result.isSupported) {
                    payStatus = (PayStatus) result.result;
                } else {

                    // For what 1, msg.obj must be a String; a null or empty one skips parsing
                    // entirely, so no field is filled from the message.
                    String obj = (String) msg.obj;
                    AlipayResult alipayResult = new AlipayResult();

                    if (!TextUtils.isEmpty(obj)) {
                        // Parts are split on ';' and each is matched by the key it starts with,
                        // e.g. a part beginning "memo" fills memo; a part matching no key is
                        // ignored.
                        String[] resultParams = obj.split(";");
                        for (String resultParam : resultParams) {
                            if (resultParam.startsWith("resultStatus")) {
                                alipayResult.resultStatus = alipayResult.extractValue(resultParam, "resultStatus");
                            }
                            // "resultStatus" also starts with "result", so such a part runs both
                            // checks; extractValue is given the exact key "result" each time.
                            if (resultParam.startsWith("result")) {
                                alipayResult.result = alipayResult.extractValue(resultParam, "result");
                            }
                            if (resultParam.startsWith("memo")) {
                                alipayResult.memo = alipayResult.extractValue(resultParam, "memo");
                            }
                        }
                    }

                    String aliPayRet = alipayResult.resultStatus;
                    Logger2.debug("支付宝支付结果  [ result: " + aliPayRet + ", str:" + alipayResult.toString() + " ] ");

                    // The status is compared as text, so only an exact match picks a branch;
                    // anything else, including a missing value, falls to the final else.
                    if (TextUtils.equals(aliPayRet, "9000")) {
                        Logger2.info("支付宝支付成功");
                        payStatus = PayStatus.PAY_SUCCESS;
                    } else if (TextUtils.equals(aliPayRet, "8000")) {
                        // 8000 shows a notice through dialog and is still passed on as
                        // PAY_SUCCESS.
                        this.dialog.show("支付宝支付8000，小概率事件");
                        Logger2.info("支付宝支付结果确认中");
                        payStatus = PayStatus.PAY_SUCCESS;
                    } else if (TextUtils.equals(aliPayRet, "6001")) {
                        Logger2.info("支付宝支付取消");
                        payStatus = PayStatus.PAY_CANCEL;
                    } else if (TextUtils.equals(aliPayRet, "6002")) {
                        Logger2.info("支付宝支付网络出错");
                        PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(),
                                "detail", "支付宝网络连接出错");

                        // 6002 is the only Alipay status mapped to PAY_FAIL_NET.
                        payStatus = PayStatus.PAY_FAIL_NET;
                        try {
                            // parseInt is guarded because the status comes from parsed text; a
                            // non-numeric value only logs the exception.
                            PayStats.reportPayError(1, Integer.parseInt(aliPayRet), payType.getText(), "支付宝网络连接出错");
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    } else {

                        Logger2.info("支付宝支付失败");
                        payStatus = PayStatus.PAY_FAIL;
                        PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(), "detail", "支付宝:错误内容:" + alipayResult.toString());

                        //上报错误信息
                        try {
                            // If parseInt throws here, the 4000 check below is skipped as well and
                            // the status stays PAY_FAIL.
                            PayStats.reportPayError(1, Integer.parseInt(aliPayRet), payType.getText(), alipayResult.toString());
                            if (TextUtils.equals(aliPayRet, "4000") && !TextUtils.isEmpty(alipayResult.result)) {
                                // For 4000 with a result body, the body is parsed as JSON; code
                                // 40006 inside alipay_trade_app_pay_response turns the status into
                                // PAY_ZFB_PUNISHED. Malformed JSON lands in the catch and keeps
                                // PAY_FAIL.
                                JSONObject alipayTradeAppPayResponse = new JSONObject(alipayResult.result).optJSONObject("alipay_trade_app_pay_response");
                                if (alipayTradeAppPayResponse != null && alipayTradeAppPayResponse.optInt("code", -1) == 40006) {
                                    payStatus = PayStatus.PAY_ZFB_PUNISHED;
                                    // setText changes the shared enum constant, so the sub_code
                                    // (empty if absent) stays as PAY_ZFB_PUNISHED's text for every
                                    // later user until the next such call.
                                    payStatus.setText(alipayTradeAppPayResponse.optString("sub_code", ""));
                                }
                            }
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                }
            } else if (i == 2) {
                result = PatchProxy.proxy(new Object[]{msg, payType}, this, changeQuickRedirect, false, 9852, new Class[]{Message.class, PayType.class}, PayStatus.class);
                if (result.isSupported) {
                    payStatus = (PayStatus) result.result;
                } else {

                    // For what 2, msg.obj must be a BaseResp; only ERR_OK and ERR_USER_CANCEL
                    // change the status.
                    BaseResp wxResp = (BaseResp) msg.obj;
                    Logger2.debug("微信支付结果 [ errCode: " + wxResp.errCode + ",str: " + wxResp.errStr + " ] ");

                    int wxPayRet = wxResp.errCode;
                    if (wxPayRet == BaseResp.ErrCode.ERR_OK) {
                        Logger2.info("微信支付成功");
                        payStatus = PayStatus.PAY_SUCCESS;
                    } else if (wxPayRet == BaseResp.ErrCode.ERR_COMM) {
                        Logger2.info("微信支付错误");
                        PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(),
                                "detail", "微信:错误内容:" + wxResp.errStr);

                        // The report joins errStr, openId and transaction with commas. ERR_COMM
                        // itself leaves the status at PAY_FAIL, and any errCode other than these
                        // three stays PAY_FAIL with no report.
                        PayStats.reportPayError(2, wxResp.errCode, payType.getText(),
                                wxResp.errStr + "," + wxResp.openId + "," + wxResp.transaction);
                    } else if (wxPayRet == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        Logger2.info("微信支付取消");
                        payStatus = PayStatus.PAY_CANCEL;
                    }
                }
            } else if (i == 3) {
                result = PatchProxy.proxy(new Object[]{msg, payType}, this, changeQuickRedirect, false, 9854, new Class[]{Message.class, PayType.class}, PayStatus.class);
                if (result.isSupported) {
                    payStatus = (PayStatus) result.result;
                } else {

                    // Cast without a check; msg.what 3 must carry a BaseResponse. Responses of
                    // any other subtype stay PAY_FAIL with nothing reported.
                    BaseResponse qqResp = (BaseResponse) msg.obj;
                    Logger2.debug("QQ钱包支付结果 [ retCode：" + qqResp.retCode + " , retMsg: " + qqResp.retMsg + " ] ");
                    // Only a QqPayResponseSuccess is inspected; retCode 0 counts as success only
                    // when isPending() is false, and otherwise the status stays PAY_FAIL.
                    if (qqResp instanceof QqPayResponseSuccess) {

                        QqPayResponseSuccess qpay_result = (QqPayResponseSuccess) qqResp;
                        if (qpay_result.retCode == 0) {
                            if (!qpay_result.isPending()) {
                                Logger2.info("qq支付成功");
                                payStatus = PayStatus.PAY_SUCCESS;
                            }
                        } else {
                            // retCode -1, or a retMsg containing the given give-up phrase, counts
                            // as cancel; retMsg is checked only when retCode is not -1.
                            if (qqResp.retCode == -1 || qqResp.retMsg.contains("用户主动放弃支付")) {
                                Logger2.info("qq支付取消");
                                payStatus = PayStatus.PAY_CANCEL;
                            } else {
                                Logger2.info("qq支付失败");
                                PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(),
                                        "detail", "QQ钱包:错误码=" + qqResp.retCode + ",错误内容:" + qqResp.retMsg);

                                PayStats.reportPayError(3, qqResp.retCode, payType.getText(), qqResp.retMsg);

                            }

                        }
                    }
                }
            } else {
                // 1223 (Alipay signing) and 1121 (WeChat signing) carry nothing to parse and map
                // straight to PAY_SUCCESS unless a redirect decides; any other what keeps
                // PAY_FAIL.
                if (i != 1223) {
                    if (i == 1121) {
                        result = PatchProxy.proxy(new Object[]{msg, payType}, this, changeQuickRedirect, false, 9856, new Class[]{Message.class, PayType.class}, PayStatus.class);
                        if (result.isSupported) {
                            payStatus = (PayStatus) result.result;
                        } else {

                            Logger2.debug("微信签约结果 ");
                            payStatus = PayStatus.PAY_SUCCESS;
                        }
                    }
                } else {
                    result = PatchProxy.proxy(new Object[]{msg, payType}, this, changeQuickRedirect, false, 9855, new Class[]{Message.class, PayType.class}, PayStatus.class);
                    if (result.isSupported) {
                        payStatus = (PayStatus) result.result;
                    } else {

                        Logger2.debug("支付宝签约结果 ");
                        payStatus = PayStatus.PAY_SUCCESS;
                    }
                }
            }
            // Success and cancel each send two stats, an nlog event and a sendPayStat call that
            // PatchProxy may take over. Every other status, including PAY_FAIL_NET and
            // PAY_ZFB_PUNISHED, sends only AT_PAY_FAIL.
            if (payStatus == PayStatus.PAY_SUCCESS) {
                PayStats.sendNlogStat("AT_PAY_SUCCEED", "type", msg.what + "", "source", payType.getText());
                int what = msg.what;
                String source = payType.getText();
                if (!PatchProxy.proxy(new Object[]{new Integer(what), source}, null, PayStats.changeQuickRedirect, true, 9903, new Class[]{int.class, String.class}, void.class).isSupported) {
                    PayStats.sendPayStat(what, "zybpay_success", source);
                }
            } else if (payStatus == PayStatus.PAY_CANCEL) {
                PayStats.sendNlogStat("AT_PAY_CANCEL", "type", msg.what + "", "source", payType.getText());
                int what = msg.what;
                String source = payType.getText();
                if (!PatchProxy.proxy(new Object[]{new Integer(what), source}, null, PayStats.changeQuickRedirect, true, 9904, new Class[]{int.class, String.class}, void.class).isSupported) {
                    PayStats.sendPayStat(what, "zybpay_cancel", source);
                }
            } else {
                PayStats.sendNlogStat("AT_PAY_FAIL", "type", msg.what + "", "source", payType.getText());

            }
            // Any Throwable from the callback is caught and logged, so it does not escape
            // handleMessage onto the main looper.
            try {
                cb.onPayResult(payStatus, msg.what);
            } catch (Throwable th) {
                Logger2.info("获取支付结果异常 e [ " + Log.getStackTraceString(th) + " ] ");
                PayStats.sendNlogStat("AT_PAY_OTHER_ERROR", "source", payType.getText(),
                        "detail", "支付弹窗回调异常：" + th);
            }
        }
    }

    // Always fails; instances are created through the int constructor.
    public PayResultHandler() {
        throw null;
    }

    /**
     * Leaves callback and dialog null and, like Handler's no-argument constructor, binds to the
     * calling thread's Looper.
     */
    public PayResultHandler(int i) {
    }

    /**
     * Results are handled on the main thread; the callback must still be there when the handler
     * is made.
     */
    public PayResultHandler(WeakReference<? extends PayResultCallback> reference) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        // The referent is copied into a strong field; if it is already gone, the constructor
        // throws instead of building a handler that would drop every result.
        if ((this.callback = reference.get()) == null) {
            Logger2.info("Activity弱引用不存在");
            throw new RuntimeException("Activity弱引用不存在");
        }
        this.dialog = new PayNotice();
    }
}
