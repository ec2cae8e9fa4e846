/*
 * Touch handler whose behaviour depends on type. Type 0 defers to the danmu widget's touch
 * handling, and any other type dismisses the guide view and logs a guide-click event.
 */
package com.dradenor.imp.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.adx.report.EventLogUtils;
import app.config.SearchPrefsHelper;
import app.prefs.GuideViewHelper;

/**
 * ClassName: GuideTouchListener
 */
public final class GuideTouchListener implements View.OnTouchListener {
    public final int type;

    public GuideTouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View boneView, MotionEvent motionEvent) {
        switch (type) {
            case 0:
                return DanMuWidget.handleTouch(boneView,motionEvent);
            default: {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{boneView,motionEvent}, null, SearchPrefsHelper.changeQuickRedirect, true, 20462, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                // A supported patch result supplies the return value directly and skips the
                // dismiss and the log.
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                GuideViewHelper.dismissGuide(boneView);
                EventLogUtils.logParams("INDEX_PRACTICE_REPORT_GUIDE_CLICK");
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
