// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;

/**
 * Sends TaskApiCalls to the HMS Core service. HMS Core is a device service that is not rebuilt:
 * every call fails with the "service missing" status, as on a device without HMS Core.
 */
public class HuaweiApi<TOption> implements HuaweiApiInterface {
    private final Context context;
    private final Api<TOption> api;
    private final TOption option;
    private final AbstractClientBuilder<?, TOption> clientBuilder;
    private int kitSdkVersion;
    private int apiLevel;

    public HuaweiApi(Context context, Api<TOption> api, TOption option, AbstractClientBuilder<?, TOption> clientBuilder) {
        this.context = context;
        this.api = api;
        this.option = option;
        this.clientBuilder = clientBuilder;
    }

    public Context getContext() {
        return context;
    }

    public TOption getOption() {
        return option;
    }

    public void setKitSdkVersion(int kitSdkVersion) {
        this.kitSdkVersion = kitSdkVersion;
    }

    public int getKitSdkVersion() {
        return kitSdkVersion;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public <TResult, TClient extends AnyClient> Task<TResult> doWrite(TaskApiCall<TClient, TResult> taskApiCall) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(ConnectionResult.SERVICE_MISSING,
                api.getApiName() + ": HMS Core is not available")));
        return source.getTask();
    }
}
