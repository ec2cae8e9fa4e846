/*
 * Opens the camera screen for collecting wrong questions in batches when the web page asks. It
 * returns early for a null activity. A Robust patch of CameraWrongQuestionActivity's launcher then
 * gets the first chance to run, and otherwise prepareCameraPreview(activity, 0, -1) is called.
 * Params and callback are never read.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity;

import org.json.JSONObject;

/**
 * 题目收集-批量拍搜错题
 */

@FeAction(name = "photosCollectWrongQuestions")
public final class PhotosCollectWrongQuestionsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26882, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) return;
        // When a patch handles the launcher, the direct prepareCameraPreview call below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(0)}, null, CameraWrongQuestionActivity.changeQuickRedirect, true, 19383, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CameraWrongQuestionActivity.prepareCameraPreview(activity, 0, -1);
    }

}
