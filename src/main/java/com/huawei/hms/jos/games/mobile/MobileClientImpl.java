/*
 * Sends the mobile check request. It records an analytics entry to get a transaction ID, verifies
 * access with checkAccess, and builds a JSON request from the base request plus the six caller
 * arguments. It then passes that request to doWrite inside a CheckMobileTaskApiCall, which
 * completes the returned task. Failures that happen before the write, either refused access or a
 * JSON construction error, instead fail a locally created task with an ApiException.
 */
package com.huawei.hms.jos.games.mobile;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.MobileClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MobileClient接口实现类
 */
public class MobileClientImpl extends GamesBaseClientImpl implements MobileClient {

    public MobileClientImpl(Activity activity, AuthHuaweiId huaweiId) {
        super(activity, huaweiId);
    }

    public MobileClientImpl(Context context, AuthHuaweiId huaweiId) {
        super(context, huaweiId);
    }

    @Override
    public Task<CheckResult> checkMobile(String dataToSign, String gameAppId,
                                   String playerId, String ts,
                                   String transId, String inputSign) {
        // The entry is recorded before the access check, so it is logged even when the call is
        // refused.
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.checkMobile", ClientInfoUtil.getReportVersion(getContext()));
        TaskCompletionSource<CheckResult> task = new TaskCompletionSource<>();
        ApiException apiException = checkAccess();
        // A non-null exception means access was refused, and an already-failed task is returned
        // without contacting the service.
        if (apiException != null) {
            task.setException(apiException);
            return task.getTask();
        }
        String uri = "game.checkMobile";
        JSONObject param = new JSONObject();
        // The base request is attached first, and the six keys below are added to the object it
        // returns.
        param = attachBaseRequest(param);
        try {
            // dataToSign is sent under the key "mobile" and transId under "transactionId". This
            // transId is separate from the analytics transactionId passed to the task call.
            param.put("mobile", dataToSign);
            param.put("gameAppId", gameAppId);
            param.put("playerId", playerId);
            param.put("ts", ts);
            param.put("transactionId", transId);
            param.put("inputSign", inputSign);
        } catch (JSONException e) {
            HMSLog.e("MobileClientImpl", "Construct checkMobile request json failed.");
            // A construction failure is reported with status 7001 through the returned task, not
            // thrown to the caller.
            task.setException(new ApiException(new Status(7001, "Construct checkMobile request json failed")));
            return task.getTask();
        }
        // The analytics transactionId travels with the call so that CheckMobileTaskApiCall can
        // report the matching exit.
        return doWrite(new CheckMobileTaskApiCall(uri, param.toString(), transactionId));
    }

}
