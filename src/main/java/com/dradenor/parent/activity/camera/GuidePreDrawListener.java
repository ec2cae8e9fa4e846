/*
 * Shows a highlight guide over the capture button of CameraWrongQuestionActivity. It waits for the
 * first pre-draw pass, when the button has been laid out, and then removes itself. Next it works
 * out the button's rectangle in window coordinates and adds a full-size CommonGuideView that
 * frames that rectangle with an image. Dismissing the guide stores a preference flag.
 */
package com.dradenor.parent.activity.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.CommonGuideView;

import app.prefs.BitmapUtils;
import app.prefs.PreferenceHelper;
import com.dradenor.parent.base.CommonPreference;

public final class GuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraWrongQuestionActivity activity;

    public GuidePreDrawListener(CameraWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19428, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Removing the listener first keeps the guide from being added again on each later frame,
        // even if building it fails below.
        this.activity.captureButton.getViewTreeObserver().removeOnPreDrawListener(this);
        try {
            final CameraWrongQuestionActivity cameraWrongQuestionActivity = this.activity;
            Rect exploreRect = new Rect();
            Rect mWindowRect = new Rect();
            // The visible frame's top is subtracted below. A button at global top 300 with a frame
            // top of 72 ends up at 228.
            cameraWrongQuestionActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mWindowRect);
            cameraWrongQuestionActivity.captureButton.getGlobalVisibleRect(exploreRect);
            // Convert the button's global rect into window coordinates, without its padding
            exploreRect.top -= mWindowRect.top;
            exploreRect.bottom -= mWindowRect.top;
            exploreRect.left = exploreRect.left + cameraWrongQuestionActivity.captureButton.getPaddingLeft();
            exploreRect.right = exploreRect.right - cameraWrongQuestionActivity.captureButton.getPaddingRight();
            // Sizes are given in dp and converted to pixels for the current screen density.
            float texSize = ScreenUtil.dpToPxOfApp(20.0f);
            // One rectangle and one bitmap are passed, paired by index.
            final RectF[] rectFArray = {new RectF(exploreRect)};
            Bitmap[] bitmaps = {BitmapUtils.decodeResource(cameraWrongQuestionActivity, 2131233132)};
            // Once the guide is taken away it has been seen, and it is not shown again.
            cameraWrongQuestionActivity.guideView = new CommonGuideView(this.activity, rectFArray, bitmaps, 4, 0, ScreenUtil.dpToPxOfApp(16.0f), texSize,
                    () -> PreferenceHelper.putBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_TAKE_PHOTO, true));
            // -1 is MATCH_PARENT for both width and height, so the guide covers the whole
            // container.
            cameraWrongQuestionActivity.container.addView(cameraWrongQuestionActivity.guideView, -1, -1);
        } catch (Throwable th) {
        }
        // Returning true lets the current frame draw. Any exception while building the guide is
        // swallowed above, so the screen then shows without it.
        return true;
    }
}
