/*
 * Lets a page take or pick a photo, upload it, and get back its id and size. onAction stores the
 * activity, callback and "hasHost" flag in fields, then opens the photo picker under REQUEST_CODE.
 * onActivityResult filters on that code and, on success, hands the saved CHAT photo file to
 * submit, which shows a cancelable waiting dialog and starts the upload. onUploadResult answers
 * the page and closes the dialog, while the cancel and failure paths answer {"status": -1}. Since
 * all state lives in fields, a second onAction before the first finishes overwrites the stored
 * activity and callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Request;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.PhotoUtils;

import app.dialog.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once when the class loads; it is used both to launch the picker and to recognise the
     * picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE = WebAction.generateRequestCode();

    private BitmapUtil photoUtils = new BitmapUtil();

    ToastUtil dialogUtil = new ToastUtil();

    /**
     * Copied from the page's "hasHost" parameter (0 when absent) and passed unchanged to
     * uploadPhoto.
     */
    private int hasHost = 0;

    /**
     * Kept so that cancelling the waiting dialog can cancel the upload in flight.
     */
    Request request;
    private Activity activity;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26604, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.returnCallback = callback;
        hasHost = params.optInt("hasHost", 0);
        // 0 is used when the page sends no "maxWidth"; a value that is present but not numeric
        // makes getInt throw out of onAction.
        int maxWidth = 0;
        if (params.has("maxWidth")) {
            maxWidth = params.getInt("maxWidth");
        }

        new PhotoUtils().getPhoto(activity, BitmapUtil.PhotoSource.CHAT, maxWidth, REQUEST_CODE, new com.baidu.homework.activity.web.actions.CameraUploadAction.IAction() {
            // Replies {"status": -1} and, when the host is a ZybWebActivity, detaches this action
            // from its web view.
            @Override
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", -1);
                    returnCallback.call(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (activity instanceof ZybWebActivity) {
                    ((ZybWebActivity) activity).getWebView().removeAction(CameraUploadAction.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webview, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26606, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported || requestCode != REQUEST_CODE) {
            return;
        }
        // -1 is Activity.RESULT_OK, so any other result, such as a cancelled picker, replies
        // {"status": -1} and stops.
        if (resultCode != -1) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", -1);
                returnCallback.call(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        File CHAT_photo_file = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CHAT);
        // When the photo file does not exist, nothing is submitted and no reply is sent.
        if (CHAT_photo_file.exists()) {
            submit(CHAT_photo_file);
        }
    }

    HybridWebView.JsCallback returnCallback;

    private void submit(File chat_photo_file) {
        if (PatchProxy.proxy(new Object[]{chat_photo_file}, this, changeQuickRedirect, false, 26605, new Class[]{File.class}, Void.TYPE).isSupported || chat_photo_file == null) {
            return;
        }

        // Cancelling the dialog calls cancelRequest, which cancels the request stored on the next
        // line.
        dialogUtil.showWaitingDialog(activity, "发送中...", true, false, dialog -> cancelRequest(dialog));
        request = photoUtils.uploadPhoto(activity, BitmapUtil.PhotoSource.CHAT, hasHost, response -> onUploadResult(response));
    }

    private void cancelRequest(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 26608, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            request.cancel();
        }
    }

    /** The upload's reply, as CallbackDispatcher hands it on. */
    static void deliverUpload(CameraUploadAction action, ImageUpload response) {
        action.onUploadResult(response);
    }

    private void onUploadResult(ImageUpload response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26607, new Class[]{ImageUpload.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null response gives {"pid","width","height"}, and a null one gives {"pid": ""}, so
        // both branches send a pid key.
        if (response != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("pid", response.pid);
                json.put("width", response.width);
                json.put("height", response.height);
                returnCallback.call(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("pid", "");
                returnCallback.call(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after either branch, including when building the reply threw.
        dialogUtil.dismissWaitingDialog();
    }

    public interface IAction {
        void onAction();
    }
}
