/*
 * Lets a web page replace or reset the logged-in user's avatar through a chain of screens and two
 * network calls. onAction stores the page callback and opens the photo picker under request code
 * 1003; onActivityResult sends the picked file to a crop screen under code 1002, then writes the
 * cropped bytes to a header photo file and uploads it. The pid returned by the upload goes to
 * updateAvatar, which sets the avatar on the server, updates the cached user in LoginUtils,
 * deletes the temporary file and sends the page an "avatar" value. Each network step stores its
 * request in `request`, so cancelling the shared waiting dialog cancels whichever call is in
 * flight.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.UserAvatarUpdate;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.NetImgUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;
import com.dradenor.parent.utils.photo.simplecrop.SimpleImageCropActivity;

import java.io.File;

import org.json.JSONObject;

public final class ChooseUserPortraitAction extends WebAction {
    /**
     * Set when the cropped bytes are written to disk; updateAvatar deletes this file after the
     * server accepts the new avatar.
     */
    private File currentPictureFile;
    private final PhotoUtils photoUtils = new PhotoUtils();

    /**
     * 当前登录的用户
     */
    private final UserInfo.User mCurrentUser;
    /**
     * Holds the latest request started by doUpload or updateAvatar, so cancelRequest can stop it
     * when the waiting dialog is cancelled.
     */
    private Request<?> request;
    /**
     * Set by onAction; receives the JSON result once the avatar update succeeds.
     */
    private HybridWebView.ActionCallback mCallBack;

    public final HybridWebView.ActionCallback getMCallBack() {
        return mCallBack;
    }

    public final void setMCallBack(HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
    }

    /**
     * Reads the logged-in user once, at construction; a later successful update changes this same
     * object's avatar and saves it back through LoginUtils.
     */
    public ChooseUserPortraitAction() {
        LoginUtils instance = LoginUtils.getInstance();
        this.mCurrentUser = instance.getUser();
        this.dialogUtil = new DialogUtil();
        this.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                ChooseUserPortraitAction.this.cancelRequest();
            }
        };
    }

    private DialogUtil dialogUtil;
    private DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback callBack) {
        this.mCallBack = callBack;
        choosePortrait(activity);
    }

    /**
     * 1003 is the request code that onActivityResult matches to recognise the picker's result.
     */
    public final void choosePortrait(Activity activity) {
        this.photoUtils.getPhoto(activity, BitmapUtil.PhotoSource.HEADER, 1003);
    }

    @Override
    public void onActivityResult(Activity activity, final HybridWebView hybridWebView, int i, int i2, Intent intent) {
        // Handles two steps: code 1003 is the picker result and code 1002 is the crop result.
        // Within each step, -1 is Activity.RESULT_OK; any other code returns without a callback.
        super.onActivityResult(activity, hybridWebView, i, i2, intent);
        if (i == 1003) {
            if (i2 == -1) {
                String stringExtra = intent.getStringExtra("RESULT_DATA_FILE_PATH");
                // A successful pick without a file path shows a failure toast and stops before
                // cropping.
                if (TextUtils.isEmpty(stringExtra)) {
                    ToastUtil.showToast(activity, "\u8bfb\u53d6\u56fe\u7247\u5931\u8d25\u4e86", false);
                    return;
                }
                // Defaults to true when the picker sets no camera flag; the flag is passed on to
                // the crop screen.
                boolean booleanExtra = intent.getBooleanExtra("RESULT_DATA_IS_CAMERA", true);
                // The crop width comes from the PHOTO_WIDTH preference. The crop result returns
                // under code 1002, which the second branch below handles.
                Intent createCropIntent = SimpleImageCropActivity.createCropIntent(activity, stringExtra, PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH), booleanExtra);
                if (activity != null) {
                    activity.startActivityForResult(createCropIntent, 1002);
                }
                if (activity != null) {
                    activity.overridePendingTransition(0, 0);
                }
                // Only for a CacheHybridWebView, this action is handed back to the view through
                // putAction after a 50 ms delay; other view types skip this step.
                if (hybridWebView instanceof CacheHybridWebView) {
                    hybridWebView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ((CacheHybridWebView) hybridWebView).putAction((WebAction) ChooseUserPortraitAction.this);
                        }
                    }, 50);
                    return;
                }
                return;
            } else if (i2 == 100) {
                ToastUtil.showToast(activity, "\u8bfb\u53d6\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u56fe\u7247", false);
                return;
            } else {
                return;
            }
        }
        // For a successful crop with image bytes, the bytes are saved and uploaded; missing bytes
        // end the flow silently. A cancelled crop (code 0) reopens the picker through the overload
        // that takes no request code.
        if (i == 1002) {
            if (i2 == -1) {
                byte[] byteArrayExtra = intent.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                if (byteArrayExtra != null) {
                    // Writes to the header photo path and keeps the file in currentPictureFile, so
                    // a successful update can delete it.
                    File photoFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.HEADER);
                    String absolutePath = photoFile.getAbsolutePath();
                    FileUriUtils.writeFile(absolutePath, byteArrayExtra);
                    File file = new File(absolutePath);
                    this.currentPictureFile = file;
                    uploadPortraitFile(activity, file);
                    return;
                }
                return;
            } else if (i2 == 0) {
                this.photoUtils.getPhoto(activity, BitmapUtil.PhotoSource.HEADER);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * A null file does nothing. If the upload yields a non-empty pid, updateAvatar runs; a null or
     * empty pid (doUpload passes null on error) shows the upload-failed toast instead.
     */
    private final void uploadPortraitFile(final Activity activity, File file) {
        if (file != null) {
            doUpload(activity, file, (Callback<String>) new Callback<String>() {
                @Override
                public void callback(String str) {
                    if (!TextUtils.isEmpty(str)) {
                        ChooseUserPortraitAction.this.updateAvatar(activity, str);
                    } else {
                        ToastUtil.showToast((Context) activity, R.string.user_image_upload_failed, false);
                    }
                }
            });
        }
    }

    /** The portrait menu's delete choice: an empty pid asks the server to reset the avatar to its default. */
    public static void onDeletePortraitClick(ChooseUserPortraitAction action, Activity activity, Integer num) {
        action.updateAvatar(activity, "");
    }

    /**
     * The pid str is sent as the new avatar; the delete choice passes "". The waiting dialog
     * shares cancelListener, so cancelling it cancels this request through cancelRequest.
     */
    private final void updateAvatar(final Activity activity, final String str) {
        this.dialogUtil.showWaitingDialog(activity, null, (CharSequence) (activity != null ? activity.getString(R.string.user_image_update_waiting) : null), true, false, this.cancelListener);
        UserAvatarUpdate.Input buildInput = UserAvatarUpdate.Input.buildInput(str);
        this.request = ApiRequest.request((Context) activity, buildInput, (ApiRequest.ResponseListener) new ApiRequest.ResponseListener<UserAvatarUpdate>() {
            @Override
            public void onResponse(UserAvatarUpdate userAvatarUpdate) {
                try {
                    // Success posts USER_PORTRAIT_UPDATE, dismisses the dialog, stores str as the
                    // user's avatar and saves the user. The page then receives {"avatar":
                    // NetImgUtil.getSmallPic(avatar)} when a callback is set.
                    FragmentEventBus.post("USER_PORTRAIT_UPDATE");
                    ChooseUserPortraitAction.this.dialogUtil.dismissWaitingDialog();
                    ToastUtil.showToast((Context) activity, (CharSequence) (activity != null ? activity.getString(R.string.user_image_update_success) : null), false);
                    ChooseUserPortraitAction.this.mCurrentUser.avatar = str;
                    LoginUtils instance = LoginUtils.getInstance();
                    instance.setUser(ChooseUserPortraitAction.this.mCurrentUser);
                    FileUriUtils.deleteFile(ChooseUserPortraitAction.this.currentPictureFile);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("avatar", NetImgUtil.getSmallPic(ChooseUserPortraitAction.this.mCurrentUser.avatar));
                    HybridWebView.ActionCallback mCallBack = ChooseUserPortraitAction.this.getMCallBack();
                    if (mCallBack != null) {
                        mCallBack.call(jSONObject.toString());
                    }
                } catch (Throwable th) {
                    // A JSONException from put is rethrown unchecked rather than swallowed.
                    throw sneakyThrow(th);
                }
            }
        }, (ApiRequest.ErrorListener) new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                // On failure, the dialog is dismissed and the server's error text is shown; the
                // cached user and the temporary file stay as they were.
                ChooseUserPortraitAction.this.dialogUtil.dismissWaitingDialog();
                Context context = activity;
                NetErrorInfo netErrorInfo = netError.getErrorCode();
                ToastUtil.showToast(context, (CharSequence) netErrorInfo.getErrorInfo(), false);
            }
        });
    }

    /**
     * Uploads the file as the "image" part, with input type "avatar". On success the callback
     * receives the returned pid. On error it receives null and a PICTURE_AVATAR_PICTURE_ERROR
     * event is posted with the error code text.
     */
    private final void doUpload(Activity activity, File file, final Callback<String> callback) {
        this.dialogUtil.showWaitingDialog(activity, null, (CharSequence) (activity != null ? activity.getString(R.string.user_image_upload_waiting) : null), true, false, this.cancelListener);
        ImageUpload.Input buildInput = ImageUpload.Input.buildInput("avatar");
        this.request = ApiRequest.upload((Context) activity, buildInput, "image", file, (ApiRequest.ResponseListener) new ApiRequest.ResponseListener<ImageUpload>() {
            @Override
            public void onResponse(ImageUpload imageUpload) {
                ChooseUserPortraitAction.this.dialogUtil.dismissWaitingDialog();
                callback.callback(imageUpload.pid);
            }
        }, (ApiRequest.ErrorListener) new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                ChooseUserPortraitAction.this.dialogUtil.dismissWaitingDialog();
                callback.callback(null);
                FragmentEventBus.postWithDetail("PICTURE_AVATAR_PICTURE_ERROR", "" + netError.getErrorCode().toString());
            }
        });
    }

    /**
     * Clears the field after cancelling, so a later dialog cancel does nothing.
     */
    private final void cancelRequest() {
        if (this.request != null) {
            Request<?> request2 = this.request;
            if (request2 != null) {
                request2.cancel();
            }
            this.request = null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
