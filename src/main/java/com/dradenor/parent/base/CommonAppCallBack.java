/*
 * Supplies app identity and state to the shared init helper and, through IBaseAppInfo, to common
 * core code. Most values are read from BaseApplication's statics on each call. The app id is the
 * fixed string "parent", and the adid comes from AppNameHolder for the application object. getDid
 * and getCuid return the same CUID.
 */
package com.dradenor.parent.base;

import android.app.Activity;

import com.baidu.homework.init.AppInitHelper;
import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo;

import adid.AppNameHolder;

public class CommonAppCallBack extends AppInitHelper.AppCallBack implements IBaseAppInfo {
    @Override
    public String getVersionName() {
        return BaseApplication.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BaseApplication.getVersionCode();
    }

    @Override
    public boolean isReleased() {
        return BaseApplication.isReleased();
    }

    @Override
    public boolean isQaOrDebug() {
        return BaseApplication.isQaOrDebug();
    }

    @Override
    public String getCuid() {
        return BaseApplication.getCuid();
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public Activity getTopActivity() {
        return BaseApplication.getTopActivity();
    }

    @Override
    public String getAppId() {
        return "parent";
    }

    /** The device id: the cuid. */
    @Override
    public String getDid() {
        return BaseApplication.getCuid();
    }

    @Override
    public String getAdid() {
        return AppNameHolder.INSTANCE.getAdid(BaseApplication.getApplication());
    }
}
