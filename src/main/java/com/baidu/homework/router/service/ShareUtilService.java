/*
 * Provider contract for opening a multi-channel share from an activity. It takes the share URL,
 * picture, text and title, several channel and display options, a Marker for event statistics, and
 * the list of allowed channels.
 */
package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.livecommon.ui.Marker;

import java.util.List;

public interface ShareUtilService extends IProvider {
    /**
     * 分享到多个渠道
     *
     * @param activity              当前activity实例
     * @param marker                打点统计
     * @param keyPresslist          支持的分享渠道
     */
    void share(Activity activity, String url, String sharePic, String content, String title, String shareChannel, int isPav,
               String shareEntry, String replaceTypeList, boolean share_teacher_display, Marker marker, List<Integer> keyPresslist);

}
