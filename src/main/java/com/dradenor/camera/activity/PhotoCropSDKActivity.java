package com.dradenor.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.camera.R;
import com.dradenor.camera.entity.PhotoId;
import com.dradenor.parent.activity.photo.widget.PhotoCropView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.dialog.ToastUtil;
import app.media.CapturePhotoFiles;
import app.prefs.BitmapUtils;
import imaging.ImageSizes;
import recycler.callback.CropTouchListener;
import recycler.callback.FinishActivityTask;
import recycler.callback.SaveCroppedBitmapTask;
import task.TaskExecutor;

/**
 * The crop screen of the camera SDK: shows the photo (INPUT_IMAGE_PATH) scaled to fit, with the
 * crop box over it. Confirm cuts the photo to the box, saves it (scaled down to at most about 2M
 * pixels) as the photo file of its kind (INPUT_PHOTO_ID) and hands that file back
 * (RESULT_DATA_FILE_PATH, RESULT_DATA_IMAGE_RECT); cancel hands back the uncut photo's path with
 * RESULT_CANCELED.
 */
public class PhotoCropSDKActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Logger logger = Logger.getLogger("PhotoCropSDKActivity");

    public static final String INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH";
    public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    public static final String INPUT_IS_CAMERA = "INPUT_IS_CAMERA";

    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    public static final String RESULT_DATA_IMAGE_RECT = "RESULT_DATA_IMAGE_RECT";
    public static final String RESULT_DATA_IS_CAMERA = "RESULT_DATA_IS_CAMERA";

    /** The smallest side (px of the photo) a cut may have. */
    static final int MIN_CROP_SIDE = 8;

    public PhotoCropView cropView;
    public ImageView photoView;
    public View confirmButton;
    public View cropGuideView;
    /** How the box is laid over the photo (0 = free box). */
    public int cropMode;
    /** The photo's rotation in degrees (0, 90, 180, 270). */
    public int rotateAngle;
    /** How blurred the photo was judged (0 = sharp); handed back unchanged. */
    public int blurValue;
    /** What the photo is for; names the file the cut is saved to. */
    public PhotoId photoType = PhotoId.ASK;
    /** The cut photo as JPEG, once confirmed. */
    public byte[] photoData;
    /** The photo being cut. */
    public String filePath;
    public boolean isCamera;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        filePath = intent.getStringExtra(INPUT_IMAGE_PATH);
        PhotoId photoId = intent.getParcelableExtra(INPUT_PHOTO_ID);
        if (photoId != null) {
            photoType = photoId;
        }
        isCamera = intent.getBooleanExtra(INPUT_IS_CAMERA, false);

        setContentView(R.layout.camera_sdk_photo_crop_activity);
        photoView = findViewById(R.id.camera_sdk_crop_photo);
        cropView = findViewById(R.id.camera_sdk_crop_view);
        cropGuideView = findViewById(R.id.camera_sdk_crop_guide);
        confirmButton = findViewById(R.id.camera_sdk_crop_confirm);
        cropView.setOnTouchListener(new CropTouchListener());

        bitmap = filePath == null ? null : BitmapUtils.decodeFile(new File(filePath), ImageSizes.MAX_SIZE);
        if (bitmap == null) {
            logger.error("photo to crop can't be read: " + filePath);
            ToastUtil.showToast(getString(R.string.camera_sdk_crop_load_failed));
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        photoView.setImageBitmap(bitmap);
        confirmButton.setEnabled(false);
        photoView.post(new Runnable() {
            @Override
            public void run() {
                cropView.initDefaultRect(getImageRect());
                updateCropState(PhotoCropSDKActivity.this);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCrop();
            }
        });
        findViewById(R.id.camera_sdk_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(RESULT_DATA_FILE_PATH, filePath);
                setResult(Activity.RESULT_CANCELED, result);
                finish();
            }
        });
    }

    /** Where the photo stands on the screen (in the crop view's coordinates). */
    public RectF getImageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        photoView.getImageMatrix().mapRect(rect);
        rect.offset(photoView.getLeft() + photoView.getPaddingLeft() - cropView.getLeft(),
                photoView.getTop() + photoView.getPaddingTop() - cropView.getTop());
        return rect;
    }

    /** Confirm can be pressed while the box holds a cut of at least MIN_CROP_SIDE photo pixels each way. */
    public static void updateCropState(PhotoCropSDKActivity activity) {
        RectF cut = activity.getBitmapCropRect();
        activity.confirmButton.setEnabled(cut.width() >= MIN_CROP_SIDE && cut.height() >= MIN_CROP_SIDE);
    }

    /** The crop box in the photo's own pixels, kept inside the photo. */
    public RectF getBitmapCropRect() {
        RectF imageRect = getImageRect();
        RectF box = new RectF(cropView.getCropRect());
        if (!box.intersect(imageRect)) {
            return new RectF();
        }
        Matrix toBitmap = new Matrix();
        toBitmap.setRectToRect(imageRect, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.FILL);
        toBitmap.mapRect(box);
        return box;
    }

    /** Cuts the photo to the box and hands the cut on. */
    public void confirmCrop() {
        RectF cut = getBitmapCropRect();
        if (cut.width() < MIN_CROP_SIDE || cut.height() < MIN_CROP_SIDE) {
            return;
        }
        int left = Math.round(cut.left);
        int top = Math.round(cut.top);
        int width = Math.min(Math.round(cut.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(cut.height()), bitmap.getHeight() - top);
        Matrix rotation = new Matrix();
        rotation.postRotate(rotateAngle);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height, rotation, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        photoData = out.toByteArray();

        File file = CapturePhotoFiles.getPhotoFile(photoType);
        Intent result = new Intent();
        result.putExtra(RESULT_DATA_FILE_PATH, file.getAbsolutePath());
        result.putExtra(RESULT_DATA_IMAGE_RECT, cropView.getCropRect());
        result.putExtra(RESULT_DATA_IS_CAMERA, isCamera);
        setResult(Activity.RESULT_OK, result);
        handleCropResult(this, file, photoData);
    }

    /** Saves the cut (data, JPEG) to file off the main thread, then closes the screen. */
    public static void handleCropResult(PhotoCropSDKActivity activity, File file, byte[] data) {
        activity.confirmButton.setEnabled(false);
        TaskExecutor.execute(new SaveCroppedBitmapTask(activity, file, data), new FinishActivityTask(activity));
    }
}
