/*
 * Copies a server config response into local preferences, where other code reads them. The
 * activity is held weakly and is only checked as a gate, so a finished activity means the response
 * is dropped. Writes are grouped into separate try blocks, so an exception inside one block skips
 * only the rest of that block. The first block is the largest: a throw early in it, for example
 * from a null nested object, also skips every later write in it, up to the live lesson info. The
 * start-up key is written last, after every earlier group has been tried.
 */
package com.dradenor.parent.activity.index;

import android.app.Activity;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.StartUpSp;
import com.dradenor.parent.common.net.model.v1.ParentAppConfig;
import com.dradenor.parent.utils.SwitchProcessor;
import com.dradenor.parent.utils.abtest.AbTestSwitchProcessor;

import java.lang.ref.WeakReference;

public final class AppConfigHandler extends ApiRequest.ResponseListener<ParentAppConfig> {

    /**
     * Weak so that a pending request does not keep the activity alive. Its referent is never used,
     * only tested for null.
     */
    private final WeakReference<Activity> activityWeakReference;

    public AppConfigHandler(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        this.activityWeakReference = weakReference;
    }

    @Override
    public void onResponse(ParentAppConfig response) {
        // A collected activity ends handling before anything is written, including the start-up
        // key at the end.
        if (activityWeakReference.get() == null) {
            return;
        }

        // A null response writes nothing and leaves the start-up key untouched.
        if (response == null) {
            return;
        }

        try {
            // Runs first, so if it throws, none of the preference writes in this block happen.
            SwitchProcessor.process(response.switches);

            //离线包策略
            PreferenceUtils.put(CommonPreference.KEY_USE_LOCAL_HTML, response.offlineStatus == 0);

            //文字矫正图标调整
            if (response.iconSize.correction > 0) {
                //大于0，取服务器值
                PreferenceUtils.put(CommonPreference.KEY_ICONSIZE_CORRECTION, response.iconSize.correction);
            } else {
                //否则走本地默认
                PreferenceUtils.remove(CommonPreference.KEY_ICONSIZE_CORRECTION);
            }

            //文字分析图标调整
            if (response.iconSize.analysis > 0) {
                // Same rule as correction: only a positive server value is stored. For example, an
                // analysis value of 0 removes the key, so readers fall back to their own default.
                PreferenceUtils.put(CommonPreference.KEY_ICONSIZE_ANALYSIS, response.iconSize.analysis);
            } else {
                PreferenceUtils.remove(CommonPreference.KEY_ICONSIZE_ANALYSIS);
            }

            //唤醒策略
            PreferenceUtils.put(CommonPreference.SWITCH_WAKE_UP_STRATEGY, response.rouse.switchStatus == 1);
            // The interval is stored as sent, with no range check.
            PreferenceUtils.put(CommonPreference.DURATION_WAKE_UP_STRATEGY_ONE, response.rouse.timeInterval);

            // Width and quality are kept or removed together, so a reader never sees one without
            // the other. For example, width 600 with quality 40 fails the quality test, and both
            // keys are removed.
            if (response.androidImgLimit.picfuse.imageWidth > 500 && response.androidImgLimit.picfuse.imageQuality > 50) {
                PreferenceUtils.put(CommonPreference.PICFUSE_PHOTO_WIDTH, response.androidImgLimit.picfuse.imageWidth);
                PreferenceUtils.put(CommonPreference.PICFUSE_PHOTO_QUALITY, response.androidImgLimit.picfuse.imageQuality);
            } else {
                PreferenceUtils.remove(CommonPreference.PICFUSE_PHOTO_WIDTH);
                PreferenceUtils.remove(CommonPreference.PICFUSE_PHOTO_QUALITY);
            }
            // Same pair rule for picsearch, checked independently of picfuse.
            if (response.androidImgLimit.picsearch.imageWidth > 500 && response.androidImgLimit.picsearch.imageQuality > 50) {
                PreferenceUtils.put(CommonPreference.PICSEARCH_PHOTO_WIDTH, response.androidImgLimit.picsearch.imageWidth);
                PreferenceUtils.put(CommonPreference.PICSEARCH_PHOTO_QUALITY, response.androidImgLimit.picsearch.imageQuality);
            } else {
                PreferenceUtils.remove(CommonPreference.PICSEARCH_PHOTO_WIDTH);
                PreferenceUtils.remove(CommonPreference.PICSEARCH_PHOTO_QUALITY);
            }
            // Both NPS values are stored as sent, with no validation.
            PreferenceUtils.put(CommonPreference.KEY_NPS_STAY_SECOND, response.npsGlobalConf.userStaySeconds);
            PreferenceUtils.put(CommonPreference.KEY_NPS_SHOW_INTERVAL, response.npsGlobalConf.userBlockedDays);
            // 直播课信息 (the live tab's page per grade)
            PreferenceUtils.setObject(CommonPreference.KEY_LIVE_LESSON_INFO, response.liveLesson);
        } catch (Exception ignored) {
        }

        try {
            // Unlike the icon sizes, a zero or negative value leaves any earlier stored threshold
            // in place instead of removing it.
            if (response.colorValue > 0) {
                PreferenceUtils.put(CommonPreference.IMAGE_COLOR_THRESHOLD, response.colorValue);
            }
        } catch (Exception ignored) {
        }

        try {
            PreferenceUtils.put(CommonPreference.IS_SHOW_ADX_POP, response.adxShow);
        } catch (Exception ignored) {
        }

        try {
            PreferenceUtils.put(CommonPreference.IS_SHOW_HOME_IMP_AD, response.impAndroidAdShow);
        } catch (Exception ignored) {
        }

        try {
            // These four flags share one try block, so a failure on one skips the flags after it.
            PreferenceUtils.put(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, response.olShow);
            PreferenceUtils.put(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE, response.activityShow);
            PreferenceUtils.put(CommonPreference.KEY_CHECK_LOGIN_AGREEMENT, response.agreementShow);
            PreferenceUtils.put(CommonPreference.PHOTOGRAPH_SYNC_PRACTICE_DOWN, response.syncPracticeDown);
        } catch (Exception ignored) {
        }

        try {
            // The A/B test data is handled after all preference writes, in its own block.
            AbTestSwitchProcessor.processor(response.abTest);
        } catch (Exception ignored) {
        }

        try {
            // Reached for every non-null response while the activity lives, even if earlier blocks
            // failed.
            String KEY_FIRST_APPCONFIG = "first_appconfig";
            StartUpSp.getInstance().putInt(KEY_FIRST_APPCONFIG, 0);
        } catch (Exception ignored) {
        }
    }
}
