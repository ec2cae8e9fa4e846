/*
 * Static state shared by the preload service and the caching task: the modules to preload, a
 * running flag, and the start and finish times.
 */
package com.syronix.hybrid.service;

import com.syronix.router.RouterModel;

import java.util.List;

public class PreloadModel {
    public static List<RouterModel.Module> list;
    public static boolean isCachingTask; //判断当前是否在下载过程中
    public static long startPreloadTime; //开始预下载的时间，毫秒值表示
    public static long finishPreloadTime; //完成预下载的时间，毫秒表示
}
