package com.dradenor.camera.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.camera.R;
import com.dradenor.camera.entity.PhotoId;

import java.io.File;

import app.dialog.ToastUtil;
import app.media.CapturePhotoFiles;
import app.permission.ListResultListener;
import app.permission2.PermissionChecker;
import app.prefs.FileCleaner;

/**
 * Takes a photo with the system's camera app instead of the SDK's own camera screen: asks for the
 * camera permission, lets the camera app write the photo into the camera photo file and hands
 * that file back (RESULT_DATA_FILE_PATH, RESULT_DATA_IS_CAMERA).
 */
public class SystemCameraSDKActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Logger logger = Logger.getLogger("SystemCameraSDKActivity");

    public static final String INPUT_SOURCE = "INPUT_SOURCE";
    public static final String INPUT_MODE = "INPUT_MODE";

    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    public static final String RESULT_DATA_IS_CAMERA = "RESULT_DATA_IS_CAMERA";

    static final int REQUEST_CODE_CAPTURE = 104;

    /** Where the camera was opened from. */
    public String entrySource;
    /** The camera mode the photo is taken for. */
    public int mode;
    /** A dialog of this screen is showing. */
    public boolean dialogShowing;
    /** The file the camera app writes the photo to. */
    public File photoFile;

    /** The intent that opens this screen (source: where from; mode: the camera mode). */
    public static Intent createIntent(String source, int mode) {
        return new Intent()
                .setClassName(com.dradenor.parent.BuildConfig.APPLICATION_ID, SystemCameraSDKActivity.class.getName())
                .putExtra(INPUT_SOURCE, source)
                .putExtra(INPUT_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entrySource = getIntent().getStringExtra(INPUT_SOURCE);
        mode = getIntent().getIntExtra(INPUT_MODE, 0);
        photoFile = CapturePhotoFiles.getPhotoFile(PhotoId.CAMERA);
        if (savedInstanceState != null) {
            return;
        }
        if (PermissionChecker.hasPermission(this, "android.permission.CAMERA")) {
            openCamera();
            return;
        }
        PermissionChecker.request(this, new ListResultListener() {
            @Override
            public void onResult(Object permissions) {
                openCamera();
            }
        }, new ListResultListener() {
            @Override
            public void onResult(Object permissions) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }, "android.permission.CAMERA");
    }

    /** Opens the system camera app, which writes the photo into photoFile. */
    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileCleaner.getFileUriWithGrant(this, photoFile, intent);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            logger.error("no camera app: " + e);
            ToastUtil.showToast(getString(R.string.camera_sdk_open_failed));
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && photoFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra(RESULT_DATA_FILE_PATH, photoFile.getAbsolutePath());
            result.putExtra(RESULT_DATA_IS_CAMERA, true);
            setResult(Activity.RESULT_OK, result);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
