package com.huawei.hms.jos.games;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.gamelite.GameServiceLiteClient;
import com.huawei.hms.jos.games.assist.AuthCacheManager;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Util;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base object of each Games interface implementation class.
 *
 */
public abstract class GamesBaseClientImpl extends HuaweiApi<GameOptions> {

    private static final Api<GameOptions> gameApi = new Api<GameOptions>(
        "HuaweiGame.API");
    private static final GamesClientBuilder clientBuilder = new GamesClientBuilder();

    /**
     * Static, so once any client calls setInit, every instance in the process counts as
     * initialized.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private AuthHuaweiId authHuaweiId;
    private Context context;
    /**
     * Constructor of the GamesBaseClientImpl class.
     *
     * @param activity {@link Activity}.
     * @param authHuaweiIdParam AuthHuaweiId.
     */
    public GamesBaseClientImpl(Activity activity, AuthHuaweiId authHuaweiIdParam) {
        // All clients share one Api and one builder, both static to this class.
        super(activity, gameApi, new GameOptions(), clientBuilder);
        context = activity;
        authHuaweiId = authHuaweiIdParam;
        // Only the Activity constructor sets the kit SDK version and stores the ID in
        // AuthCacheManager; the Context constructor does neither.
        setKitSdkVersion(ClientInfoUtil.getKitSdkVersion(activity));
        // Stores the ID passed here, even if it is null, for use by AuthCacheManager.
        AuthCacheManager.getInstance().setAuthHuaweiId(authHuaweiId);
    }

    /**
     * Constructor of the GamesBaseClientImpl class.
     *
     * @param context {@link Context}.
     * @param authHuaweiIdParam AuthHuaweiId.
     */
    public GamesBaseClientImpl(Context context, AuthHuaweiId authHuaweiIdParam) {
        super(context, gameApi, new GameOptions(), clientBuilder);
        this.context = context;
        this.authHuaweiId = authHuaweiIdParam;
    }

    /**
     * Marks the game as initialized.
     */
    protected void setInit() {
        initialized.set(true);
    }

    /**
     * Check whether the game is initialized.
     *
     * @return {@code true} if yes; {@code false} if no
     */
    protected boolean isInit() {
        return initialized.get();
    }

    /**
     * Add JSONObject for base request body.
     */
    protected JSONObject attachBaseRequest(JSONObject jo) {
        try {
            jo.put("cpId", Util.getCpId(context));
            // The version name is fixed text and does not come from
            // ClientInfoUtil.getKitSdkVersion.
            jo.put("sdkVersionName", "4.0.3.300");
        } catch (JSONException e) {
            // On a failed put the object is still returned, possibly without one or both fields.
            HMSLog.e("GamesBaseClientImpl", "base requestBody create failed. ");
        }
        return jo;
    }

    /**
     * Check whether the player has signed in.
     *
     * @return {@code true} if an AuthHuaweiId is present; {@code false} if no
     */
    protected boolean isSignIn() {
        // Only checks that an ID was passed in; the token is not checked here.
        return authHuaweiId == null ? false : true;
    }

    /**
     * Obtain the AuthHuaweiId objects returned by the signIn interface.
     */
    protected AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }

    /**
     * Check whether the game is initialized and the player has signed in.
     *
     * @return {@code ApiException} if no
     */
    protected ApiException checkAccess() {
        // The init check comes first, so a caller who is neither initialized nor signed in gets
        // 7018.
        if (!isInit()) {
            HMSLog.e("GamesBaseClientImpl", "call init method first");
            Status status = new Status(7018, "call init method first");
            return new ApiException(status);
        }
        if (!isSignIn()) {
            HMSLog.e("GamesBaseClientImpl", "call signIn method first");
            Status status = new Status(7013, "call signIn method first");
            return new ApiException(status);
        }
        return null;
    }

    /**
     * Check whether the game is initialized.
     *
     * @return {@code ApiException} if no
     */
    protected ApiException checkInit() {
        if (!isInit()) {
            HMSLog.e("GamesBaseClientImpl", "call init method first");
            Status status = new Status(7018, "call init method first");
            return new ApiException(status);
        }
        return null;
    }

    /**
     * Check whether the player has signed in.
     *
     * @return {@code ApiException} if no
     */
    protected ApiException checkSign() {
        if (!isSignIn()) {
            HMSLog.e("GamesBaseClientImpl", "call signIn method first");
            Status status = new Status(7013, "call signIn method first");
            return new ApiException(status);
        }
        return null;
    }

    /**
     * Obtain the game service parameter exception
     *
     * @return {@code ApiException}
     */
    protected ApiException getParamsInvalidException() {
        // Error 7005 is sent with an empty message.
        Status status = new Status(7005, "");
        return new ApiException(status);
    }

    private static class FailureForwarder implements  OnFailureListener {
        private FailureForwarder(TaskCompletionSource<?> completionSource) {
            source = completionSource;
        }

        @Override
        public void onFailure(Exception e) {
            // The null check lets a missing source pass a failure through without a crash.
            if (source != null) {
                source.setException(e);
            }
        }

        private TaskCompletionSource<?> source;
    }

    /**
     * Task proxy for processing game service requests.
     *
     * @param taskApiCall request service parameter.
     */
    protected <TResult, TClient extends AnyClient> Task<TResult> doGameServiceBusiness(final TaskApiCall<TClient, TResult> taskApiCall) {
        final TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<TResult>();
        if (taskApiCall == null) {
            HMSLog.e("GamesBaseClientImpl", "in doGameServiceBusiness:taskApiCall is null");
            completionSource.setException(new ApiException(Status.FAILURE));
            return completionSource.getTask();
        }
        // Every request first runs a lite service check, using the activity last stored in
        // GameContextHolder.
        GameServiceLiteClient gameServiceLite = new GameServiceLiteClient(GameContextHolder.getInstance().getActivity(),
            getAuthHuaweiId());
        Task<Void> checkGameLiteTask = gameServiceLite.checkGameServiceLite();
        checkGameLiteTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The real request is written only after the lite check succeeds; if it fails,
                // FailureForwarder passes that error on and the request is never sent.
                Task<TResult> task = doWrite(taskApiCall);
                task.addOnSuccessListener(new OnSuccessListener<TResult>() {
                    @Override
                    public void onSuccess(TResult result) {
                        completionSource.setResult(result);
                    }
                });

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        completionSource.setException(e);
                    }
                });
            }
        }).addOnFailureListener(new FailureForwarder(completionSource));
        // The returned task is completed only from the callbacks above, never on this path
        // directly.
        return completionSource.getTask();
    }
}
