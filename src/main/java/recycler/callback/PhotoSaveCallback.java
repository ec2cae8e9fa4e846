/*
 * Finishes handling one saved photo. It adds the file path, together with the bitmap it receives,
 * to the activity's photos, then resumes the camera preview unless the controller is in state 2 or
 * 3. The bitmap is null when AddPhotoAnimTask found no gallery entry view.
 */
package recycler.callback;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import java.util.ArrayList;
import java.util.List;

import action.ActionCallback;
import app.camera.CameraController;

/**
 * 保存成功拍照后的回调
 */
public final class PhotoSaveCallback implements ActionCallback {

    public final CameraSDKBaseActivity activity;
    public final String path;

    public PhotoSaveCallback(CameraSDKBaseActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void call(Object result) {
        final String request = path;
        ChangeQuickRedirect changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect;
        // A non-null result that is not a Bitmap throws ClassCastException at this cast.
        Object[] objArr = new Object[]{request, (Bitmap) result};
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        Class cls = Bitmap.class;
        clsArr[1] = cls;
        if ((PatchProxy.proxy(objArr, activity, changeQuickRedirect, false, 11529, clsArr, Void.TYPE)).isSupported) {
            return;
        }
        // A one-element list, because addPhotos takes a list; 0 and the activity's photo source
        // are passed alongside it.
        List<String> paths = new ArrayList<String>(1);
        paths.add(request);
        this.activity.addPhotos(paths, 0, activity.photoSource, (Bitmap) result);
        CameraController cameraController = this.activity.cameraController;
        // States 2 and 3 leave the preview as it is
        if (cameraController.state == 2 || cameraController.state == 3) {
            return;
        }
        cameraController.resumePreview();
    }
}
