/*
 * Offers two ways to fetch a GameSummary, one per service method name. Each records an analytics
 * entry and checks access first. If access is refused it returns an already-failed task. Otherwise
 * it sends an empty JSON request, extended by attachBaseRequest, through doGameServiceBusiness
 * with the matching call class.
 */
package com.huawei.hms.jos.games.gamesummary;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GameSummaryClient;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;

public class GameSummaryClientImpl extends GamesBaseClientImpl implements GameSummaryClient {
    public GameSummaryClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
    }

    public GameSummaryClientImpl(Context context, AuthHuaweiId authHuaweiId) {
        super(context, authHuaweiId);
    }

    @Override
    public Task<GameSummary> getLocalGameSummary() {
        // The value returned by reportEntry becomes the call's third constructor argument.
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.getCurrentGameMetadata", ClientInfoUtil.getSdkVersion(getContext()));
        // A non-null result means access is refused; the service is not contacted and the caller
        // gets this exception through the task.
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        // The request body starts as an empty JSON object and gets only what attachBaseRequest
        // adds.
        return doGameServiceBusiness(new GetLocalGameSummaryTaskApiCall("game.getCurrentGameMetadata", attachBaseRequest(new JSONObject()).toString(), reportEntry));
    }

    @Override
    public Task<GameSummary> getGameSummary() {
        // Same flow as getLocalGameSummary; only the method name and the call class differ.
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.loadGameMetadata", ClientInfoUtil.getSdkVersion(getContext()));
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        return doGameServiceBusiness(new GetGameSummaryTaskApiCall("game.loadGameMetadata", attachBaseRequest(new JSONObject()).toString(), reportEntry));
    }
}
