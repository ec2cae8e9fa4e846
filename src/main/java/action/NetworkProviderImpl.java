/*
 * Serves image requests from web code. fetchImageForResult checks that the activity is alive and
 * has camera permission, then goes one of three ways: it opens the camera path, shows the
 * always-denied dialog, or asks for the permission with a rationale. openCamera shows a chooser
 * dialog, the system camera or the gallery, each started for result with the caller's requestCode.
 * fetchImage uploads the WEBVIEW photo file when it exists and keeps the upload in the request
 * field. When the file is missing, it reports failure with an empty path. Each method first offers
 * the call to PatchProxy and returns if a patch handled it.
 */
package action;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.homework.handwriting.HandwritingActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.actions.CameraUploadAction;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.PhotoItemClickListener;
import com.dradenor.parent.utils.photo.SystemCameraActivity;
import com.dradenor.parent.utils.photo.CancelActionListener;

import dialog.DialogClickListener;
import dialog.DialogItemClickListener;
import dialog.DialogRightIconListener;
import app.dialog.ToastUtil;
import app.prefs.PreferenceHelper;
import analytics.Analytics;
import app.permission2.PermissionChecker;
import helper.MediaScanner;

import webaction.FetchImgAction;
import webaction.FetchImgCallback;
import webaction.FetchImgResult;
import webaction.ImgActionContext;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class NetworkProviderImpl implements FetchImgAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the Request from the most recent upload started in fetchImage. Each new upload
     * replaces it.
     */
    public Request request;

    /**
     * Static, so it takes the provider explicitly and passes it to PatchProxy as the instance. The
     * fetchImageForResult path calls it once camera permission is granted.
     */
    public static void openCamera(NetworkProviderImpl provider, Activity activity, int cameraType, int requestCode,
            FetchImgCallback callback) {
        Object[] args = {activity, new Integer(cameraType), new Integer(requestCode), callback};
        ChangeQuickRedirect changeQuickRedirect = NetworkProviderImpl.changeQuickRedirect;
        Class[] types = new Class[4];
        types[0] = Activity.class;
        Class<Integer> intType = int.class;
        types[1] = intType;
        types[2] = intType;
        types[3] = FetchImgCallback.class;
        Class<Void> voidType = void.class;
        if (!PatchProxy.proxy(args, provider, changeQuickRedirect, false, 28372, types, voidType).isSupported) {
            BitmapUtil bitmapUtil = new BitmapUtil();
            BitmapUtil.PhotoSource photoSource = BitmapUtil.PhotoSource.WEBVIEW;
            // The callback is wrapped with the constant 5. The same action object goes to both
            // BitmapUtil proxy checks and to the chooser's CancelActionListener.
            HandwritingActionCallback action = new HandwritingActionCallback(callback, 5);
            // Both BitmapUtil proxy checks must decline, in this order, before the local
            // camera-type logic runs. If the first is handled the second is not evaluated, and
            // nothing else happens in either case.
            if (!PatchProxy.proxy(new Object[]{activity, photoSource, new Integer(cameraType), new Integer(requestCode), action},
                    bitmapUtil, BitmapUtil.changeQuickRedirect, false, 30529,
                    new Class[]{Activity.class, BitmapUtil.PhotoSource.class, intType, intType,
                    CameraUploadAction.IAction.class}, voidType).isSupported && !PatchProxy.proxy(new Object[]{activity,
                    photoSource, new Integer(cameraType), new Integer(requestCode), action}, bitmapUtil,
                    BitmapUtil.changeQuickRedirect, false, 30534,
                    new Class[]{Activity.class, BitmapUtil.PhotoSource.class, intType, intType,
                    CameraUploadAction.IAction.class}, voidType).isSupported) {
                // unknown camera types fall back to the chooser dialog
                if (cameraType < 0 || cameraType > 2) {
                    cameraType = 0;
                }
                // After the clamp, any out-of-range type such as 7 or -1 arrives here as 0. The
                // method returns right after showing the dialog.
                if (cameraType == 0) {
                    List list = Arrays.asList(new String[]{"\u76f8\u673a\u62cd\u6444", "\u7167\u7247\u9009\u62e9"});
                    // The two item labels are resolved by index in PhotoItemClickListener. It is
                    // bound to the same photo source and requestCode as the direct camera and
                    // gallery branches.
                    PhotoItemClickListener itemClickListener = new PhotoItemClickListener(activity, photoSource, requestCode);
                    CancelActionListener cancelListener = new CancelActionListener(action);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The list is copied into a CharSequence array, which is the form stored in
                    // the dialog params.
                    CharSequence[] items = (CharSequence[]) list.toArray(new CharSequence[list.size()]);
                    DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(itemClickListener);
                    AlertController.AlertParams params = builder.alertParams;
                    params.items = items;
                    params.itemClickListener = dialogItemClickListener;
                    // Both button listeners are read from one WeakReference to a single
                    // DialogClickListener. Both button texts are set to null.
                    Reference reference = new WeakReference<>(new DialogClickListener());
                    // The title reuses the text of the second item.
                    params.title = "\u7167\u7247\u9009\u62e9";
                    DialogInterface.OnClickListener positiveListener = (DialogInterface.OnClickListener) reference.get();
                    params.positiveText = null;
                    params.positiveListener = positiveListener;
                    DialogInterface.OnClickListener negativeListener = (DialogInterface.OnClickListener) reference.get();
                    params.negativeText = null;
                    params.negativeListener = negativeListener;
                    // Cancelling the dialog goes to CancelActionListener, so the action can be
                    // told that nothing was picked.
                    params.cancelListener = cancelListener;
                    // The builder's own proxy may supply the DialogModifier. Otherwise
                    // dialogParams is created on first use, so the right-title icon listener
                    // always has an object to attach to before create.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], builder, AlertDialog.Builder.changeQuickRedirect,
                            false, 1243, new Class[0], DialogModifier.class);
                    DialogModifier options;
                    if (result.isSupported) {
                        options = (DialogModifier) result.result;
                    } else {
                        if (builder.dialogParams == null) {
                            builder.dialogParams = new DialogModifier();
                        }
                        options = (DialogModifier) builder.dialogParams;
                    }
                    // A tap on the right title icon goes through DialogRightIconListener to the
                    // same CancelActionListener that handles a dialog cancel.
                    options.mRightTitleIconClickListener = new DialogRightIconListener(cancelListener);
                    builder.create().show();
                    return;
                }
                if (cameraType == 1) {
                    // Type 1 launches the system camera directly. The result returns to the
                    // activity under the caller's requestCode.
                    activity.startActivityForResult(SystemCameraActivity.createCameraIntent(activity, photoSource, 6), requestCode);
                    return;
                }
                if (cameraType == 2) {
                    // Type 2 opens the gallery the same way. It needs no return because it is the
                    // last branch.
                    activity.startActivityForResult(SystemCameraActivity.createGalleryIntent(activity, photoSource, 6), requestCode);
                }
            }
        }
    }

    /**
     * Runs when the camera permission is stored as always denied. It hands the helper a
     * FetchImgFunction that holds the provider, activity and callback.
     */
    public static void showAlwaysDeniedDialog(NetworkProviderImpl provider, Activity activity, FetchImgCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, provider, changeQuickRedirect, false, 28371,
                new Class[]{Activity.class, FetchImgCallback.class}, void.class).isSupported) {
            return;
        }
        PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 6, new FetchImgFunction(provider, activity, callback));
    }

    /**
     * Uploads the WEBVIEW photo file only if it exists. First a waiting dialog with a
     * FetchImgCancelListener is shown. Then the upload starts with an ImageUploadCallback that
     * receives the callback and the ToastUtil that showed the dialog. A missing file never starts
     * an upload: the callback gets a failure and an analytics event is logged.
     */
    @Override
    public final void fetchImage(Activity activity, ImgActionContext actionContext, FetchImgCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, actionContext, callback}, this, changeQuickRedirect, false, 28373,
                new Class[]{Activity.class, ImgActionContext.class, FetchImgCallback.class}, void.class).isSupported) {
            return;
        }
        BitmapUtil.PhotoSource photoSource = BitmapUtil.PhotoSource.WEBVIEW;
        if (PhotoFileUtils.getPhotoFile(photoSource).exists()) {
            BitmapUtil bitmapUtil = new BitmapUtil();
            ToastUtil toastUtil = new ToastUtil();
            toastUtil.showWaitingDialog(activity, "\u53d1\u9001\u4e2d...", true, false, new FetchImgCancelListener(this, callback));
            request = bitmapUtil.uploadPhoto(activity, photoSource, 0, new ImageUploadCallback(this, callback, toastUtil));
            return;
        }
        callbackFailure(callback);
        Analytics.logEvent("LIVE_CAMERA_FAIL_NOT_EXIST", "from", "from_parent");
    }

    /**
     * A destroyed activity ends the call at once. Otherwise the result depends on permissions.
     * With camera permission, openCamera runs. Without it, a stored always-deny flag set to true
     * shows showAlwaysDeniedDialog. In every other case a permission rationale is shown.
     */
    @Override
    public final void fetchImageForResult(Activity activity, int cameraType, int requestCode, ImgActionContext actionContext,
            FetchImgCallback callback) {
        Object[] args = {activity, new Integer(cameraType), new Integer(requestCode), actionContext, callback};
        ChangeQuickRedirect changeQuickRedirect = NetworkProviderImpl.changeQuickRedirect;
        Class[] types = new Class[5];
        types[0] = Activity.class;
        types[2] = types[1] = int.class;
        types[3] = ImgActionContext.class;
        types[4] = FetchImgCallback.class;
        Class<Void> voidType = void.class;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 28370, types, voidType).isSupported
                && !MediaScanner.isActivityDestroyed(activity)) {
            // The wrapper carries the same arguments. Its own proxy check can take over the whole
            // permission branch, and the rationale callback is built from it.
            FetchImgWrapper fetchImgWrapper = new FetchImgWrapper(this, activity, cameraType, requestCode, callback);
            if (!PatchProxy.proxy(new Object[0], fetchImgWrapper, FetchImgWrapper.changeQuickRedirect, false, 28379,
                    new Class[0], voidType).isSupported) {
                if (PermissionChecker.hasPermissions(activity, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
                    openCamera(this, activity, cameraType, requestCode, callback);
                    return;
                }
                if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                    showAlwaysDeniedDialog(this, activity, callback);
                    return;
                }
                PermissionDialogHelper.showPermissionRationale(activity, 2, 6,
                        new FetchImgInvoke(fetchImgWrapper, activity, cameraType, requestCode, callback));
            }
        }
    }

    /**
     * Reports failure through a result object whose path is the empty string. The callback must be
     * non-null.
     */
    public final void callbackFailure(FetchImgCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28374,
                new Class[]{FetchImgCallback.class}, void.class).isSupported) {
            return;
        }
        FetchImgResult fetchImgResult = new FetchImgResult();
        fetchImgResult.setPath("");
        callback.fetchImgCallback(false, fetchImgResult);
    }
}
