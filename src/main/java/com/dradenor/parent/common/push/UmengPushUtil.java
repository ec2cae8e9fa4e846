package com.dradenor.parent.common.push;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.umeng.MessageHandler;
import com.dradenor.umeng.PushBean;
import com.dradenor.umeng.PushCallback;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's side of the Umeng push: the keys come from the manifest's meta-data (UMENG_APPKEY,
 * UMENG_MESSAGE_SECRET, as Umeng reads them); without an app key nothing is set up.
 */
public final class UmengPushUtil {

    private UmengPushUtil() {
    }

    /** Pre-initialises the Umeng SDK (no data is sent before registration). */
    public static void preLoadAndInit(Context context) {
        String appKey = meta(context, "UMENG_APPKEY");
        if (!TextUtils.isEmpty(appKey)) {
            UMConfigure.preInit(context, appKey, "Umeng");
        }
    }

    /** Registers the device for push; the token is bound to the user by com.dradenor.umeng.UmengPushUtil. */
    public static void registerPush(Context context) {
        String appKey = meta(context, "UMENG_APPKEY");
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        com.dradenor.umeng.UmengPushUtil.registerPush(new PushBean(app, appKey, meta(context, "UMENG_MESSAGE_SECRET"),
                null, null, null, null, null, null, new MessageHandler(), new PushCallback() {
                    @Override
                    public String getAppId() {
                        return "parent";
                    }

                    @Override
                    public String getCuid() {
                        return BaseApplication.getCuid();
                    }

                    @Override
                    public int getGradeId() {
                        return UserUtil.getCommonGradeId();
                    }
                }));
    }

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
