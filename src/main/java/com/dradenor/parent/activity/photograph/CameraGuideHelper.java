/*
 * Keeps the camera guide's process-wide state in static fields: the dialog being shown and whether
 * a showing is under way, both cleared by CameraGuideDismissListener. needShowGuide decides from a
 * stored preference; writing that preference is left to the caller, as CameraGuideObserver does
 * after posting the guide.
 */
package com.dradenor.parent.activity.photograph;

import android.app.Dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.CommonPreference;

import com.baidu.homework.common.utils.PreferenceUtils;

public final class CameraGuideHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Dialog guideDialog;
    public static boolean guideShown;
    public static final CameraGuideHelper INSTANCE = new CameraGuideHelper();

    /** Returns true (and marks the guide as shown) when the camera guide has not been seen yet. */
    public final boolean needShowGuide() {
        boolean show = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21506, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Until the preference is written, every call returns true and sets guideShown again.
        if (!PreferenceUtils.getBoolean(CommonPreference.HOMEPAGE_CORRECT_CAMERA_GUIDE)) {
            show = true;
            guideShown = true;
        }
        return show;
    }

    public interface CameraGuideListener {
        void onResult(boolean result);
    }
}
