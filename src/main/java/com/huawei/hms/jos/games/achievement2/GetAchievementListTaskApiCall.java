/*
 * Builds the achievement list from the service's JSON reply and attaches the current player to
 * each entry when that player can be fetched. A nonzero status or error code fails the task at
 * once. Otherwise a PlayersClientImpl built from the stored context and AuthHuaweiId looks up the
 * current player. Its success and failure listeners both parse the same JSON, the failure side
 * with a null player. An empty, unparsable or zero-element reply fails the task with code 7201,
 * and analytics are reported once per path after the task is settled.
 */
package com.huawei.hms.jos.games.achievement2;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetAchievementListTaskApiCall extends TaskApiCall<GameHmsClient, List<Achievement>> {
    /**
     * Used only to build the PlayersClientImpl for the player lookup; the GameHmsClient passed to
     * doExecute is not used for it.
     */
    private AuthHuaweiId authHuaweiId;
    private Context context;
    public GetAchievementListTaskApiCall(String url, String transactionId, Context context, AuthHuaweiId authHuaweiId,
        String api) {
        super(url, transactionId, api);
        this.authHuaweiId = authHuaweiId;
        this.context = context;
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String jsonResults,
        final TaskCompletionSource<List<Achievement>> tcs) {
        HMSLog.i("AchievementsTaskApiCall", "AchievementsTaskApiCall onResult " + errorStatus.getErrorCode());
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            // Only the error code and reason reach the Status; the status code is seen only by
            // analytics.
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
            reportAnalytics(client,errorStatus);
            return;
        }
        // The task is settled inside this nested asynchronous lookup, so on this path doExecute
        // returns before tcs has a result.
        PlayersClientImpl playersClient = new PlayersClientImpl(context, authHuaweiId);
        playersClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // A null list means the JSON could not produce any achievements, which is reported
                // as 7201 with the reply's reason.
                List<Achievement> achievements = parseAchievements(jsonResults, player);
                if (achievements != null) {
                    tcs.setResult(achievements);
                } else {
                    Status status = new Status(7201, errorStatus.getErrorReason());
                    tcs.setException(new ApiException(status));
                }
                reportAnalytics(client,errorStatus);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed player lookup does not fail the list: achievements are still built,
                // each with a null player.
                List<Achievement> achievements = parseAchievements(jsonResults, null);
                if (achievements != null) {
                    tcs.setResult(achievements);
                } else {
                    Status status = new Status(7201, errorStatus.getErrorReason());
                    tcs.setException(new ApiException(status));
                }
                reportAnalytics(client,errorStatus);
            }
        });
    }

    /**
     * Shared by all three exits, each reporting with the reply's codes, including the 7201 case,
     * which reports zeros.
     */
    private void reportAnalytics(GameHmsClient client, ResponseErrorCode errorStatus){
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    private List<Achievement> parseAchievements(String result, Player player) {
        // A null or empty body returns null, which both listeners turn into a 7201 failure.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONArray achievementsJson = new JSONArray(result);
            List<Achievement> achievements = new ArrayList<>();
            // An empty array such as "[]" skips this block and reaches the final return null, so
            // it fails with 7201 instead of yielding an empty list.
            if (achievementsJson.length() > 0) {
                for (int i = 0; i < achievementsJson.length(); ++i) {
                    // Each element is coerced to a string and handed whole to the Achievement
                    // constructor together with the player, who may be null.
                    String achievementString = achievementsJson.getString(i);
                    Achievement achievement = new Achievement(achievementString, player);
                    achievements.add(achievement);
                }
                return achievements;
            }
        } catch (JSONException e) {
            // One bad element aborts the whole parse; the entries built so far are dropped and
            // null is returned.
            HMSLog.e("AchievementsTaskApiCall", "parseAchievementData from json meet excveption");
        }
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
