/*
 * Handles the two buttons of the crop dialog in PhotoCropSDKActivity, where blur tells whether the
 * photo was flagged as blurred. Both buttons log the same event with the grade id and the button
 * label, then build a result Intent carrying the blur flag, its negation and the activity's blur
 * value. The left button (continue upload) adds the crop rectangle, sets RESULT_OK and passes the
 * photo file and data to handleCropResult. The right button (retake) adds the original file path,
 * sets RESULT_CANCELED and finishes the activity.
 */
package recycler.callback;

import android.app.Activity;
import android.content.Intent;

import app.camera.callback.AppConfigHolder;
import app.dialog.ToastUtil;
import app.media.CapturePhotoFiles;
import app.media.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.PhotoCropSDKActivity;

import java.io.File;

/**
 * 图片裁剪dialog点击回调
 */
public final class CropResultDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoCropSDKActivity activity;
    /**
     * True when the photo is flagged as blurred; RESULT_DATA_IMAGE_NOT_IMAGE is always written as
     * its negation.
     */
    public final boolean blur;

    public CropResultDialogListener(PhotoCropSDKActivity activity, boolean blur) {
        this.activity = activity;
        this.blur = blur;
    }

    @Override
    public void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("LX_N1_12_2", "gradeId", String.valueOf(AppConfigHolder.AdConfigHolder.getInstance().getConfig().getGradeId()), "alertLable", "继续上传");
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA_IMAGE_RECT", activity.cropView.getCropRect());
        intent.putExtra("RESULT_DATA_IMAGE_BLUR", this.blur);
        intent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !this.blur);
        intent.putExtra("RESULT_DATA_BLUR_VALUE", activity.blurValue);
        // The output file is chosen by the activity's photo type, and setResult is called before
        // handleCropResult so the result is already set when the crop is handled.
        File file = CapturePhotoFiles.getPhotoFile(activity.photoType);
        activity.setResult(Activity.RESULT_OK, intent);
        PhotoCropSDKActivity.handleCropResult(activity, file, activity.photoData);
    }

    @Override
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("LX_N1_12_2", "gradeId", String.valueOf(AppConfigHolder.AdConfigHolder.getInstance().getConfig().getGradeId()), "alertLable", "重新拍摄");
        Intent intent = new Intent();
        intent.putExtra("RESULT_DATA_FILE_PATH", activity.filePath);
        intent.putExtra("RESULT_DATA_IMAGE_BLUR", this.blur);
        intent.putExtra("RESULT_DATA_IMAGE_NOT_IMAGE", !this.blur);
        intent.putExtra("RESULT_DATA_BLUR_VALUE", activity.blurValue);
        // The caller receives the original file path instead of a crop rectangle, and nothing is
        // written to disk on this path.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
