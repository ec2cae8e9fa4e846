/*
 * Feeds the IAP API calls' doExecute a header status and a JSON body directly, with no service
 * connection, and checks how each call completes its TaskCompletionSource. IsEnvReadyApiCall is
 * tried with success, a failing status with and without a body, and a null header;
 * ConsumeOwnedPurchaseApiCall with success and one failing status. A failure is read as the task's
 * exception cast to IapApiException and checked by its status code.
 */
package com.huawei.hms.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IapCallsTest {
    /**
     * Built on the test application with null for the other arguments; it is only handed to
     * doExecute.
     */
    private final IapHmsClient client = new IapHmsClient(RuntimeEnvironment.getApplication(), null, null, null);

    @Test
    public void envReadyAnswerBecomesResultOrError() {
        TaskCompletionSource<IsEnvReadyResult> ready = new TaskCompletionSource<>();
        new IsEnvReadyApiCall("iap.isEnvReady", "v1")
                .doExecute(client, new ResponseErrorCode(0, 0, "", null), "{\"returnCode\":0}", ready);
        assertTrue(ready.getTask().isSuccessful());
        assertEquals(0, ready.getTask().getResult().getReturnCode());

        TaskCompletionSource<IsEnvReadyResult> notLoggedIn = new TaskCompletionSource<>();
        new IsEnvReadyApiCall("iap.isEnvReady", "v1")
                .doExecute(client, new ResponseErrorCode(0, 60050, "not logged in", null), "{\"returnCode\":60050}", notLoggedIn);
        // The exception carries the header's status code, 60050.
        assertEquals(60050, ((IapApiException) notLoggedIn.getTask().getException()).getStatusCode());

        TaskCompletionSource<IsEnvReadyResult> empty = new TaskCompletionSource<>();
        new IsEnvReadyApiCall("iap.isEnvReady", "v1")
                .doExecute(client, new ResponseErrorCode(0, 60003, "bad", null), "", empty);
        assertEquals(60003, ((IapApiException) empty.getTask().getException()).getStatusCode());

        TaskCompletionSource<IsEnvReadyResult> noCode = new TaskCompletionSource<>();
        // With no header at all and an empty JSON object the task fails with status 1.
        new IsEnvReadyApiCall("iap.isEnvReady", "v1").doExecute(client, null, "{}", noCode);
        assertEquals(1, ((IapApiException) noCode.getTask().getException()).getStatusCode());
    }

    @Test
    public void consumeAnswerCarriesThePurchaseDataOnlyOnSuccess() {
        TaskCompletionSource<ConsumeOwnedPurchaseResult> done = new TaskCompletionSource<>();
        new ConsumeOwnedPurchaseApiCall("iap.consume", "{}", "v1").doExecute(client,
                new ResponseErrorCode(0, 0, "", null),
                "{\"returnCode\":0,\"errMsg\":\"ok\",\"consumePurchaseData\":\"{p}\",\"dataSignature\":\"sig\"}", done);
        ConsumeOwnedPurchaseResult result = done.getTask().getResult();
        assertEquals("{p}", result.getConsumePurchaseData());
        assertEquals("sig", result.getDataSignature());

        TaskCompletionSource<ConsumeOwnedPurchaseResult> failed = new TaskCompletionSource<>();
        new ConsumeOwnedPurchaseApiCall("iap.consume", "{}", "v1").doExecute(client,
                new ResponseErrorCode(0, 60051, "owned", null), "{\"returnCode\":60051}", failed);
        // Status 60051 makes the task fail rather than succeed, and its exception carries 60051.
        assertFalse(failed.getTask().isSuccessful());
        assertEquals(60051, ((IapApiException) failed.getTask().getException()).getStatusCode());
    }
}
