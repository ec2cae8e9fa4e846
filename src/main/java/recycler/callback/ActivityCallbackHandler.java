/*
 * Routes three unrelated callback interfaces to the object passed in as target, casting it to the
 * type each callback expects. As an ActionCallback, call hands a saved photo path to
 * handleActivity. That method updates the gallery buttons on the camera activity, then hands a
 * bitmap load task and an add-photo animation task to TaskExecutor. As an OnSuccessListener it
 * passes an OdidResult to HWProvider.A, and as a HeightListener it toggles an ExpandListener. Only
 * the callback that matches the target's real type can be used; the others fail on their cast.
 */
package recycler.callback;

import android.graphics.Bitmap;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.support.api.opendevice.OdidResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import action.ActionCallback;
import app.animation.ExpandController;
import app.animation.HeightAnimations;
import task.TaskExecutor;

public final class ActivityCallbackHandler implements ActionCallback, OnSuccessListener, HeightAnimations.HeightListener {

    /**
     * Receiver for every callback. Its runtime type must match the callback being invoked, because
     * each method casts it without checking.
     */
    public final Object target;

    public ActivityCallbackHandler(Object target) {
        this.target = target;
    }

    /**
     * Handles a captured photo path for the camera activity.
     */
    private void handleActivity(final Object result) {
        final CameraSDKBaseActivity activity = (CameraSDKBaseActivity)target;
        final String filePath = (String) result;
        ChangeQuickRedirect changeQuickRedirect1 = CameraSDKBaseActivity.changeQuickRedirect;
        Object[] objArr1 = {filePath};
        // When the Robust patch proxy reports this call as handled, the local body is skipped.
        if ((PatchProxy.proxy(objArr1, activity, changeQuickRedirect1, false, 11484, new Class[]{String.class}, Void.TYPE)).isSupported) {
            return;
        }

        // 拍照时更新相册入口
        if (activity.isLeftGalleryMode()) {
            activity.bottomOperationView.showRightGallery(Boolean.valueOf(false));
            activity.bottomOperationView.showLeftGallery(Boolean.valueOf(true));
            activity.bottomOperationView.showRightGoCheckBtn(Boolean.valueOf(true));
        } else if (activity.isRightGalleryMode()) {
            activity.bottomOperationView.showRightGallery(Boolean.valueOf(true));
            activity.bottomOperationView.showLeftGallery(Boolean.valueOf(false));
            activity.bottomOperationView.showRightGoCheckBtn(Boolean.valueOf(false));
        }

        // The same callback goes to the animation task. That task calls it once the thumbnail
        // animation ends, or at once if no gallery entry view exists.
        final ActionCallback callback = new PhotoSaveCallback(activity, filePath);

        ChangeQuickRedirect changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect;
        Object[] objArr = {filePath, callback};
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        Class cls = ActionCallback.class;
        clsArr[1] = cls;
        if ((PatchProxy.proxy(objArr, activity, changeQuickRedirect, false, 11483, clsArr, Void.TYPE)).isSupported) {
            return;
        }

        // One-element array shared by both tasks: BitmapLoadTask writes slot 0 and
        // AddPhotoAnimTask reads it. The load must therefore finish before the animation starts,
        // and slot 0 holds whatever the decode returned.
        final Bitmap[] bitmaps = new Bitmap[1];
        TaskExecutor.execute(new BitmapLoadTask(activity, bitmaps, filePath), new AddPhotoAnimTask(activity, bitmaps, (PhotoSaveCallback) callback));
    }

    @Override
    public final void onSuccess(Object result) {
        // Both target and result are cast here, so a result that is not an OdidResult throws
        // ClassCastException.
        HWProvider.A((HWProvider) target, (OdidResult) result);
    }

    @Override
    public void onHeightChanged(int height) {
        final ExpandController.ExpandListener listener = (ExpandController.ExpandListener)target;

        ChangeQuickRedirect changeQuickRedirect = ExpandController.Toggler.changeQuickRedirect;
        Object[] objArr = {listener, height};
        // The height value only reaches the patch proxy; the unpatched path ignores it and toggles
        // the listener on every change.
        if ((PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 32881, new Class[]{ExpandController.ExpandListener.class, Integer.TYPE}, Void.TYPE)).isSupported) {
            return;
        }
        listener.onToggle();
    }

    @Override
    public void call(Object result) {
        // Treats result as the saved photo's file path; anything other than a String throws
        // ClassCastException in handleActivity.
        handleActivity(result);
    }
}
