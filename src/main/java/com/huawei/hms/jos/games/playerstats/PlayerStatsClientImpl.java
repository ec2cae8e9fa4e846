/*
 * Fetches the current player's statistics. The call is logged to analytics to get a transaction ID
 * and access is checked. A JSON request carrying the real-time flag is then wrapped by
 * attachBaseRequest and sent through doGameServiceBusiness as a PlayerStatsTaskApiCall, which
 * turns the reply into the task result.
 */
package com.huawei.hms.jos.games.playerstats;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatsClientImpl extends GamesBaseClientImpl implements GamePlayerStatisticsClient {
    private static final String TAG = "GamePlayerStatisticsClientImpl";

    public PlayerStatsClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
    }

    @Override
    public Task<GamePlayerStatistics> getGamePlayerStatistics(boolean isRealTime) {
        // The same method name is used for the analytics entry and for the service call below,
        // which also receives this transId.
        String transId = HiAnalyticsClient.reportEntry(getContext(),
                "game.loadGamePlayerStats", ClientInfoUtil.getClientInfo(getContext()));
        Checker.checkNonNull(isRealTime);
        // A non-null exception ends the method with an already failed task, so no request is built
        // or sent.
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<GamePlayerStatistics> task = new TaskCompletionSource<>();
            task.setException(apiException);
            return task.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            // The key is the same string as RankingConst.RANKING_SDK_IS_REALTIME, written here as
            // a literal.
            jsonReq.put("isRealTime", isRealTime);
        } catch (JSONException e) {
            HMSLog.e(TAG,
                    "getGamePlayerStatistics create jsonReq failed, isRealTime:"
                    + isRealTime);
        }
        return doGameServiceBusiness(new PlayerStatsTaskApiCall("game.loadGamePlayerStats",
                attachBaseRequest(jsonReq).toString(), transId));
    }
}
