/*
 * Implements the achievement operations by turning each call into a JSON request and passing it to
 * doGameServiceBusiness, wrapped in a task-call object that is specific to that operation. Every
 * method first reports an analytics entry, and the transaction id it gets back travels with the
 * call. Most operations come in pairs. The void form returns silently when checkAccess reports an
 * error. The WithResult form instead returns a Task already failed with that ApiException. A
 * JSONException while building a request is only logged, so the request still goes out with
 * whatever keys were added before the failure.
 */
package com.huawei.hms.jos.games.achievement2;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AchievementsClient;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementsClientImpl extends GamesBaseClientImpl implements AchievementsClient {
    /**
     * Kept only so that the list-loading call can receive it along with the context. No other call
     * passes it.
     */
    private AuthHuaweiId authHuaweiId;

    public AchievementsClientImpl(Activity activity, AuthHuaweiId authHuaweiId) {
        super(activity, authHuaweiId);
        this.authHuaweiId = authHuaweiId;
    }

    public void grow(String id, int num) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.incrementAchievement", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        // Any access error is dropped here. Nothing is sent, and the caller gets no signal.
        if (this.checkAccess() != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            // The object returned by attachBaseRequest replaces jsonReq, so the id and step count
            // are added to the object that is actually sent.
            jsonReq = this.attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", id);
            jsonReq.put("numSteps", num);
        } catch (JSONException e) {
            HMSLog.e("AchievementsClientImpl", "increment create jsonReq failed, id:" + id);
        }

        // The returned task is ignored, so the outcome of the request is not visible to the
        // caller.
        this.doGameServiceBusiness(new GrowTaskApiCall("game.incrementAchievement", jsonReq.toString(), transactionId));
    }

    /**
     * Sends the same request as grow under its own API name. The meaning of the Boolean result is
     * decided by GrowWithResultTaskApiCall.
     */
    public Task<Boolean> growWithResult(String id, int num) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.incrementAchievementImmediate", ClientInfoUtil.getSdkVersion(this.getContext()));
        ApiException exception = this.checkAccess();
        if (exception != null) {
            // A task that has already failed lets callers handle access errors through the same
            // Task listeners they use for service errors.
            TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            Checker.checkNonNull(id);
            JSONObject jsonReq = new JSONObject();

            try {
                jsonReq = this.attachBaseRequest(jsonReq);
                jsonReq.put("achievementId", id);
                jsonReq.put("numSteps", num);
            } catch (JSONException e) {
                HMSLog.e("AchievementsClientImpl", "incrementImmediate create jsonReq failed, id:" + id);
            }

            return this.doGameServiceBusiness(new GrowWithResultTaskApiCall("game.incrementAchievementImmediate", jsonReq.toString(), transactionId));
        }
    }

    /**
     * This is the only request that adds its key before attachBaseRequest runs. attachBaseRequest
     * is then applied to the whole object inline when the call is built. If the put fails, the
     * request goes out without forceReload.
     */
    public Task<List<Achievement>> getAchievementList(boolean forceReload) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.loadAchievementList", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(forceReload);
        ApiException exception = this.checkAccess();
        if (exception != null) {
            TaskCompletionSource<List<Achievement>> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();

            try {
                jsonReq.put("forceReload", forceReload);
            } catch (JSONException e) {
                HMSLog.e("AchievementsClientImpl", "load create jsonReq failed, forceReload:" + forceReload);
            }

            return this.doGameServiceBusiness(new GetAchievementListTaskApiCall("game.loadAchievementList", this.attachBaseRequest(jsonReq).toString(), this.getContext(), this.authHuaweiId, transactionId));
        }
    }

    /**
     * Carries only achievementId. Like the other void forms, it gives no result back.
     */
    public void visualize(String id) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.revealAchievement", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        if (this.checkAccess() != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            jsonReq = this.attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", id);
        } catch (JSONException e) {
            HMSLog.e("AchievementsClientImpl", "reveal create jsonReq failed, id:" + id);
        }

        this.doGameServiceBusiness(new VisualizeTaskApiCall("game.revealAchievement", jsonReq.toString(), transactionId));
    }

    /**
     * Success completes a Task<Void>, so the caller learns only whether the reveal failed, not any
     * value.
     */
    public Task<Void> visualizeWithResult(String id) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.revealAchievementImmediate", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        ApiException exception = this.checkAccess();
        if (exception != null) {
            TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();

            try {
                jsonReq = this.attachBaseRequest(jsonReq);
                jsonReq.put("achievementId", id);
            } catch (JSONException e) {
                HMSLog.e("AchievementsClientImpl", "revealImmediate create jsonReq failed, id:" + id);
            }

            return this.doGameServiceBusiness(new VisualizeWithResultTaskApiCall("game.revealAchievementImmediate", jsonReq.toString(), transactionId));
        }
    }

    /**
     * Builds the same body as grow, with achievementId and numSteps. Only the API name and the
     * call class differ, so how numSteps is applied is determined by the service operation named
     * "game.setAchievementSteps".
     */
    public void makeSteps(String id, int num) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.setAchievementSteps", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        if (this.checkAccess() != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            jsonReq = this.attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", id);
            jsonReq.put("numSteps", num);
        } catch (JSONException e) {
            HMSLog.e("AchievementsClientImpl", "setSteps create jsonReq failed, id:" + id);
        }

        this.doGameServiceBusiness(new MakeStepsTaskApiCall("game.setAchievementSteps", jsonReq.toString(), transactionId));
    }

    /**
     * Mirrors growWithResult. The access check comes before the request is built, and the Boolean
     * comes from MakeStepsWithResultTaskApiCall.
     */
    public Task<Boolean> makeStepsWithResult(String id, int num) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.setAchievementStepsImmediate", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        ApiException exception = this.checkAccess();
        if (exception != null) {
            TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();

            try {
                jsonReq = this.attachBaseRequest(jsonReq);
                jsonReq.put("achievementId", id);
                jsonReq.put("numSteps", num);
            } catch (JSONException e) {
                HMSLog.e("AchievementsClientImpl", "setStepsImmediate create jsonReq failed, id:" + id);
            }

            return this.doGameServiceBusiness(new MakeStepsWithResultTaskApiCall("game.setAchievementStepsImmediate", jsonReq.toString(), transactionId));
        }
    }

    /**
     * Carries only achievementId. An access error makes it return without sending anything.
     */
    public void reach(String id) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.unlockAchievement", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        if (this.checkAccess() != null) {
            return;
        }

        JSONObject jsonReq = new JSONObject();

        try {
            jsonReq = this.attachBaseRequest(jsonReq);
            jsonReq.put("achievementId", id);
        } catch (JSONException e) {
            HMSLog.e("AchievementsClientImpl", "unlock create jsonReq failed, id:" + id);
        }

        this.doGameServiceBusiness(new ReachTaskApiCall("game.unlockAchievement", jsonReq.toString(), transactionId));
    }

    /**
     * Returns a failed task on an access error. Otherwise it sends the unlock request under the
     * Immediate API name.
     */
    public Task<Void> reachWithResult(String id) {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.unlockAchievementImmediate", ClientInfoUtil.getSdkVersion(this.getContext()));
        Checker.checkNonNull(id);
        ApiException exception = this.checkAccess();
        if (exception != null) {
            TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();

            try {
                jsonReq = this.attachBaseRequest(jsonReq);
                jsonReq.put("achievementId", id);
            } catch (JSONException e) {
                HMSLog.e("AchievementsClientImpl", "unlockImmediate create jsonReq failed, id:" + id);
            }

            return this.doGameServiceBusiness(new ReachWithResultTaskApiCall("game.unlockAchievementImmediate", jsonReq.toString(), transactionId));
        }
    }

    /**
     * Takes no achievement id, so the request is the base request alone. The Intent delivered by
     * the task is left for the caller to start.
     */
    public Task<Intent> getShowAchievementListIntent() {
        String transactionId = HiAnalyticsClient.reportEntry(this.getContext(), "game.getAchievementsIntent", ClientInfoUtil.getSdkVersion(this.getContext()));
        ApiException exception = this.checkAccess();
        if (exception != null) {
            TaskCompletionSource<Intent> taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setException(exception);
            return taskCompletionSource.getTask();
        } else {
            JSONObject jsonReq = new JSONObject();
            String jsonStr = this.attachBaseRequest(jsonReq).toString();
            return this.doGameServiceBusiness(new AchievementsIntentTaskApiCall("game.getAchievementsIntent", jsonStr, transactionId));
        }
    }
}
