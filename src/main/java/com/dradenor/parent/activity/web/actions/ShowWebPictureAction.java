/*
 * Opens PhotoShowActivity to show the image whose address the page sends under "imageUrl",
 * replying nothing to the page.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.photo.PhotoShowActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names this action "showWebPicture".
 */
@FeAction(name = "showWebPicture")
public class ShowWebPictureAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON key holding the address of the picture to show.
     */
    private static final String ACTION_IMAGE_URL = "imageUrl";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) throws JSONException {
        // A patch that reports isSupported replaces the whole action.
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27008, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The address is passed unchanged to PhotoShowActivity.createShowIntent.
        activity.startActivity(PhotoShowActivity.createShowIntent(activity, data.optString(ACTION_IMAGE_URL)));
    }
}
