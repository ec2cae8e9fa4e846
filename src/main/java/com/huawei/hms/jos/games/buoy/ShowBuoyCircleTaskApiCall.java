/*
 * Handles the game service's reply to the buoy request and applies it to BuoyManager. A successful
 * reply is read as JSON. If isShowBuoy is 1, the buoy is enabled and shown on the held Activity,
 * unless it was already enabled. Any other value disables and hides it. An error reply also
 * disables and hides the buoy and fails the task with the error code and reason. The analytics
 * exit is reported after whichever branch ran.
 */
package com.huawei.hms.jos.games.buoy;

import android.app.Activity;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.buoy.BuoyManager;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowBuoyCircleTaskApiCall extends TaskApiCall<GameHmsClient, Void> {

    ShowBuoyCircleTaskApiCall(String uri, String jsonReq, String transId) {
        super(uri, jsonReq, transId);
    }

    @Override
    protected void doExecute(final GameHmsClient client, ResponseErrorCode rspCode, final String jsonRsp, TaskCompletionSource<Void> tcs) {

        HMSLog.i("ShowBuoyCircleTaskApiCall", "ShowBuoyCircleTaskApiCall onResult " + rspCode.getErrorCode());
        // Success needs both the status code and the error code to be zero.
        if (rspCode.getStatusCode() == 0 && rspCode.getErrorCode() == 0) {
            HMSLog.i("ShowBuoyCircleTaskApiCall", "ShowBuoyCircleTaskApiCall onResult rspCode" + rspCode.getErrorCode());

            try {
                JSONObject json = new JSONObject(jsonRsp);
                // getInt throws JSONException when isShowBuoy is missing or not a number, which
                // skips all the buoy changes below.
                boolean isShowBuoy = json.getInt("isShowBuoy") == 1;
                if (isShowBuoy) {
                    {
                        // An already enabled buoy is left as it is; BuoyClientImpl shows an
                        // enabled buoy before it sends this request.
                        if (!BuoyManager.getInstance().isBuoyEnabled()) {
                            BuoyManager.getInstance().setBuoyEnabled(true);

                            Activity activity = GameContextHolder.getInstance().getActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                String packageName = activity.getPackageName();
                                String cpId = Util.getCpId(activity);
                                String appId = Util.getAppId(activity);
                                BuoyManager.getInstance().showBuoy(activity, appId, cpId, packageName);
                            }
                        }
                    }
                } else {
                    // Any value other than 1, including 0, turns the buoy off.
                    BuoyManager.getInstance().setBuoyEnabled(false);
                    BuoyManager.getInstance().hideBuoy();
                }
                tcs.setResult(null);
            } catch (JSONException e) {
                HMSLog.i("ShowBuoyCircleTaskApiCall", "ShowBuoyCircleTaskApiCall meet JSONException");
            }

        } else {
            BuoyManager.getInstance().setBuoyEnabled(false);
            BuoyManager.getInstance().hideBuoy();

            tcs.setException(new ApiException(new Status(rspCode.getErrorCode(), rspCode.getErrorReason())));
        }

        // Reported on every path, including after a JSON parse failure, with the raw status and
        // error codes.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }
}
