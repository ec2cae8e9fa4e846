/*
 * Launches the system camera, the gallery picker or video capture on behalf of a caller,
 * post-processes what comes back and returns a file path in the result intent. Callers build the
 * launch intent with one of the static factories, which carry the photo source name, the action, a
 * from code and an optional max width. onCreate reads these extras and dispatches to the matching
 * launcher. onActivityResult handles each request code: camera photos get orientation fixing and
 * compression, gallery picks are copied to a file, and HEADER photos from either path go through
 * SimpleImageCropActivity before the path is returned. sysCameraOpened is saved across recreation
 * so a restored activity does not launch a second capture, and the two pending flags let onStart
 * recheck permissions when the user comes back from settings.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.photo.simplecrop.SimpleImageCropActivity;

import java.io.File;

import analytics.Analytics;
import permission.PermissionChecker;
import app.prefs.FileCleaner;
import app.prefs.FileUtils;
import app.prefs.PreferenceHelper;

public class SystemCameraActivity extends BaseActivity {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;


    /**
     * Extra keys for the launch intent; the factories write them and onCreate reads them back.
     */
    private static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    private static final String INPUT_ACTION = "INPUT_ACTION";

    private static final String INPUT_FROM = "INPUT_FROM";
    private static final String INPUT_MAXWIDTH = "INPUT_MAXWIDTH";
    private static final String ACTION_CAMERA = "camera";
    private static final String ACTION_GALLERY = "gallery";
    private static final String ACTION_VIDEO = "video";

    /**
     * Keys of the result intent that callers read after this activity finishes.
     */
    private static final String RESULT_DATA_IS_CAMERA = "RESULT_DATA_IS_CAMERA";
    private static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";

    /**
     * Request codes matched in onActivityResult to tell camera, gallery, video and crop results
     * apart.
     */
    private static final int ACTIVITY_REQUEST_CODE_CAMARA = 100;
    private static final int ACTIVITY_REQUEST_CODE_GALLERY = 101;
    private static final int ACTIVITY_REQUEST_CODE_VIDEO = 102;
    private static final int ACTIVITY_REQUEST_CODE_CROP = 1002;

    private static final String STATE_OPENED_SYS_CAMARA = "STATE_OPENED_SYS_CAMARA";
    /**
     * Set before a camera or video launch and restored from the saved state, so tryOpenCamera and
     * takeVideoFile return early after recreation; nothing in this class sets it back to false.
     */
    public boolean sysCameraOpened; // 标识是否打开系统照相机
    /**
     * Set only by the denied-dialog callbacks when the user chooses settings, and cleared and
     * acted on in onStart.
     */
    public boolean cameraCheckPending; // 权限检查挂起
    public boolean galleryCheckPending; // 权限检查挂起
    /**
     * Chooses the destination file names and whether a crop step follows (HEADER only).
     */
    public BitmapUtil.PhotoSource photoType = null;
    public int fromSource;
    /**
     * Stays 0 unless createCameraIntentWithMaxWidth supplied a value; it is passed to the compress
     * and save helpers.
     */
    public int maxWidth;// 最大宽度限制

    public static Intent createCameraIntent(Context context, BitmapUtil.PhotoSource photoSource, int from) {
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, photoSource.name());
        intent.putExtra(INPUT_ACTION, ACTION_CAMERA);
        intent.putExtra(INPUT_FROM, from);
        return intent;
    }
    /**
     * Uses the fixed from code 6, which is also what onCreate falls back to when INPUT_FROM is
     * absent.
     */
    public static Intent createCameraIntentWithMaxWidth(Context context, BitmapUtil.PhotoSource photoSource, int maxWidth) {
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, photoSource.name());
        intent.putExtra(INPUT_ACTION, ACTION_CAMERA);
        intent.putExtra(INPUT_FROM, 6);
        intent.putExtra(INPUT_MAXWIDTH, maxWidth);
        return intent;
    }
    public static Intent createGalleryIntent(Context context, BitmapUtil.PhotoSource photoSource, int from) {
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, photoSource.name());
        intent.putExtra(INPUT_ACTION, ACTION_GALLERY);
        intent.putExtra(INPUT_FROM, from);
        return intent;
    }

    /**
     * Video capture also uses from code 6 and takes no max width.
     */
    public static Intent createVideoIntent(Context context, BitmapUtil.PhotoSource photoSource) {
        Intent intent = new Intent(context, SystemCameraActivity.class);
        intent.putExtra(INPUT_PHOTO_ID, photoSource.name());
        intent.putExtra(INPUT_ACTION, ACTION_VIDEO);
        intent.putExtra(INPUT_FROM, 6);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored before dispatch, so a recreated activity sees an earlier launch and
        // does not open the camera again.
        if (savedInstanceState != null) {
            sysCameraOpened = savedInstanceState.getBoolean(STATE_OPENED_SYS_CAMARA);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getStringExtra(INPUT_ACTION);
        String photoId = intent.getStringExtra(INPUT_PHOTO_ID);
        fromSource = intent.getIntExtra(INPUT_FROM, 6);
        maxWidth = intent.getIntExtra(INPUT_MAXWIDTH, 0);
        if (photoId == null) {
            finish();
            return;
        }

        // Enum valueOf throws IllegalArgumentException if the extra does not name a PhotoSource
        // constant.
        photoType = BitmapUtil.PhotoSource.valueOf(photoId);
        // 未设置选项，则打开系统相机
        if (action == null) {
            tryOpenCamera();
            return;
        }
        // A switch on a null String throws NullPointerException, which is why null is handled
        // above; the default label shares the camera branch, so any unknown action opens the
        // camera.
        switch (action) {
            case ACTION_CAMERA:
            default:
                tryOpenCamera();
                break;
            case ACTION_GALLERY:
                openGalleryWithPermission();
                break;
            case ACTION_VIDEO:
                takeVideoFile();
                break;
        }
    }

    /**
     * The name is derived from the source, e.g. HEADER gives HEADER_capture_video.mp4 in the video
     * directory; onActivityResult calls this again to return the same path.
     */
    public final File getVideoFile(BitmapUtil.PhotoSource photoSource) {
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.VIDEO), photoSource.name() + "_capture_video.mp4");
    }

    /**
     * 显示无相机权限弹窗
     */
    public final void showCameraPermissionDialog() {
        // The callback returns kotlin.Unit because the helper takes a Kotlin function; choosing
        // settings marks the camera check pending so onStart retries it on return.
        PermissionDialogHelper.showAlwaysDeniedDialog(this, 2, fromSource,
                toSettings -> { if (toSettings) cameraCheckPending = true; return kotlin.Unit.INSTANCE; });
    }

    /**
     * 显示无内存权限弹窗
     */
    public final void showStoragePermissionDialog() {
        // Same pattern as the camera dialog, but it marks the gallery check pending.
        PermissionDialogHelper.showAlwaysDeniedDialog(this, 1, fromSource,
                toSettings -> { if (toSettings) galleryCheckPending = true; return kotlin.Unit.INSTANCE; });
    }

    /**
     * 尝试打开摄像机
     */
    public final void tryOpenCamera() {
        // tryOpenCamera goes straight to openSystemCamera without checking the camera permission.
        if (sysCameraOpened) {
            return;
        }
        sysCameraOpened = true;
        openSystemCamera(photoType);
    }


    /**
     * 打开系统camera
     */
    public final void openSystemCamera(BitmapUtil.PhotoSource photoSource) {

        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (!FileUtils.isStorageAvailable()) {
            finish();
            Analytics.logEvent("CAMERA_SYS_FAIL");
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // onActivityResult reads PhotoFileUtils.getPhotoFile(photoType) back as the captured
            // image, so both calls must name the same file.
            File destFile = PhotoFileUtils.getPhotoFile(photoSource);
            // The Uri is built with a grant on the capture intent so the camera app can write to
            // destFile.
            Uri uri = FileCleaner.getFileUriWithGrant(SystemCameraActivity.this, destFile, intent);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // This extra is not defined by MediaStore; camera apps that do not read it ignore it.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            // 在onActivtyResult中判断处理
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CAMARA);
            Analytics.logEvent("CAMERA_SYS_CREATE");
        } catch (Exception e) {
            // A launch failure is printed and logged; the activity is not finished here.
            e.printStackTrace();
            Analytics.logEvent("CAMERA_SYS_FAIL");
        }
    }

    /**
     * Same one-shot guard as tryOpenCamera; unlike the photo path it logs no analytics events.
     */
    private void takeVideoFile(){
        if (sysCameraOpened) {
            return;
        }
        sysCameraOpened = true;
        BitmapUtil.PhotoSource photoSource = photoType;
        if (!FileUtils.isStorageAvailable()) {
            finish();
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File destFile = getVideoFile(photoSource);
            Uri uri = FileCleaner.getFileUriWithGrant(SystemCameraActivity.this, destFile, intent);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 在onActivtyResult中判断处理
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验权限打开相册
     */
    public final void openGalleryWithPermission() {

        // 是否已获取权限
        if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.STORAGE_PERMISSIONS)) {
            // With storage permission already granted the picker opens at once.
            openGallery();
            return;
        }

        // 是否已拒绝过权限
        if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
            // A stored always-denied flag shows the settings dialog instead of asking again.
            showStoragePermissionDialog();
            return;
        }

        // 申请访问存储卡权限
        PermissionDialogHelper.showPermissionRationale(this, 1, fromSource,
                granted -> { if (granted) openGallery(); return kotlin.Unit.INSTANCE; });
    }

    /**
     * The crop width comes from the PHOTO_WIDTH preference; the result returns under
     * ACTIVITY_REQUEST_CODE_CROP, and overridePendingTransition(0, 0) removes the transition
     * animation.
     */
    public final void startCrop(String filePath, boolean isCorner) {
        int width = PreferenceHelper.getInt(CommonPreference.PHOTO_WIDTH);
        startActivityForResult(SimpleImageCropActivity.createCropIntent(this, filePath, width, isCorner), ACTIVITY_REQUEST_CODE_CROP);
        overridePendingTransition(0, 0);
    }

    /**
     * 打开系统相册
     */
    public final void openGallery() {

        if (!FileUtils.isStorageAvailable()) {
            Analytics.logEvent("GALLERY_SYS_FAIL");
            finish();
            return;
        }
        try {
            // ACTION_PICK on external images is tried first, and ACTION_GET_CONTENT with an image
            // type is the fallback when no app resolves it.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            android.content.ComponentName resolveInfo = intent.resolveActivity(getPackageManager());
            if (resolveInfo != null) {
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE_GALLERY);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                resolveInfo = intent.resolveActivity(getPackageManager());
                if (resolveInfo != null) {
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE_GALLERY);
                } else {
                    // When neither intent resolves, the method returns without finishing and
                    // without logging.
                    return;
                }
            }
            Analytics.logEvent("GALLERY_SYS_CREATE");
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.logEvent("GALLERY_SYS_FAIL");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_CODE_CAMARA) {
            // A cancelled or failed capture passes its result code straight back to the caller.
            if (resultCode != Activity.RESULT_OK) {
                setResult(resultCode);
                Analytics.logEventWithParam("CAMERA_SYS_TAKE_FAIL", "resultCode", String.valueOf(resultCode));
                finish();
                return;
            }
            Intent resultIntent = new Intent();
            String destPath = PhotoFileUtils.getPhotoFile(photoType).getAbsolutePath();
            try {
                // Orientation is fixed in place before compression, so the compressed file keeps
                // the corrected image.
                PhotoUtils.fixImageOrientation(this, destPath);
            } catch (Exception e) {
                // A failure in fixImageOrientation is only printed; compression and the result still
                // go ahead.
                e.printStackTrace();
            }
            //压缩图片
            PhotoFileUtils.compressPhotoFile(photoType, destPath, maxWidth);
            // 如果是头像
            if (photoType == BitmapUtil.PhotoSource.HEADER) {
                // 剪裁图片
                startCrop(destPath, true);
            } else {
                // Non-HEADER photos finish here with RESULT_DATA_IS_CAMERA set to true; HEADER
                // photos instead finish after the crop result arrives.
                resultIntent.putExtra(RESULT_DATA_IS_CAMERA, true);
                resultIntent.putExtra(RESULT_DATA_FILE_PATH, destPath);
                setResult(resultCode, resultIntent);
                finish();
            }
            // Logged after both branches, including when a crop has only been started.
            Analytics.logEvent("CAMERA_SYS_TAKE");
        } else if (requestCode == ACTIVITY_REQUEST_CODE_VIDEO) {
            // Only a successful recording sets a result; otherwise the caller receives
            // RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK) {
                Intent resultIntent = new Intent();
                resultIntent.setPackage(getPackageName());
                resultIntent.putExtra(RESULT_DATA_FILE_PATH,getVideoFile(this.photoType).getAbsolutePath());
                setResult(resultCode, resultIntent);
            }
            finish();
        } else if (requestCode == ACTIVITY_REQUEST_CODE_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                Analytics.logEventWithParam("GALLERY_SYS_TAKE_FAIL", "resultCode", String.valueOf(resultCode));
                finish();
                return;
            }
            if (data == null) {
                finish();
                return;
            }
            Intent resultIntent = new Intent();
            Uri uri = data.getData();
            // data.getData() is passed through unchecked; an empty returned path is treated as a
            // failed copy below.
            String filePath = PhotoFileUtils.savePhotoFile(this, photoType, uri, maxWidth);
            // Gallery crops use isCorner false, while camera HEADER crops pass true.
            if (photoType == BitmapUtil.PhotoSource.HEADER && !TextUtils.isEmpty(filePath)) {
                startCrop(filePath, false);
            } else {
                if (TextUtils.isEmpty(filePath)) {
                    // Result code 100 with no data signals a failed copy; the activity then
                    // finishes.
                    setResult(100, null);
                    finish();
                } else {
                    // RESULT_DATA_IS_CAMERA is false here so the caller can tell a picked image
                    // from a captured one.
                    resultIntent.putExtra(RESULT_DATA_IS_CAMERA, false);
                    resultIntent.putExtra(RESULT_DATA_FILE_PATH, filePath);
                    setResult(resultCode, resultIntent);
                    finish();
                }
            }
            Analytics.logEvent("GALLERY_SYS_TAKE");
        } else if (requestCode == ACTIVITY_REQUEST_CODE_CROP) {
            // 裁剪返回
            if (resultCode != Activity.RESULT_OK && resultCode != 100 && resultCode != Activity.RESULT_CANCELED) {
                // Only RESULT_OK, 100 and RESULT_CANCELED are handled; any other code returns here
                // and the activity stays open.
                return;
            }
            // The cropped bytes overwrite the same photo file; when data is null the file keeps
            // the compressed uncropped image, and its path is still returned with the crop's
            // result code.
            File file = PhotoFileUtils.getPhotoFile(photoType);
            // 存储数据
            if (data != null) {
                byte[] bytes = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                com.baidu.homework.common.utils.FileUtils.writeFile(file.getAbsolutePath(), bytes);
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_DATA_FILE_PATH, file.getAbsolutePath());
            setResult(resultCode, resultIntent);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag makes a recreated activity skip the camera or video launch it already
        // made.
        outState.putBoolean(STATE_OPENED_SYS_CAMARA, sysCameraOpened);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 判断权限后处理
        if (cameraCheckPending) {
            // Each flag is cleared before its check runs, so a later onStart does not repeat it;
            // the camera check runs before the gallery check.
            cameraCheckPending = false;
            openSystemCameraWithPermission(photoType);
        }
        if (galleryCheckPending) {
            galleryCheckPending = false;
            openGalleryWithPermission();
        }
    }

    /**
     * 校验权限打开相机
     */
    private void openSystemCameraWithPermission(final BitmapUtil.PhotoSource photoSource) {
        // 是否已获取权限
        if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
            // This path calls openSystemCamera directly, so it does not consult or set
            // sysCameraOpened.
            openSystemCamera(photoSource);
            return;
        }

        // 是否已拒绝过权限
        if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
            // Mirrors the gallery flow: a stored always-denied flag shows the settings dialog, and
            // otherwise the rationale opens the camera only if the permission is granted.
            showCameraPermissionDialog();
            return;
        }
        // 申请照相机权限
        PermissionDialogHelper.showPermissionRationale(this, 2, fromSource,
                granted -> { if (granted) openSystemCamera(photoSource); return kotlin.Unit.INSTANCE; });
    }
}
