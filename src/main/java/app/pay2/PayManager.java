/*
 * Singleton that starts Alipay, WeChat, QQ Wallet, Huawei IAP and JD Pay payments, plus Alipay,
 * WeChat and Huawei signing, and routes their outcomes back to the app. Each entry method saves
 * the caller's Handler and PayType in shared fields, checks and parses the order string, sends
 * statistics and launches the client app or SDK; any failure it detects goes at once through
 * notifyResult to the single PayResultCallback. WeChat, QQ, Alipay-signing and WeChat-signing
 * results arrive through handle methods that post a Message to the saved Handler, so an entry call
 * must come first; Huawei and JD results go straight to the callback. Only the latest request's
 * Handler and PayType are kept.
 */
package app.pay2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import appcontext.AppContextHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.syronix.pay.support.PayInfoFormatter;
import com.syronix.pay.support.huawei.ExceptionHandler;
import com.syronix.pay.support.huawei.IapHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayLifecycleCallbacks;
import pay.Logger2;
import pay.PayStats;

import qqapi.QQApiHelper;
import qqpay.QQPayApi;
import qqrequest.QQPayRequest;

public final class PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; every caller shares this one instance and the fields below.
     */
    public static PayManager instance;
    /**
     * The only listener for results reported through notifyResult; while it is null those results
     * are dropped.
     */
    public PayResultCallback callback;
    /**
     * Handler of the most recent pay or sign call. No method here resets it, so a late callback is
     * posted to whichever request came last.
     */
    public Handler handler = null;

    /**
     * PayType of the most recent request; its getPos() becomes arg1 of every Message the handle
     * methods post.
     */
    public PayType payParams = null;

    public final Logger logger = Logger.getLogger("app_pay " + PayManager.class.getSimpleName());

    public PayManager() {
        this.logger.debug("PayInstance init");
    }

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance
     * exists, and the test inside the lock stops two racing threads from each constructing one.
     */
    public static PayManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9832, new Class[0], PayManager.class);
        // As in every proxied method here, a Robust hot patch that claims this method returns its
        // own result and the code below is skipped.
        if (proxy.isSupported) {
            return (PayManager) proxy.result;
        }
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pulls out_trade_no from an Alipay order string. The whole string is URL-decoded as UTF-8 and
     * split on '&', and any piece containing biz_content has that prefix removed and is parsed as
     * JSON. For example, biz_content%3D%7B%22out_trade_no%22%3A%22T1%22%7D decodes to
     * biz_content={"out_trade_no":"T1"} and yields T1. If several pieces match, the last wins. If
     * none matches, or decoding, parsing or a missing key throws, the value found so far
     * (initially empty) is returned and the error is only logged.
     */
    public static String parseOutTradeNo(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9844, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = "";
        try {
            for (String str3 : URLDecoder.decode(str, "UTF-8").split("&")) {
                if (str3.contains("biz_content")) {
                    str2 = new JSONObject(str3.replace("biz_content=", "")).getString("out_trade_no");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return str2;
    }

    /**
     * Hands the status and pay type code straight to the callback on the calling thread, so for
     * AlipayTask failures the callback runs on that worker thread; with no callback set nothing
     * happens.
     */
    public final void notifyResult(PayStatus payStatus, int i) {
        if (PatchProxy.proxy(new Object[]{payStatus, Integer.valueOf(i)}, this, changeQuickRedirect, false, 9839, new Class[]{PayStatus.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayResultCallback payHandler = this.callback;
        if (payHandler != null) {
            payHandler.onPayResult(payStatus, i);
        }
    }

    public final void signAlipay(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        Object[] objArr = {activity, payResultHandler, str, payType, new Byte((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z2 = false;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 9838, new Class[]{Activity.class, Handler.class, String.class, PayType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("支付宝签约开始");
        Logger2.debug("支付宝签约 json参数：" + str);
        // An empty or null string is a parameter failure with error -6002, and nothing is
        // launched.
        if (TextUtils.isEmpty(str)) {
            Logger2.info("签约失败,参数为空");
            PayStats.sendNlogStat("AT_PAY_NO_PARAM", "type", "1223", "source", payType.getText());
            PayStats.reportPayError(1223, -6002, payType.getText(), "error_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 1223);
            return;
        }
        String str2 = str;
        if (!str.startsWith("alipays://platformapi/startapp")) {
            try {
                String encode = URLEncoder.encode(str.substring(str.indexOf(63) + 1), "UTF-8");
                str2 = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + encode;
                Logger2.debug("支付宝签约, 参数：" + str2);
            } catch (Exception e) {
                Logger2.info("签约参数处理失败 e [ " + Log.getStackTraceString(e) + " ] ");
                notifyResult(PayStatus.PAY_FAIL_PARAM, 1223);
                return;
            }
        }
        Uri parse = Uri.parse(str2);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // resolveActivity is null when no installed app handles the built alipays URL; that case
        // is reported below as Alipay not installed, with -6003.
        ComponentName resolveActivity = intent.resolveActivity(activity.getPackageManager());
        if (resolveActivity != null && !"".equals(resolveActivity)) {
            z2 = true;
        }
        if (z2) {
            // The start statistic's order number is read from the built URL through
            // parseOutTradeNo.
            PayStats.reportPayStart(1223, payType.getText(), parseOutTradeNo(str2));
            // run() is called directly rather than on a thread, so the activity is started
            // synchronously here with request code 1008.
            new StartActivityTask(activity, intent).run();
            return;
        }
        Logger2.info("签约失败,没有安装支付宝");
        notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, 1223);
        PayStats.reportPayError(1223, -6003, payType.getText(), "not_install");
    }

    /**
     * WeChat contract signing, pay type 1121, sent as an open-business webview request. The JSON
     * must carry appid and pre_entrustweb_id; bad JSON or a missing key is a parameter failure.
     */
    public final void signWeChat(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        Object[] objArr = {activity, payResultHandler, str, payType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Activity.class, Handler.class, String.class, PayType.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 9834, clsArr, cls).isSupported) {
            return;
        }
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("微信签约开始");
        Logger2.debug("微信签约 json参数：" + str);
        if (TextUtils.isEmpty(str)) {
            Logger2.info("签约失败,参数为空");
            PayStats.reportPayError(1121, -6001, payType.getText(), "empty_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 1121);
            return;
        }
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        try {
            JSONObject jSONObject = new JSONObject(str);
            req.businessType = 12;
            HashMap<String, String> hashMap2 = new HashMap<>();
            String string = jSONObject.getString("appid");
            hashMap2.put("appid", string);
            hashMap2.put("pre_entrustweb_id", jSONObject.getString("pre_entrustweb_id"));
            req.queryInfo = hashMap2;
            // Overwrites the process-wide WeChat app id, so registerApp below uses this order's
            // appid.
            PayConfig.wxAppId = string;
            // The start statistic goes out as soon as the JSON parses, before the SDK checks, so a
            // later registration, install or send failure is reported after a start.
            PayStats.reportPayStart(1121, payType.getText(), "");
        } catch (Exception e) {
            Logger2.info("微信签约参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 1121);
            PayStats.reportPayError(1121, -6002, payType.getText(), "error_param");
            return;
        }
        IWXAPI createWXAPI;
        try {
            // Throwable is caught, not just Exception, so an error while creating or registering
            // the SDK becomes a parameter failure instead of escaping.
            createWXAPI = WXAPIFactory.createWXAPI(activity, null);
            createWXAPI.registerApp(PayConfig.wxAppId);
        } catch (Throwable th) {
            Logger2.info("签约失败,注册失败 e [ " + Log.getStackTraceString(th) + " ]");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 1121);
            PayStats.reportPayError(1121, -6002, payType.getText(), "error_param_register_error");
            return;
        }
        if (!createWXAPI.isWXAppInstalled()) {
            PayStats.reportPayError(1121, -6003, payType.getText(), "not_install");
            Logger2.info("签约失败,没有安装微信");
            notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, 1121);
            return;
        }
        // Unless patched, the lifecycle callbacks are unregistered and then registered again, so
        // repeated signing calls do not stack duplicate registrations before WeChat opens.
        if (!PatchProxy.proxy(new Object[0], null, PayLifecycleCallbacks.changeQuickRedirect, true, 9866, new Class[0], cls).isSupported) {
            Application application = AppContextHolder.application;
            PayLifecycleCallbacks payLifecycleCallbacks = PayLifecycleCallbacks.instance;
            application.unregisterActivityLifecycleCallbacks(payLifecycleCallbacks);
            AppContextHolder.application.registerActivityLifecycleCallbacks(payLifecycleCallbacks);
        }
        // A false return means WeChat did not take the request, and this is reported as an
        // unsupported API. The final log line is written either way.
        if (!createWXAPI.sendReq(req)) {
            notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_SUPPORT_API, 1121);
            PayStats.reportPayError(1121, -8002, payType.getText(), "error_param");
        }
        Logger2.info("开始发起微信签约");
    }

    public final void payAlipay(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        if (PatchProxy.proxy(new Object[]{activity, payResultHandler, str, payType}, this, changeQuickRedirect, false, 9835, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("支付宝支付开始");
        Logger2.debug("支付宝支付参数：" + str);
        // The click statistic is sent before validation, so empty requests are counted too.
        PayStats.sendNlogStat("AT_PAY_CLICK", "type", "1", "source", payType.getText());
        if (TextUtils.isEmpty(str)) {
            Logger2.info("支付失败,参数为空");
            PayStats.sendNlogStat("AT_PAY_NO_PARAM", "type", "1", "source", payType.getText());
            PayStats.reportPayError(1, -6001, payType.getText(), "empty_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 1);
            return;
        }
        // PayTask.pay blocks, so the order is paid on a new background thread, and its result
        // reaches the Handler as message what=1.
        AlipayTask alipayTask = new AlipayTask(this, activity, str, payType, payResultHandler);
        Logger2.info(activity.getString(2131821263));
        new Thread(alipayTask).start();
    }

    /**
     * QQ Wallet payment, pay type 3. The JSON must hold appId, tokenId, nonce, a numeric
     * timeStamp, bargainorId, sig and sigType; pubAcc and pubAccHint default to empty. Only
     * JSONException is caught, which covers a missing key or a non-numeric timeStamp.
     */
    public final void payQQWallet(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        Object[] objArr = {activity, payResultHandler, str, payType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Activity.class, Handler.class, String.class, PayType.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 9836, clsArr, cls).isSupported) {
            return;
        }
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("QQ钱包支付开始");
        Logger2.debug("QQ支付 json参数：" + str);
        PayStats.sendNlogStat("AT_PAY_CLICK", "type", "3", "source", payType.getText());
        if (TextUtils.isEmpty(str)) {
            Logger2.info("支付失败,参数为空");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 3);
            PayStats.sendNlogStat("AT_PAY_NO_PARAM", "type", "3", "source", payType.getText());
            PayStats.reportPayError(3, -6001, payType.getText(), "empty_param");
            return;
        }
        QQPayRequest qQPayRequest = new QQPayRequest();
        try {
            JSONObject jSONObject = new JSONObject(str);
            qQPayRequest.appId = jSONObject.getString("appId");
            qQPayRequest.serialNumber = "1";
            qQPayRequest.callbackScheme = PayConfig.qqWalletScheme;
            qQPayRequest.tokenId = jSONObject.getString("tokenId");
            qQPayRequest.pubAcc = jSONObject.optString("pubAcc", "");
            qQPayRequest.pubAccHint = jSONObject.optString("pubAccHint", "");
            qQPayRequest.nonce = jSONObject.getString("nonce");
            qQPayRequest.timeStamp = jSONObject.getLong("timeStamp");
            qQPayRequest.bargainorId = jSONObject.getString("bargainorId");
            qQPayRequest.sig = jSONObject.getString("sig");
            qQPayRequest.sigType = jSONObject.getString("sigType");
            String str2 = qQPayRequest.appId;
            // Unless patched, the QQ app id and callback scheme are set from this order, so
            // QQApiHelper.create below uses it. For id 123 the scheme becomes qwallet123.
            if (!PatchProxy.proxy(new Object[]{str2}, null, PayConfig.changeQuickRedirect, true, 9850, new Class[]{String.class}, cls).isSupported) {
                PayConfig.qqAppId = str2;
                PayConfig.qqWalletScheme = "qwallet" + str2;
            }
            PayStats.reportPayStart(3, payType.getText(), qQPayRequest.tokenId);
        } catch (JSONException e) {
            Logger2.info("QQ支付参数，Json解析错误");
            PayStats.reportPayError(3, -6002, payType.getText(), "error_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 3);
            return;
        }
        QQPayApi qqApi = QQApiHelper.create(activity, PayConfig.qqAppId);
        // Checks run in order: QQ missing, then a QQ version too old, then request validation.
        // Only a request that passes all three is executed.
        if (qqApi.getAppInfo() == null) {
            Logger2.info("支付失败,没有安装qq");
            PayStats.sendNlogStat("AT_PAY_QQ_NOT_INSTALL", "source", payType.getText());
            PayStats.reportPayError(3, -6003, payType.getText(), "not_install");
            notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, 3);
        } else if (!qqApi.isVersionSupported()) {
            Logger2.info("支付失败,qq版本太低");
            PayStats.sendNlogStat("AT_PAY_QQ_NOT_INSTALL", "source", payType.getText());
            PayStats.reportPayError(3, -8001, payType.getText(), "version_not_support");
            notifyResult(PayStatus.PAY_FAIL_LOW_VERSION, 3);
        } else if (qQPayRequest.isValid()) {
            qqApi.execute(qQPayRequest);
            Logger2.info(activity.getString(2131821263));
        } else {
            Logger2.info("QQ支付参数，校验失败");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 3);
        }
    }

    /**
     * WeChat payment, pay type 2. The keys appid, partnerid, prepayid, package, noncestr,
     * timestamp and sign are all required and copied into a PayReq; timestamp is kept as a string.
     */
    public final void payWeChat(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        if (PatchProxy.proxy(new Object[]{activity, payResultHandler, str, payType}, this, changeQuickRedirect, false, 9833, new Class[]{Activity.class, Handler.class, String.class, PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("微信支付开始");
        Logger2.debug("微信支付 json参数：" + str);
        PayStats.sendNlogStat("AT_PAY_CLICK", "type", "2", "source", payType.getText());
        if (TextUtils.isEmpty(str)) {
            PayStats.sendNlogStat("AT_PAY_NO_PARAM", "type", "2", "source", payType.getText());
            PayStats.reportPayError(2, -6001, payType.getText(), "empty_param");
            Logger2.info("支付失败,参数错误");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 2);
            return;
        }
        PayReq payReq = new PayReq();
        try {
            JSONObject jSONObject = new JSONObject(str);
            payReq.appId = jSONObject.getString("appid");
            payReq.partnerId = jSONObject.getString("partnerid");
            payReq.prepayId = jSONObject.getString("prepayid");
            payReq.packageValue = jSONObject.getString("package");
            payReq.nonceStr = jSONObject.getString("noncestr");
            payReq.timeStamp = jSONObject.getString("timestamp");
            payReq.sign = jSONObject.getString("sign");
            // Overwrites the shared WeChat app id the same way signWeChat does; the start
            // statistic carries the prepay id.
            PayConfig.wxAppId = payReq.appId;
            PayStats.reportPayStart(2, payType.getText(), payReq.prepayId);
        } catch (JSONException e) {
            Logger2.info("微信支付参数，Json解析错误 e [ " + Log.getStackTraceString(e) + " ]");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 2);
            PayStats.reportPayError(2, -6002, payType.getText(), "error_param");
            return;
        }
        IWXAPI createWXAPI;
        try {
            createWXAPI = WXAPIFactory.createWXAPI(activity, null);
            createWXAPI.registerApp(PayConfig.wxAppId);
        } catch (Throwable th) {
            Logger2.info("注册失败 e [ " + Log.getStackTraceString(th) + " ]");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 2);
            PayStats.reportPayError(2, -6002, payType.getText(), "error_param_register_error");
            return;
        }
        if (!createWXAPI.isWXAppInstalled()) {
            PayStats.sendNlogStat("AT_PAY_WX_NOT_INSTALL", "source", payType.getText());
            PayStats.reportPayError(2, -6003, payType.getText(), "not_install");
            Logger2.info("支付失败,没有安装微信");
            notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, 2);
            return;
        }
        // A false return is reported as an unsupported API; the launch log line below is still
        // written.
        if (!createWXAPI.sendReq(payReq)) {
            notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_SUPPORT_API, 2);
            PayStats.reportPayError(2, -8002, payType.getText(), "error_param");
        }
        Logger2.info(activity.getString(2131821263));
    }

    /**
     * Replaces any earlier callback; passing null stops notifyResult from reporting anything.
     */
    public final void setCallback(PayResultCallback payResultCallback) {
        this.callback = payResultCallback;
    }

    /**
     * Huawei IAP purchase (pay type 26): once the IAP environment is ready the order's pay screen
     * is started with request code 4001; a sign-in or agreement that is missing is resolved first
     * (2001/4005) and PayManager retries after it. Without HMS the client counts as not installed.
     */
    public final void payHuawei(@NonNull final Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull final String str, @NonNull final PayType payType) {
        startHuawei(activity, payResultHandler, str, payType, 26, 4001);
    }

    /**
     * Huawei IAP subscription signing (pay type 1321), with request code 4002 for its pay screen.
     */
    public final void signHuawei(@NonNull final Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull final String str, @NonNull final PayType payType) {
        startHuawei(activity, payResultHandler, str, payType, 1321, 4002);
    }

    /**
     * Shared body of payHuawei and signHuawei. code is the pay type (26 or 1321) used in every
     * statistic and callback, and requestCode is handed to IapHelper for the pay screen. After the
     * empty check, PayInfoFormatter.checkEnvReady decides whether IAP is usable; only in its
     * success branch is the order parsed and sent.
     */
    private void startHuawei(final Activity activity, PayResultHandler payResultHandler, final String str, final PayType payType, final int code, final int requestCode) {
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug(code == 26 ? "华为支付开始" : "华为签约开始");
        Logger2.debug("华为支付 json参数：" + str);
        if (TextUtils.isEmpty(str)) {
            Logger2.info("支付失败,参数为空");
            PayStats.reportPayError(code, -6001, payType.getText(), "empty_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, code);
            return;
        }
        PayInfoFormatter.checkEnvReady(activity, new com.syronix.pay.support.huawei.PayCallback() {
            @Override
            public void onSuccess() {
                // The start statistic goes out once the environment is ready and before the intent
                // is created. Code 26 parses the order as a priced purchase; any other code parses
                // it as a withholding request.
                PayStats.reportPayStart(code, payType.getText(), "");
                (code == 26
                        ? Iap.getIapClient(activity).createPurchaseIntentWithPrice(PayInfoFormatter.parsePriceReq(str))
                        : Iap.getIapClient(activity).createPurchaseIntent(PayInfoFormatter.parseWithholdReq(str)))
                        .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                            @Override
                            public void onSuccess(PurchaseIntentResult result) {
                                // A null result passes a null status on to
                                // IapHelper.startResolution.
                                IapHelper.startResolution(activity, result == null ? null : result.getStatus(), requestCode);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                int statusCode = ExceptionHandler.handleException(activity, e);
                                // Status codes 60050 and 60055 produce neither an error statistic
                                // nor a callback here. Any other code is reported: 60000 maps to
                                // PAY_CANCEL, as in huaweiStatus, and everything else to PAY_FAIL.
                                if (statusCode != 60050 && statusCode != 60055) {
                                    PayStats.reportPayError(code, statusCode, payType.getText(), String.valueOf(e));
                                    notifyResult(statusCode == 60000 ? PayStatus.PAY_CANCEL : PayStatus.PAY_FAIL, code);
                                }
                            }
                        });
            }

            @Override
            public void onFail(Exception e) {
                // A null exception yields status 0 and so falls through to the not-installed
                // report; 60050 and 60055 are again left unreported.
                int statusCode = e == null ? 0 : ExceptionHandler.handleException(activity, e);
                if (statusCode != 60050 && statusCode != 60055) {
                    Logger2.info("支付失败,华为支付不可用");
                    PayStats.reportPayError(code, -6003, payType.getText(), "not_install");
                    notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, code);
                }
            }
        });
    }

    /**
     * JD Pay (pay type 15). The JD Pay SDK is not in the app, so the client is always reported as
     * not installed and nothing is paid.
     */
    public final void payJDPay(@NonNull Activity activity, @NonNull PayResultHandler payResultHandler, @NonNull String str, @NonNull PayType payType) {
        this.handler = payResultHandler;
        this.payParams = payType;
        this.logger.debug("京东支付开始");
        Logger2.debug("京东支付 json参数：" + str);
        // An empty string gets its own parameter failure with -6001 before the not-installed
        // report is reached.
        if (TextUtils.isEmpty(str)) {
            Logger2.info("支付失败,参数为空");
            PayStats.reportPayError(15, -6001, payType.getText(), "empty_param");
            notifyResult(PayStatus.PAY_FAIL_PARAM, 15);
            return;
        }
        Logger2.info("支付失败,没有安装京东支付");
        PayStats.reportPayError(15, -6003, payType.getText(), "not_install");
        notifyResult(PayStatus.PAY_FAIL_CLIENT_NO_INSTALL, 15);
    }

    /**
     * Reads payStatus from JD Pay's result JSON: a success, cancel or no-operation status maps to
     * its PayStatus, anything else (or unreadable JSON) is a failure.
     */
    public final void handleJDPayResult(String result) {
        Logger2.debug("京东支付回调 result = [" + result + "]");
        PayStatus payStatus = PayStatus.PAY_FAIL;
        try {
            String status = new JSONObject(result).optString("payStatus", "");
            // Substring tests run in the order SUCCESS, CANCEL, NOTHING, so PAY_SUCCESS maps to
            // success, and a status containing both SUCCESS and CANCEL also counts as success. An
            // absent payStatus reads as an empty string and stays PAY_FAIL.
            if (status.contains("SUCCESS")) {
                payStatus = PayStatus.PAY_SUCCESS;
            } else if (status.contains("CANCEL")) {
                payStatus = PayStatus.PAY_CANCEL;
            } else if (status.contains("NOTHING")) {
                payStatus = PayStatus.PAY_JD_NOTHING;
            }
        } catch (JSONException e) {
            // Unparseable JSON is only logged; the callback still receives PAY_FAIL.
            Logger2.error(e);
        }
        notifyResult(payStatus, 15);
    }

    /**
     * Huawei purchase result (pay type 26): return code 0 is paid, 60000 cancelled, anything else
     * failed.
     */
    public final void handleHuaweiPayResult(PurchaseResultInfo purchaseResultInfo) {
        Logger2.debug("华为支付回调 " + PayInfoFormatter.describeResult(purchaseResultInfo));
        notifyResult(huaweiStatus(purchaseResultInfo), 26);
    }

    /**
     * Huawei signing result (pay type 1321), read as handleHuaweiPayResult reads a purchase.
     */
    public final void handleHuaweiSignResult(PurchaseResultInfo purchaseResultInfo) {
        Logger2.debug("华为签约回调 " + PayInfoFormatter.describeResult(purchaseResultInfo));
        notifyResult(huaweiStatus(purchaseResultInfo), 1321);
    }

    /**
     * A null result info counts as failure. Otherwise only the return code decides, and 0 and
     * 60000 are the only codes that are not a failure.
     */
    private static PayStatus huaweiStatus(PurchaseResultInfo purchaseResultInfo) {
        if (purchaseResultInfo == null) {
            return PayStatus.PAY_FAIL;
        }
        switch (purchaseResultInfo.getReturnCode()) {
            case 0:
                return PayStatus.PAY_SUCCESS;
            case 60000:
                return PayStatus.PAY_CANCEL;
            default:
                return PayStatus.PAY_FAIL;
        }
    }

    public final void handleQQPayResult(@NonNull BaseResponse qqPayResponseSuccess) {
        if (!PatchProxy.proxy(new Object[]{qqPayResponseSuccess}, this, changeQuickRedirect, false, 9841, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            Logger2.info("QQ支付回调");
            Logger2.debug("PayInstance.handleQQPayResult ,isSuccess = [" + (qqPayResponseSuccess.retCode == 0) + "],retCode = [" + qqPayResponseSuccess.retCode + "],apiName = [" + qqPayResponseSuccess.apiName + "],retMsg = [" + qqPayResponseSuccess.retMsg + "]");
            // Before any pay or sign call the handler is still null, so the QQ result is only
            // logged and dropped.
            if (handler == null) {
                Logger2.info("QQ支付回调 handler == null ");
                return;
            }
            // Posts what=3 with the raw QQ response as obj and the last request's position as
            // arg1.
            Message obtain = Message.obtain();
            obtain.what = 3;
            obtain.arg1 = payParams.getPos();
            obtain.obj = qqPayResponseSuccess;
            handler.sendMessage(obtain);
        }
    }

    public final void handleWXPayResult(@NonNull BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 9840, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            Logger2.info("微信支付回调");
            Logger2.debug("PayInstance.handleWXPayResult ,errStr = [" + baseResp.errStr + "],errCode = [" + baseResp.errCode + "],transaction = [" + baseResp.transaction + "],openId = [" + baseResp.openId + "]");
            if (handler == null) {
                Logger2.info("微信支付回调 handler == null ");
                return;
            }
            // Same hand-off as the QQ result, but with what=2 and the WeChat BaseResp as obj.
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.arg1 = payParams.getPos();
            obtain.obj = baseResp;
            handler.sendMessage(obtain);
        }
    }

    public final void handleAlipaySignResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9842, new Class[0], Void.TYPE).isSupported) {
            Logger2.info("支付宝签约回调");
            if (handler == null) {
                Logger2.info("支付宝签约回调 handler == null ");
            } else {
                // The signing message carries only what=1223, matching its pay type code, and
                // arg1; no result object is attached.
                Message obtain = Message.obtain();
                obtain.what = 1223;
                obtain.arg1 = payParams.getPos();
                handler.sendMessage(obtain);
            }
        }
    }

    public final void handleWeChatSignResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9843, new Class[0], Void.TYPE).isSupported) {
            Logger2.info("微信签约回调");
            if (handler == null) {
                Logger2.info("微信签约回调 handler == null ");
            } else {
                // WeChat signing is posted as what=1121, matching its pay type code, also without
                // an obj.
                Message message = Message.obtain();
                message.what = 1121;
                message.arg1 = payParams.getPos();
                handler.sendMessage(message);
            }
        }
    }
}
