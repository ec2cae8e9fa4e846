/*
 * Web action that lets the page take or pick a photo, uploads it, and answers with the picture id
 * and size. onAction stores the activity and callback in fields and starts PhotoUtils.getPhoto
 * with a request code. The picker's result arrives later in onActivityResult, so onAction must run
 * first on the same instance. A successful result with an existing photo file goes to submit,
 * which shows a cancellable waiting dialog and starts the upload. Cancelling the picker, or any
 * result other than RESULT_OK, answers status -1.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadAction extends WebAction {
    /**
     * Generated once for the class so that onActivityResult can recognise its own results among
     * the others the activity receives.
     */
    private static final int REQUEST_CODE = generateRequestCode();
    /**
     * Kept between onAction and the later activity result, because that result arrives in a
     * separate call.
     */
    private Activity activity;
    private JSONObject params;
    HybridWebView.ActionCallback returnCallback;

    private PhotoUtils photoUtils = new PhotoUtils();

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback returnCallback) throws JSONException {
        this.activity = activity;
        this.returnCallback = returnCallback;
        this.params = params;
        int type = 0;
        if (params != null && params.has("type")) {
            // type defaults to 0 when absent and is passed to getPhoto unchanged.
            type = params.getInt("type");
        }
        photoUtils.getPhoto(activity, BitmapUtil.PhotoSource.CHAT, type, REQUEST_CODE, new IAction() {
            @Override
            public void onAction() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", -1);
                    CameraUploadAction.this.returnCallback.call(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a cancel, the action is removed from the web view's action list when the
                // host is a ZybWebActivity.
                if (activity instanceof ZybWebActivity) {
                    ((ZybWebActivity) activity).getWebView().removeAction(CameraUploadAction.this);
                }
            }
        });
    }

    private void submit(File file) {
        if (file == null) {
            return;
        }
        // Cancelling the dialog also cancels the upload request, if it has been created by then.
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    request.cancel();
                }
            }
        });
        if (file != null) {
            request = photoUtils.saleImgUpload(activity, BitmapUtil.PhotoSource.CHAT, new ResultCallback<Picture>() {
                @Override
                public void callback(Picture result) {
                    // A null result answers pid as an empty string with no size fields; the
                    // waiting dialog is dismissed in both cases.
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("pid", result.pid);
                            json.put("width", result.width);
                            json.put("height", result.height);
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
                    dialogUtil.dismissWaitingDialog();
                }
            });
        }
    }

    Request request;
    DialogUtil dialogUtil = new DialogUtil();

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // Because this class declares this method, WebActionFactory sets isNeedOnActiviyResult on
        // its instances.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                File photo = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CHAT);
                // A missing photo file after RESULT_OK sends no answer to the page.
                if (photo.exists()) {
                    submit(photo);
                }
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", -1);
                    returnCallback.call(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface IAction {
        void onAction();
    }
}
