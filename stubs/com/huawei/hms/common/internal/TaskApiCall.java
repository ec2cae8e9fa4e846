// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

/** One request to the HMS Core service: uri, JSON body, transaction id; doExecute handles the answer. */
public abstract class TaskApiCall<ClientT extends AnyClient, ResultT> {
    private final String uri;
    private final String requestJson;
    private final String transactionId;

    public TaskApiCall(String uri, String requestJson, String transactionId) {
        this.uri = uri;
        this.requestJson = requestJson;
        this.transactionId = transactionId;
    }

    public String getUri() {
        return uri;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getMinApkVersion() {
        return 30000000;
    }

    protected abstract void doExecute(ClientT client, ResponseErrorCode responseErrorCode, String body, TaskCompletionSource<ResultT> taskCompletionSource);

    public void onResponse(ClientT client, ResponseErrorCode responseErrorCode, String body, TaskCompletionSource<ResultT> taskCompletionSource) {
        doExecute(client, responseErrorCode, body, taskCompletionSource);
    }
}
