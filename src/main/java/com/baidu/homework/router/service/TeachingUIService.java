package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.model.PlayInfo;

public interface TeachingUIService extends IProvider {
    /** Opens the playback screen of a lesson's video; videomap is null when its request failed. */
    void startPlaybackUrlActivity(Activity activity, PlayInfo playInfo, boolean option1, boolean option2,
                                  Videomap videomap, String source, int playFrom, long startTime);
}
