/*
 * Client entry points for player operations, all following one sequence. Each method reports the
 * entry to analytics and keeps the returned id, then runs checkAccess. It builds the request JSON
 * on top of attachBaseRequest and passes a matching TaskApiCall to doWrite, with the API name,
 * request text and that id. If checkAccess returns an exception or the JSON cannot be built, an
 * already-failed task is returned and nothing is sent.
 */
package com.huawei.hms.jos.games.player;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayersClientImpl extends GamesBaseClientImpl implements PlayersClient {
    /**
     * Both constructors only pass the activity or context and the account to GamesBaseClientImpl.
     */
    public PlayersClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
    }

    public PlayersClientImpl(Context context, AuthHuaweiId authHuaweiId) {
        super(context, authHuaweiId);
    }

    @Override // com.huawei.hms.jos.games.PlayersClient
    public Task<Player> getCurrentPlayer() {
        // reportEntry runs first, even for calls rejected below. Its return value is handed to the
        // TaskApiCall, whose doExecute reports the matching exit.
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.getCurrentPlayer", ClientInfoUtil.getSdkVersion(getContext()));
        ApiException checkAccess = checkAccess();
        // A non-null exception from checkAccess is returned wrapped in an already-failed task, so
        // doWrite is never reached.
        if (checkAccess != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        // Passing the account here lets Player use the account avatar when the response has no
        // icon URI.
        return doWrite(new PlayerTaskApiCall("game.getCurrentPlayer", attachBaseRequest(new JSONObject()).toString(), getAuthHuaweiId(), reportEntry));
    }

    @Override // com.huawei.hms.jos.games.PlayersClient
    public Task<String> getCachePlayerId() {
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.getCachePlayerId", ClientInfoUtil.getSdkVersion(getContext()));
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        return doWrite(new PlayerIdTaskApiCall("game.getCachePlayerId", attachBaseRequest(new JSONObject()).toString(), reportEntry));
    }

    @Override // com.huawei.hms.jos.games.PlayersClient
    public Task<Void> savePlayerInfo(AppPlayerInfo appPlayerInfo) {
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.savePlayerInfo", ClientInfoUtil.getSdkVersion(getContext()));
        // Arguments are checked before checkAccess and before any request is built.
        Checker.checkNonNull(appPlayerInfo);
        Checker.checkNonEmpty(appPlayerInfo.playerId);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        JSONObject attachBaseRequest = attachBaseRequest(new JSONObject());
        try {
            // The five AppPlayerInfo values are nested under "playerInfo", beside the base request
            // fields.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("rank", appPlayerInfo.getRank());
            jSONObject.put("role", appPlayerInfo.getRole());
            jSONObject.put("area", appPlayerInfo.getArea());
            jSONObject.put("sociaty", appPlayerInfo.getSociaty());
            jSONObject.put("playerId", appPlayerInfo.getPlayerId());
            attachBaseRequest.put("playerInfo", jSONObject);
        } catch (JSONException unused) {
            HMSLog.e("PlayersClientImpl", "save player parse json failed");
            // A local JSON failure completes the task with status code 7001 and never reaches
            // doWrite.
            taskCompletionSource.setException(new ApiException(new Status(7001, "save player parse json failed")));
            return taskCompletionSource.getTask();
        }
        return doWrite(new SavePlayerTaskApiCall("game.savePlayerInfo", attachBaseRequest.toString(), reportEntry));
    }

    @Override // com.huawei.hms.jos.games.PlayersClient
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String str) {
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.getPlayerExtraInfo", ClientInfoUtil.getSdkVersion(getContext()));
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        JSONObject attachBaseRequest = attachBaseRequest(new JSONObject());
        try {
            // No emptiness check is made on this argument. A null value removes the key, since
            // org.json's put with null deletes the mapping.
            attachBaseRequest.put("transactionId", str);
        } catch (JSONException unused) {
            HMSLog.e("PlayersClientImpl", "get player extra info parse json failed");
            taskCompletionSource.setException(new ApiException(new Status(7001, "save player parse json failed")));
            return taskCompletionSource.getTask();
        }
        return doWrite(new GetPlayerExtraInfoTaskApiCall("game.getPlayerExtraInfo", attachBaseRequest.toString(), reportEntry));
    }

    @Override // com.huawei.hms.jos.games.PlayersClient
    public Task<String> submitPlayerEvent(String str, String str2, String str3) {
        String reportEntry = HiAnalyticsClient.reportEntry(getContext(), "game.submitPlayerEvent", ClientInfoUtil.getSdkVersion(getContext()));
        // All three strings are checked as non-empty. They are sent as playerId, eventId and
        // eventType at the top level of the request.
        Checker.checkNonEmpty(str);
        Checker.checkNonEmpty(str2);
        Checker.checkNonEmpty(str3);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ApiException checkAccess = checkAccess();
        if (checkAccess != null) {
            taskCompletionSource.setException(checkAccess);
            return taskCompletionSource.getTask();
        }
        JSONObject attachBaseRequest = attachBaseRequest(new JSONObject());
        try {
            attachBaseRequest.put("playerId", str);
            attachBaseRequest.put("eventId", str2);
            attachBaseRequest.put("eventType", str3);
        } catch (JSONException unused) {
            HMSLog.e("PlayersClientImpl", "submit player event parse json failed");
            taskCompletionSource.setException(new ApiException(new Status(7001, "save player parse json failed")));
            return taskCompletionSource.getTask();
        }
        // The task yields whatever body string the service returns on success.
        return doWrite(new SubmitPlayerEventTaskApiCall("game.submitPlayerEvent", attachBaseRequest.toString(), reportEntry));
    }
}
