// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

/**
 * IAP client. The pay service is not rebuilt: calls are sent through HuaweiApi, which has no
 * HMS Core to reach, so they fail; a purchase result is read only from the Intent the pay screen
 * returned, and with none it answers "not paid".
 */
public class IapClientImpl extends HuaweiApi<IapOptions> implements IapClient {
    private static final Api<IapOptions> IAP_API = new Api<>("HuaweiIap.API");

    private static final AbstractClientBuilder<IapHmsClient, IapOptions> BUILDER =
            new AbstractClientBuilder<IapHmsClient, IapOptions>() {
                @Override
                public IapHmsClient buildClient(Context context, ClientSettings clientSettings,
                        BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
                    return new IapHmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
                }
            };

    public IapClientImpl(Activity activity) {
        super(activity, IAP_API, new IapOptions(), BUILDER);
    }

    public IapClientImpl(Context context) {
        super(context, IAP_API, new IapOptions(), BUILDER);
    }

    @Override
    public Task<IsEnvReadyResult> isEnvReady() {
        return doWrite(new IsEnvReadyApiCall("iap.isEnvReady", null));
    }

    @Override
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // Fails every time with status code 1 and never reaches a service, unlike the HMS SDK,
        // which gets the owned purchases from HMS Core.
        TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
        source.setException(new IapApiException(new Status(1, "HMS Core is not available")));
        return source.getTask();
    }

    /** No pay screen without HMS Core: the order can't be placed. */
    @Override
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        TaskCompletionSource<PurchaseIntentResult> source = new TaskCompletionSource<>();
        source.setException(new IapApiException(new Status(1, "HMS Core is not available")));
        return source.getTask();
    }

    @Override
    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        // Like createPurchaseIntent, this fails every time with status code 1. The HMS SDK instead
        // asks HMS Core to place the order at the given price.
        TaskCompletionSource<PurchaseIntentResult> source = new TaskCompletionSource<>();
        source.setException(new IapApiException(new Status(1, "HMS Core is not available")));
        return source.getTask();
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        PurchaseResultInfo info = new PurchaseResultInfo();
        if (intent == null) {
            info.setReturnCode(1);
            return info;
        }
        info.setReturnCode(intent.getIntExtra("returnCode", 1));
        info.setErrMsg(intent.getStringExtra("errMsg"));
        info.setInAppPurchaseData(intent.getStringExtra("inAppPurchaseData"));
        info.setInAppDataSignature(intent.getStringExtra("inAppPurchaseDataSignature"));
        return info;
    }
}
