/*
 * Starts the Techain push SDK on a background task, asks it for the push uid and binds that token
 * to the user on the server. It also sets an alias built from the identity and retries when
 * setting the alias fails. initialize must run first, because it fills the static context,
 * identity and handler that the callbacks and registerDevice read later. Errors are reported as
 * FragmentEventBus events with push_from set to baidupush.
 */
package com.homework.lib_techain_push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.BackgroundTask;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;

public class PushManager {
    /**
     * Static state written only by initialize and shared by every callback.
     */
    private static Context appContext;
    public static PushMessageHandler handler;
    private static PushIdentity identity;


    private static void initTechain(Context context, String app_id, String app_key) {
        TH.init(context, app_id, app_key, 100028, 100019);
    }

    //初始化推送服务
    public static void initialize(final PushConfig config, final boolean debug) {
        // Assigned on the caller's thread before the task is queued, so the fields are set before
        // any SDK callback can fire.
        appContext = config.getApplication().getApplicationContext();
        identity = config.getIdentity();
        handler = config.getHandler();
        BackgroundExecutor.execute(new BackgroundTask() {
            @Override
            public void work() {
                // Policy consent is given before init.
                TH.setAgreePolicy(appContext, true);
                initTechain(appContext, config.getAppId(), config.getAppKey());
                if (debug) TH.tinvoke(100019, "setDebug", new Class[]{boolean.class}, true);
                // getPushUid
                TH.tinvoke(100019, "getPushUid", new Callback() {
                    @Override
                    public Object onEnd(Object... os) {
                        Log.d("PUSH_SDK", "getPushUidonEnd:" + os[0]);
                        // os[0] is the uid returned by the SDK and is cast to String for
                        // registerDevice.
                        registerDevice((String) os[0]);
                        return null;
                    }

                    @Override
                    public Object onError(Object... os) {
                        try {
                            // Concatenating with "" turns a null error into "null" instead of
                            // throwing.
                            String error = "" + os[0];
                            Log.d("PUSH_SDK", "PushUid_onError:" + os[0]);
                            FragmentEventBus.sendEvent("PUSH_REGISTER_ERROR", "push_from", "baidupush", "resultCode", "", "reason",error);
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
                // setAlias;
                setPushAlias(config, 0);
            }
        }, config.getGradeId());
    }

    private static void setPushAlias(final PushConfig config, final int retryCount) {
        // For app id "a1" and cuid "c9" the alias is "a1_c9".
        String alias = config.identity.getAppId() + "_" + config.identity.getCuid();
        TH.tinvoke(100019, "setAlias", new Callback() {
            @Override
            public Object onEnd(Object... os) {
                Log.d("PUSH_SDK", "setAlias_onEnd:" + os[0]);

                return super.onEnd(os);
            }

            @Override
            public Object onError(Object... os) {
                Log.d("PUSH_SDK", "setAlias_onError:" + os[0]);
                FragmentEventBus.sendEvent("PUSH_SET_ALIAS_ERROR","push_from","baidupush","resultCode","","reason",""+os[0]);
                //如果小于5次尝试再次设置别名
                if (retryCount < 5) {
                    BackgroundExecutor.execute(new BackgroundTask() {
                        @Override
                        public void work() {
                            setPushAlias(config, retryCount + 1);
                        }
                    }, 2000);
                }
                return super.onError(os);
            }
        }, new Class[]{String.class}, alias);
    }

    static void registerDevice(final String token) {
        if (!TextUtils.isEmpty(token)) {
            // Registration is sent when the stored time falls on a different day from now, or when
            // the token differs from the stored one. The same token on the same day is skipped.
            final long lastTime = PreferenceUtils.getLong(PushPreferences.PUSH_UMENG_REGISTER_TIME);
            final long currentTime = ServerTimeUtils.getCurrentTime();
            if (!ServerTimeUtils.isSameDay(lastTime, currentTime) || !token.equals(PreferenceUtils.getString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN))) {
                ApiRequest.send(appContext, UregisterUserTokenBind.Input.buildInput(token,
                        102L, identity.getGradeId()), new ApiRequest.ResponseListener<UregisterUserTokenBind>() {
                    @Override
                    public void onResponse(UregisterUserTokenBind response) {
                        // Time and token are saved only on a response, so a failed request leaves
                        // the old values and the next call sends again.
                        PreferenceUtils.setLong(PushPreferences.PUSH_UMENG_REGISTER_TIME, currentTime);
                        PreferenceUtils.setString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN, token);
                    }
                }, null);
            }
        }
    }
}
