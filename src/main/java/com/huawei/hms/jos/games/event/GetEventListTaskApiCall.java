/*
 * Turns a successful event-list reply into Event objects tagged with the current player. On
 * success it first asks a new PlayersClientImpl for the current player and parses the JSON array
 * only when that task finishes, so the outer task completes asynchronously. If the player lookup
 * fails, the events are parsed without a player. An error reply fails the task with its code and
 * reason. Each branch reports the analytics exit once, after completing the task.
 */
package com.huawei.hms.jos.games.event;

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

public class GetEventListTaskApiCall extends TaskApiCall<GameHmsClient, List<Event>> {
    private AuthHuaweiId authId;

    private Context context;

    GetEventListTaskApiCall(String uri, String jsonReq, Context context, AuthHuaweiId auth, String transId) {
        super(uri, jsonReq, transId);
        this.authId = auth;
        this.context = context;
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode rspCode, final String jsonRsp, final TaskCompletionSource<List<Event>> tcs) {

        HMSLog.i("AchievementsTaskApiCall", "GetEventListTaskApiCall onResult " + rspCode.getErrorCode());
        if (rspCode.getStatusCode() == 0 && rspCode.getErrorCode() == 0) {

            // A new player client is built for each reply, from the stored context and auth id.
            PlayersClientImpl playerClient = new PlayersClientImpl(context, authId);
            playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    List<Event> eventList = parseEvents(jsonRsp, player);
                    // A null from parseEvents is passed on here as a successful null result.
                    tcs.setResult(eventList);

                    HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    List<Event> eventList = parseEvents(jsonRsp, null);
                    if (eventList != null) {
                        tcs.setResult(eventList);
                    } else {
                        // With no player and nothing parsed, the task fails with the fixed code
                        // 7201 and the reply's error reason.
                        Status status = new Status(7201, rspCode.getErrorReason());
                        tcs.setException(new ApiException(status));
                    }
                    HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
                }
            });

        } else {

            Status status = new Status(rspCode.getErrorCode(), rspCode.getErrorReason());
            tcs.setException(new ApiException(status));
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
        }
    }

    private List<Event> parseEvents(String jsonRsp, Player player) {
        // Null or empty text, an empty array, or malformed JSON all return null, never an empty
        // list.
        if (TextUtils.isEmpty(jsonRsp)) {
            return null;
        }

        try {
            JSONArray jsData = new JSONArray(jsonRsp);
            if (jsData.length() > 0) {
                List<Event> eventList = new ArrayList<Event>();
                for (int i = 0; i < jsData.length(); i++) {
                    // getString yields each element's JSON text, which Event then parses again;
                    // for [{"eventId":"e1"},{"eventId":"e2"}], two Events come back in array
                    // order, both with the same player.
                    Event data = new Event(jsData.getString(i), player);
                    eventList.add(data);
                }
                return eventList;
            }

        } catch (JSONException e) {
            HMSLog.e("AchievementsTaskApiCall", "parseEventData from json meet excveption");
        }
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 30003300;
    }
}
