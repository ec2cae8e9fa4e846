/*
 * Sends game event requests: grow adds an amount to one event, and the two list calls load events,
 * each through doGameServiceBusiness after an access check. Each method reports an analytics entry
 * first and passes its transaction id to the task call, which reports the matching exit. When
 * access is denied, the list calls return an already failed task, while grow simply returns. The
 * AuthHuaweiId given at construction is passed on so the list call can look up the current player.
 */
package com.huawei.hms.jos.games.event;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.EventsClient;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏事件客户端实现
 */
public class EventsClientImpl extends GamesBaseClientImpl implements EventsClient {

    /**
     * Kept for the list task calls, which use it to look up the current player attached to each
     * Event.
     */
    private AuthHuaweiId authId;

    public EventsClientImpl(Activity activity, AuthHuaweiId authId) {

        super(activity, authId);
        this.authId = authId;
    }

    @Override
    public void grow(String eventId, int growAmount) {
        String uri = "game.eventIncrement";
        String transId = HiAnalyticsClient.reportEntry(getContext(), uri, ClientInfoUtil.getSdkVersion(getContext()));

        Checker.checkNonNull(eventId);

        // grow has no return value, so denied access is dropped without any error reaching the
        // caller.
        if (checkAccess() != null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest = attachBaseRequest(jsonRequest);
            // incrementAmount is sent as given; it is not checked here, so zero or negative
            // amounts reach the service unchanged.
            jsonRequest.put("eventId", eventId);
            jsonRequest.put("incrementAmount", growAmount);
        } catch (JSONException e) {
            HMSLog.e("EventsClientImpl", "grow create jsonReq failed, id:" + eventId);
        }
        doGameServiceBusiness(new EventGrowTaskApiCall(uri, jsonRequest.toString(), transId));
    }

    @Override
    public Task<List<Event>> getEventList(boolean forceReload) {
        String uri = "game.loadEventList";
        String transId = HiAnalyticsClient.reportEntry(getContext(), uri, ClientInfoUtil.getSdkVersion(getContext()));

        Checker.checkNonNull(forceReload);

        // A denied access check becomes an already failed task carrying that exception, in place
        // of a service request.
        ApiException result = checkAccess();
        if (result != null) {
            TaskCompletionSource<List<Event>> source = new TaskCompletionSource<List<Event>>();
            source.setException(result);
            return source.getTask();
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("forceReload", forceReload);
            // An empty eventIds string is sent here, while getEventListByIds sends the joined
            // list; calling that method with no ids sends the same empty string.
            jsonRequest.put("eventIds", "");
        } catch (JSONException e) {
            HMSLog.e("EventsClientImpl", "getAchievementList create jsonReq failed, forceReload:" + forceReload);
        }

        jsonRequest = attachBaseRequest(jsonRequest);

        return doGameServiceBusiness(new GetEventListTaskApiCall(uri, jsonRequest.toString(), getContext(), authId, transId));
    }

    @Override
    public Task<List<Event>> getEventListByIds(boolean forceReload, String... eventIds) {
        String uri = "game.loadEventList";
        String transId = HiAnalyticsClient.reportEntry(getContext(), uri, ClientInfoUtil.getSdkVersion(getContext()));

        Checker.checkNonNull(forceReload);
        ApiException result = checkAccess();
        if (result != null) {
            TaskCompletionSource<List<Event>> source = new TaskCompletionSource<List<Event>>();
            source.setException(result);
            return source.getTask();
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("forceReload", forceReload);
            jsonRequest.put("eventIds", joinIds(eventIds));
        } catch (JSONException e) {
            HMSLog.e("EventsClientImpl", "load create jsonReq failed, forceReload:" + forceReload);
        }

        jsonRequest = attachBaseRequest(jsonRequest);

        return doGameServiceBusiness(new GetEventListTaskApiCall(uri, jsonRequest.toString(), getContext(), authId, transId));

    }

    /**
     * Joins ids with commas and no spaces: e1, e2, e3 give e1,e2,e3, one id gives just that id,
     * and no ids give an empty string. A null element is appended as the text null.
     */
    private String joinIds(String[] eventIds) {
        StringBuilder idBuilder = new StringBuilder();

        for (int i = 0; i < eventIds.length; i++) {
            if (i == 0) {
                idBuilder.append(eventIds[i]);
            } else {
                idBuilder.append(",");
                idBuilder.append(eventIds[i]);
            }
        }
        return idBuilder.toString();
    }

}
