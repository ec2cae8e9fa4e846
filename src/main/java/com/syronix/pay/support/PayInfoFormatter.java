/*
 * Helpers for Huawei in-app purchase: they turn JSON strings into IAP purchase requests, check
 * that the IAP environment is ready, and redeliver purchases the store still lists as owned.
 * queryOwnedPurchases asks the IAP client for owned purchases of one price type and hands each one
 * to deliverProduct, which checks its signature first, or to subscribeDeliverProduct; both send
 * the purchase token, product id and payload to the server through ApiRequest and only log the
 * reply. All methods are static, and asynchronous results arrive through Task listeners or a
 * PayCallback.
 */
package com.syronix.pay.support;

import android.app.Activity;
import android.os.Build;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.syronix.pay.log.PayLogger;
import com.syronix.pay.log.base.BaseHelper;
import com.syronix.pay.request.CashierRequest;
import com.syronix.pay.request.ContractRequest;
import com.syronix.pay.support.huawei.PayCallback;
import com.syronix.pay.support.huawei.SignatureVerifier;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoFormatter extends BaseHelper {
    /**
     * Required keys use getInt and getString, which throw JSONException when a key is missing or
     * of the wrong kind; the exception is logged and the request is returned holding only the
     * fields set before the failing key. For example, JSON lacking country still returns a request
     * with priceType, productId, productName and amount filled.
     */
    public static PurchaseIntentWithPriceReq parsePriceReq(String content) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        try {
            JSONObject json = new JSONObject(content);

            req.setPriceType(json.getInt("priceType"));
            req.setProductId(json.getString("productId"));
            req.setProductName(json.getString("productName"));
            req.setAmount(json.getString("amount"));
            req.setCountry(json.getString("country"));
            req.setCurrency(json.getString("currency"));
            req.setSdkChannel(json.getString("sdkChannel"));
            req.setServiceCatalog(json.getString("serviceCatalog"));

            // Optional keys are copied only when present, so their absence never fails the parse.
            if (json.has("developerPayload")) {
                req.setDeveloperPayload(json.getString("developerPayload"));
            }

            if (json.has("reservedInfor")) {
                req.setReservedInfor(json.getString("reservedInfor"));
            }

        } catch (JSONException e) {
            PayLogger.logException("HWPayUtils createPayReq JSONException", e);
        }

        return req;
    }

    /**
     * Same contract as parsePriceReq, but developerPayload is required here, so a missing payload
     * is logged and the returned request lacks it.
     */
    public static PurchaseIntentReq parseWithholdReq(String content) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        try {
            JSONObject json = new JSONObject(content);

            req.setPriceType(json.getInt("priceType"));
            req.setProductId(json.getString("productId"));
            req.setDeveloperPayload(json.getString("developerPayload"));
        } catch (JSONException e) {
            PayLogger.logException("HWPayUtils createWithHoldReq JSONException", e);
        }
        return req;
    }

    private static String queryType = "";

    /**
     * priceType is both sent to the IAP query and used to route each returned purchase; results
     * arrive later on a Task listener, so this method returns before any delivery.
     */
    public static void queryOwnedPurchases(final Activity activity, final int priceType) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(priceType);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);

        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result == null) {
                    PayLogger.logError("查询商品掉单情况 fail,result is null");
                    return;
                }

                PayLogger.logError("查询商品掉单情况 success");
                // A null data list means nothing to redeliver, and the listener ends after the
                // success log.
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    PayLogger.logError("查询商品掉单情况 inAppPurchaseDataList size == " + inAppPurchaseDataList.size());

                    List<String> inAppSignature = result.getInAppSignature();

                    // Data and signatures are read by the same index, so signature i must belong
                    // to purchase i and the signature list must be at least as long.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        String inAppPurchaseDataSignature = inAppSignature.get(i);

                        PayLogger.logError("queryPurchases inAppPurchaseData == " + inAppPurchaseData);
                        PayLogger.logError("queryPurchases inAppPurchaseDataSignature == " + inAppPurchaseDataSignature);

                        // Type 0 goes through signature-checked delivery and type 2 through the
                        // subscription path; any other type is only logged.
                        if (priceType == 0) {
                            deliverProduct(activity, inAppPurchaseData, inAppPurchaseDataSignature);
                        } else if (priceType == 2) {
                            subscribeDeliverProduct(activity, inAppPurchaseData);
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PayLogger.logFormatted("查询商品掉单情况 fail", e.getMessage());
            }
        });
    }

    public static void deliverProduct(final Activity activity, String inAppPurchaseData, String inAppPurchaseDataSignature) {
        // A purchase that fails verification against the key from getPublicKey is never sent to
        // the server.
        boolean verifyResult = SignatureVerifier.verify(inAppPurchaseData, inAppPurchaseDataSignature, SignatureVerifier.getPublicKey());
        if (!verifyResult) {
            PayLogger.logError("deliverProduct fail 签名验证失败");
            return;
        }

        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            PayLogger.logError("deliverProduct PurchaseState == " + inAppPurchaseDataBean.getPurchaseState());

            // Only state 0 continues; any other state is logged above and skipped.
            if (inAppPurchaseDataBean.getPurchaseState() != 0) {
                return;
            }

            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            String productId = inAppPurchaseDataBean.getProductId();
            String developerPayload = inAppPurchaseDataBean.getDeveloperPayload();

            // The product id goes under productId here, while the subscription path sends the same
            // value as subscriptionId.
            JSONObject content = new JSONObject();
            content.put("purchaseToken", purchaseToken);
            content.put("productId", productId);
            content.put("developerPayload", developerPayload);
            PayLogger.logIfDebug("deliverProduct huawei content == " + content.toString());

            // The reply and network errors are only logged; nothing is retried here.
            CashierRequest.FinishPayRequest request = CashierRequest.FinishPayRequest.create("huawei", content.toString());
            ApiRequest.send(activity, request, new ApiRequest.ResponseListener<CashierRequest>() {
                @Override
                public void onResponse(CashierRequest response) {
                    PayLogger.logDebug("deliverProduct onResponse");
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    PayLogger.logError("deliverProduct onErrorResponse," + error.toString());
                }
            });
        } catch (JSONException e) {
            // Reached when the purchase string does not parse or a put fails; the purchase is then
            // not reported.
            PayLogger.logException("deliverProduct fail", e);
        }
    }

    /**
     * Mirrors deliverProduct for subscriptions: same state-0 filter and token, id and payload
     * fields, but the id goes under subscriptionId and the result is sent as a finish-contract
     * request.
     */
    public static void subscribeDeliverProduct(final Activity activity, String inAppPurchaseData) {
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            PayLogger.logError("subscribeDeliverProduct PurchaseState == " + inAppPurchaseDataBean.getPurchaseState());

            if (inAppPurchaseDataBean.getPurchaseState() != 0) {
                return;
            }

            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            String productId = inAppPurchaseDataBean.getProductId();
            String developerPayload = inAppPurchaseDataBean.getDeveloperPayload();

            JSONObject content = new JSONObject();
            content.put("purchaseToken", purchaseToken);
            content.put("subscriptionId", productId);
            content.put("developerPayload", developerPayload);
            PayLogger.logIfDebug("subscribeDeliverProduct huawei content == " + content.toString());

            ContractRequest.FinishContractRequest request = ContractRequest.FinishContractRequest.create("huawei", content.toString());
            ApiRequest.send(activity, request, new ApiRequest.ResponseListener<ContractRequest>() {
                @Override
                public void onResponse(ContractRequest response) {
                    PayLogger.logDebug("subscribeDeliverProduct onResponse");
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    PayLogger.logError("subscribeDeliverProduct onErrorResponse," + error.toString());
                }
            });
        } catch (JSONException e) {
            PayLogger.logException("subscribeDeliverProduct fail", e);
        }
    }

    /**
     * Null input gives an empty string and null fields print as null; for example, return code 0
     * with message ok gives payInfo{returnCode=0, errMsg='ok', ...} with purchase data and
     * signature quoted the same way.
     */
    public static String describeResult(PurchaseResultInfo payInfo) {
        if (payInfo == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("payInfo{");
        buffer.append("returnCode=").append(payInfo.getReturnCode());
        buffer.append(", errMsg='").append(payInfo.getErrMsg()).append('\'');
        buffer.append(", inAppPurchaseData='").append(payInfo.getInAppPurchaseData()).append('\'');
        buffer.append(", inAppDataSignature='").append(payInfo.getInAppDataSignature()).append('\'');
        buffer.append('}');
        return buffer.toString();
    }

    public static boolean isHuaweiSupported() {
        // Calling equals on the literal keeps a null channel false; the version check needs an API
        // level above JELLY_BEAN, that is 17 or higher.
        return "huawei".equals(AppInitHelper.getChannel2()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * callback is used without a null check: onSuccess comes only for return code 0, onFail(null)
     * for a null activity, an unsupported channel, a null result or a nonzero code, and onFail
     * with the exception when the task fails.
     */
    public static void checkEnvReady(Activity activity, final PayCallback callback) {
        if (activity == null) {
            PayLogger.logError("isEnvReady fail, activity == null");
            callback.onFail(null);
            return;
        }

        // These early failures call back synchronously on the caller's thread, before any IAP call
        // is made.
        if (!isHuaweiSupported()) {
            PayLogger.logError("isEnvReady fail, is not Support HMS");
            callback.onFail(null);
            return;
        }

        IapClient mClient = Iap.getIapClient(activity);
        PayLogger.logInfo("call isEnvReady");

        Task<IsEnvReadyResult> task = mClient.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                if (result == null) {
                    PayLogger.logError("isEnvReady fail, result is null");
                    callback.onFail(null);
                    return;
                }

                int retCode = result.getReturnCode();

                PayLogger.logInfo("isEnvReady, success ReturnCode == " + retCode);
                // The return code itself is not passed to the callback, so callers cannot tell
                // nonzero codes apart.
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(null);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PayLogger.logError("isEnvReady fail, " + e.getMessage());
                callback.onFail(e);
            }
        });
    }
}
