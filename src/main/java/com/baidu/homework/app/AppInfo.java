package com.baidu.homework.app;

import com.baidu.homework.base.AppInitHelper;

/**
 * Facts about the installed app that requests send along.
 */
public class AppInfo {

    public static int getVersionCode() {
        return AppInitHelper.getVersionCode();
    }
}
