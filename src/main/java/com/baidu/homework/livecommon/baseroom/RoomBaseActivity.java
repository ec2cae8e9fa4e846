/*
 * Landscape, fullscreen, keep-screen-on base activity for rooms. onCreate drops saved fragment
 * state, logs device and app details, sets window flags, turns on the network, home-key and screen
 * listeners, and fetches the plugin manager. The stopped flag tracks visibility between onStart
 * and onStop, and onResume reports a one-time page-load event when the launching intent carried an
 * entry time.
 */
package com.baidu.homework.livecommon.baseroom;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.cpu.CpuArchHelper;
import com.baidu.homework.livecommon.params.KeyValueBuilder;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.baidu.homework.livecommon.ui.ImmersiveUtil;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.common.logger.TagLogger;
import com.syronix.plugin.PluginViewManager;

public class RoomBaseActivity extends LiveBaseActivity {
    public static final TagLogger logger = new TagLogger("RoomBaseActivity",true);
    public static final String TAG = RoomBaseActivity.class.getSimpleName();

    //插件化引入
    protected PluginViewManager plugin;

    /**
     * True from onStop until the next onStart; protected so subclasses can check it.
     */
    protected boolean stopped = false;
    private long entryTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate keeps the fragment manager from
        // recreating old fragments when the activity is restored.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        initGlobalData();
        readExtraFlags();

        enableNetChangeListener();
        enableHomeKeyListener();
        enableScreenListener();
        ensurePluginLoaded();
        plugin = getPlugin();//获取插件管理器
        if (getIntent() != null) {
            // Stays 0 when the extra is missing, which turns off the page-load report in onResume.
            entryTime = getIntent().getLongExtra("ENTRY_TIME_KEY",0);
        }
    }

    /**
     * Gathers version, CPU architecture, model, screen size, two fixed values and the user id into
     * one builder and writes the built result to the debug log.
     */
    private void initGlobalData() {
        KeyValueBuilder keyValueBuilder = new KeyValueBuilder();
        keyValueBuilder.addParam("versionName", LiveCommonManager.getAppKey())
                .addParam("vc", LiveCommonManager.getAppVersionCode())
                .addParam("cpuArch", CpuArchHelper.getCpuArch())
                .addParam("device", Build.MODEL)
                .addParam("screenWidth", DensityUtils.getScreenWidth())
                .addParam("screenHeight", DensityUtils.getScreenHeight())
                .addParam("zbkvc", "175")
                .addParam("ykvc", "999")
                .addParam("uid", LiveCommonManager.getInstance().getUid());
        logger.debug(TAG, keyValueBuilder.build());
    }

    /**
     * Only configures the window: screen kept on, fullscreen, layout allowed past screen limits,
     * RGB_565 pixel format, immersive decor view and landscape orientation.
     */
    private void readExtraFlags() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFormat(PixelFormat.RGB_565);
        ImmersiveUtil.setImmersive(getWindow().getDecorView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        logger.debug(TAG, "live RoomBaseActivity.onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug(TAG, "live RoomBaseActivity.onResume");
        // Reported only on the first resume that has an entry time; zeroing it stops later resumes
        // from logging the page load again.
        if (entryTime > 0) {
            LogReportStats.logPageLoad("LivePlayPage_Show", "", entryTime);
            entryTime = 0;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.debug(TAG, "live RoomBaseActivity.onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.debug(TAG, "live RoomBaseActivity.onStop");
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debug(TAG, "live RoomBaseActivity.onDestroy");

    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void onScreenEvent(boolean isOn) {
        super.onScreenEvent(isOn);
        logger.debug(TAG, "live RoomBaseActivity screenEvent: " + isOn);

    }
}
