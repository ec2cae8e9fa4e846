/*
 * Puts a window's decor view into sticky immersive full screen with one system UI visibility call;
 * a null view is ignored.
 */
package com.baidu.homework.livecommon.ui;

import android.view.View;

/**
 * 沉浸式全屏：隐藏状态栏与导航栏，滑动边缘时临时显示
 */
public final class ImmersiveUtil {

    private ImmersiveUtil() {
    }

    public static void setImmersive(View decorView) {
        if (decorView == null) {
            return;
        }
        // The LAYOUT_ flags lay the content out as if the bars were already hidden, so it does not
        // jump when the bars are swiped in or hide again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
