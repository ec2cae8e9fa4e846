package com.dradenor.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.R;
import com.dradenor.camera.entity.TransferEntity;
import com.dradenor.camera.entity.cameramode.ModeItem;
import com.dradenor.camera.enter.CameraEnterUtil;
import com.dradenor.camera.enter.CameraIntentBuilder;
import com.dradenor.camera.preference.SearchPreference;
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy;
import com.dradenor.camera.view.CameraBottomOperationView;
import com.dradenor.camera.view.CameraViewControlLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import action.ActionCallback;
import app.camera.CameraController;
import app.camera.CameraViewListener2;
import app.camera.callback.AppConfigHolder;
import app.camera.callback.CameraSDKConfig;
import app.camera2.BubbleConfig;
import app.dialog.ToastUtil;
import app.media.BitmapUtils;
import app.media.UriFileCopier;
import app.prefs.PreferenceHelper;
import camera.tab.TabTypeResolver;
import cameraapi.CameraCallback;
import recycler.callback.ScrollListener;

/**
 * The camera screen of the camera SDK: the preview with its focus indicator, the mode controls,
 * the bottom bar with the shutter and the gallery entry, and the guide shown over it. Its modes are
 * the page types of the intent (CameraIntentBuilder), it starts on the default one. Photos come
 * from the camera or from the gallery and go through the mode's strategy, which hands them to the
 * app (the listeners of the SDK config, set from the app's CameraCallback); with no mode they are
 * saved as files and handed back to the page that opened the screen (RESULT_DATA_FILE_PATH,
 * RESULT_DATA_IS_CAMERA) once the screen has as many as it takes.
 */
public class CameraSDKBaseActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger logger = Logger.getLogger("CameraSDKBaseActivity");

    /** Extras the opening page may give: where the screen was opened from, how many photos it takes, the gallery entry's side. */
    public static final String INPUT_SOURCE = "INPUT_SOURCE";
    public static final String INPUT_MAX_PHOTO_COUNT = "INPUT_MAX_PHOTO_COUNT";
    public static final String INPUT_GALLERY_ON_LEFT = "INPUT_GALLERY_ON_LEFT";

    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    public static final String RESULT_DATA_FILE_PATHS = "RESULT_DATA_FILE_PATHS";
    public static final String RESULT_DATA_IS_CAMERA = "RESULT_DATA_IS_CAMERA";

    /** Where a photo comes from. */
    public static final int PHOTO_SOURCE_CAMERA = 0;
    public static final int PHOTO_SOURCE_GALLERY = 1;

    static final int REQUEST_CODE_GALLERY = 101;
    /** The crop screen that a mode's strategy opens (startCapture). */
    static final int REQUEST_CODE_CROP = 1002;

    public Context context;
    public View rootView;
    public View previewView;
    public ImageView focusView;
    public View guideView;
    public View guideBackground;
    public CameraViewControlLayout modeLayout;
    public CameraBottomOperationView bottomOperationView;
    public CameraController cameraController;
    public CameraSDKConfig sdkConfig;
    /** The bubble of the correct-mode entrance, while one is to be shown. */
    public BubbleConfig bubbleConfig;
    /** When the shutter was pressed; 0 while no picture is being taken. */
    public long captureStartTime;
    /** Focus attempts that failed in a row. */
    public int focusFailCount;
    /** The guide's hide animation has run. */
    public boolean hideAnimFinished;
    /** Where the photos being added come from (PHOTO_SOURCE_CAMERA or PHOTO_SOURCE_GALLERY). */
    public int photoSource = PHOTO_SOURCE_CAMERA;
    /** The mode the screen is in; its item says how many photos it takes and what the screen shows. */
    public BaseCameraStrategy currentMode;
    /** The modes the screen offers, from the intent's page types. */
    public List<BaseCameraStrategy> strategies = new ArrayList<BaseCameraStrategy>();
    /** Who opened the screen (INPUT_REFERER), handed on with each photo. */
    public String referer;
    /** The photo a strategy sent to its crop screen. */
    private TransferEntity cropEntity;

    private View entranceLayer;
    private final ToastUtil dialogUtil = new ToastUtil();
    private final ArrayList<String> photoPaths = new ArrayList<String>();
    private int maxPhotoCount = 1;
    private boolean galleryOnLeft;
    private int focusViewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sdkConfig = AppConfigHolder.getInstance().getConfig();
        Intent intent = getIntent();
        maxPhotoCount = Math.max(1, intent.getIntExtra(INPUT_MAX_PHOTO_COUNT, 1));
        galleryOnLeft = intent.getBooleanExtra(INPUT_GALLERY_ON_LEFT, false);

        setContentView(a1());
        rootView = findViewById(R.id.camera_sdk_root);
        ZybCameraView cameraView = findViewById(R.id.camera_sdk_camera_view);
        previewView = cameraView;
        focusView = findViewById(R.id.camera_sdk_focus_view);
        focusViewSize = getResources().getDimensionPixelSize(R.dimen.camera_sdk_focus_view_size);
        guideView = findViewById(R.id.camera_sdk_guide_view);
        guideBackground = findViewById(R.id.camera_sdk_guide_background);
        modeLayout = findViewById(R.id.camera_sdk_control_layout);
        bottomOperationView = findViewById(R.id.camera_sdk_bottom_operation);
        entranceLayer = findViewById(R.id.entrance_layer);

        referer = intent.getStringExtra(CameraIntentBuilder.INPUT_REFERER);
        int[] pageTypes = intent.getIntArrayExtra(CameraIntentBuilder.INPUT_PAGE_TYPES);
        List<ModeItem> items = new ArrayList<ModeItem>();
        if (pageTypes != null) {
            for (int pageType : new LinkedHashSet<Integer>(toList(pageTypes))) {
                items.add(CameraEnterUtil.getModeItemFromSearchType(pageType, null));
            }
        }
        strategies = CameraEnterUtil.handleStrategyList(items);
        int defaultPageType = intent.getIntExtra(CameraIntentBuilder.INPUT_DEFAULT_PAGE_TYPE, -1);
        currentMode = CameraEnterUtil.getStrategyFromStrategyList(strategies, CameraEnterUtil.getLocationIdFromSearchType(defaultPageType));
        cameraController = new CameraController(this, cameraView, intent.getStringExtra(INPUT_SOURCE));
        cameraView.mTakePictureListener = new CameraViewListener2(cameraController);
        bottomOperationView.showLeftGallery(Boolean.valueOf(galleryOnLeft));
        bottomOperationView.showRightGallery(Boolean.valueOf(!galleryOnLeft));
        bottomOperationView.getScrollPickView().setOnScrollChangedListener(new ScrollListener(this));
        bottomOperationView.setOperationListener(new CameraBottomOperationView.OperationListener() {
            @Override
            public void onShutterClick() {
                cameraController.takePicture();
            }

            @Override
            public void onGalleryClick() {
                openGallery();
            }

            @Override
            public void onGoCheckClick() {
                handOnPhotos();
            }
        });
        CameraCallback callback = AppConfigHolder.getInstance().getCameraCallback();
        if (callback != null) {
            callback.onCameraOpen(this, currentMode);
            callback.onCameraStart(this, currentMode, String.valueOf(referer));
            callback.onCameraPrepare(this, currentMode, String.valueOf(referer));
        }
    }

    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraController.open();
    }

    @Override
    protected void onPause() {
        cameraController.close();
        super.onPause();
    }

    /** The screen's layout; a screen of its own gives its own, with the views looked up here. */
    public int a1() {
        return R.layout.camera_sdk_base_activity;
    }

    public ToastUtil getDialogUtil() {
        return dialogUtil;
    }

    public View getEntranceLayer() {
        return entranceLayer;
    }

    public int getFocusViewSize() {
        return focusViewSize;
    }

    /** The gallery entry stands left of the shutter, with the "go check" button right of it. */
    public boolean isLeftGalleryMode() {
        return galleryOnLeft;
    }

    public boolean isRightGalleryMode() {
        return !galleryOnLeft;
    }

    /** Whether a photo just taken flies to the left gallery entry. */
    public static boolean useLeftGallery(CameraSDKBaseActivity activity) {
        return activity.isLeftGalleryMode();
    }

    /**
     * Applies the current mode's item: the screen takes as many photos as the mode allows and
     * shows the gallery entry where the mode takes gallery photos. When fromSwitch, the photos of
     * the mode left behind are dropped.
     */
    public void updateMode(boolean fromSwitch) {
        ModeItem item = currentMode.getModeItem();
        if (fromSwitch) {
            photoPaths.clear();
            AppConfigHolder.getInstance().photoCounter().clear();
        }
        maxPhotoCount = Math.max(1, item.getMaxPhotoSize());
        boolean album = item.getEnableAlbum() || item.getShowAlbumEntry();
        bottomOperationView.showLeftGallery(Boolean.valueOf(album && galleryOnLeft));
        bottomOperationView.showRightGallery(Boolean.valueOf(album && !galleryOnLeft));
    }

    /** Back from the gallery: the entrance bubble stays hidden. */
    public void refreshForGallery() {
        if (entranceLayer != null) {
            entranceLayer.setVisibility(View.GONE);
        }
    }

    /** Back on the camera: the entrance bubble shows again while its config says it may. */
    public void refreshForCamera() {
        if (entranceLayer != null && bubbleConfig != null) {
            entranceLayer.setVisibility(bubbleConfig.shouldShow() ? View.VISIBLE : View.GONE);
        }
    }

    /** Photos taken or picked so far. */
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    /** Opens the system picker of images; the picked image comes back to onActivityResult. */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CROP && cropEntity != null) {
            onCropped(resultCode, data);
            return;
        }
        if (requestCode != REQUEST_CODE_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        onGalleryPicked(data.getData());
    }

    /** Copies the picked image into the screen's photo folder and adds it. */
    void onGalleryPicked(Uri uri) {
        File file = newPhotoFile();
        UriFileCopier.copyUriToFile(this, uri, file);
        if (!file.exists() || file.length() == 0) {
            logger.error("copy of picked image failed: " + uri);
            return;
        }
        List<String> paths = new ArrayList<String>(1);
        paths.add(file.getAbsolutePath());
        photoSource = PHOTO_SOURCE_GALLERY;
        if (currentMode.getClass() == BaseCameraStrategy.class) {
            addPhotos(paths, 0, PHOTO_SOURCE_GALLERY, null);
            return;
        }
        runStrategy(file.getAbsolutePath(), false);
    }

    /**
     * A photo of the current mode goes through its strategy: the steps before the crop (modes that
     * hand the photo on there close the screen), then the capture step, which opens the crop
     * screen in the modes that crop; a photo the strategy gives back is one of the screen's photos.
     */
    void runStrategy(String path, boolean fromCamera) {
        TransferEntity entity = new TransferEntity();
        entity.setImagePath(path);
        entity.image = path;
        entity.setCamera(fromCamera);
        entity.setUnvarnishedJson(referer == null ? "" : referer);
        entity.referer = referer == null ? "" : referer;
        entity.sourceUrl = getIntent().getStringExtra(INPUT_SOURCE);
        // the translate tab's sub tab ("0": the picture's translation, else its words) and direction ("0": English to Chinese)
        entity.setTranslateTypeStr(String.valueOf(TabTypeResolver.transformType(currentMode.getModeItem().getModeType())));
        entity.setTranslateModeStr(String.valueOf(PreferenceHelper.getInt(SearchPreference.LAST_ENGLISH_TRANSLATE_SWITCHER_TYPE)));
        final int source = fromCamera ? PHOTO_SOURCE_CAMERA : PHOTO_SOURCE_GALLERY;
        ActionCallback<String> addPhoto = new ActionCallback<String>() {
            @Override
            public void call(String photoPath) {
                addPhotos(Collections.singletonList(photoPath), 0, source, null);
            }
        };
        currentMode.onPictureTakenBeforeCrop(this, entity, addPhoto);
        if (isFinishing()) {
            return;
        }
        cropEntity = entity;
        currentMode.startCapture(this, entity, addPhoto);
    }

    /** Back from the crop screen: the cut photo, as the mode sends it on, goes to the mode's strategy. */
    void onCropped(int resultCode, Intent data) {
        TransferEntity entity = cropEntity;
        cropEntity = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(PhotoCropSDKActivity.RESULT_DATA_FILE_PATH);
        entity.setImagePath(path);
        entity.image = path;
        entity.setImgData(BitmapUtils.compressImage(this, path, sdkConfig.searchMaxWidth(), sdkConfig.searchMaxHeight(),
                entity.rotation, sdkConfig.jpegQuality()));
        currentMode.prepare(this, entity);
    }

    @Override
    public void onBackPressed() {
        CameraCallback callback = AppConfigHolder.getInstance().getCameraCallback();
        if (callback == null) {
            super.onBackPressed();
            return;
        }
        TransferEntity entity = new TransferEntity();
        entity.sourceUrl = getIntent().getStringExtra(INPUT_SOURCE);
        callback.onCameraBack(this, entity, currentMode, new ActionCallback<app.camera2.CameraBackAction>() {
            @Override
            public void call(app.camera2.CameraBackAction action) {
                if (action == app.camera2.CameraBackAction.CAMERA_BACK_CONFIRM) {
                    CameraSDKBaseActivity.super.onBackPressed();
                }
            }
        });
    }

    private File newPhotoFile() {
        File dir = new File(getFilesDir(), "camera_sdk");
        dir.mkdirs();
        return new File(dir, "photo_" + photoPaths.size() + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Adds photos (from index on of paths) from source; thumbnail is the one shown on the gallery
     * entry, if any. Once the mode has as many photos as it takes they are handed on.
     */
    public void addPhotos(List<String> paths, int index, int source, Bitmap thumbnail) {
        for (int i = Math.max(0, index); i < paths.size(); i++) {
            photoPaths.add(paths.get(i));
            AppConfigHolder.getInstance().photoCounter().add(currentMode.getModeItem().getModeType(), 1);
        }
        if (thumbnail != null) {
            ImageView gallery = isLeftGalleryMode() ? bottomOperationView.getLeftCameraGallery() : bottomOperationView.getRightCameraGallery();
            gallery.setImageBitmap(thumbnail);
        }
        if (photoPaths.size() >= maxPhotoCount) {
            handOnPhotos();
        }
    }

    /** Hands the photos to the page that opened the screen and closes it. */
    public void handOnPhotos() {
        if (photoPaths.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_DATA_FILE_PATH, photoPaths.get(0));
        result.putStringArrayListExtra(RESULT_DATA_FILE_PATHS, new ArrayList<String>(photoPaths));
        result.putExtra(RESULT_DATA_IS_CAMERA, photoSource == PHOTO_SOURCE_CAMERA);
        setResult(Activity.RESULT_OK, result);
        AppConfigHolder.getInstance().photoCounter().clear();
        finish();
    }

    /** The shutter went off: a picture is being taken. */
    public void onShutter() {
        captureStartTime = System.currentTimeMillis();
    }

    /**
     * The camera wrote a picture to path: it goes through the current mode's strategy, which hands
     * it on (or back to the screen as a photo of the mode); with no mode chosen it is a photo of
     * the screen as it is.
     */
    public void onTakePictureSuccess(String path) {
        captureStartTime = 0L;
        cameraController.resumePreview();
        photoSource = PHOTO_SOURCE_CAMERA;
        if (currentMode.getClass() == BaseCameraStrategy.class) {
            addPhotos(Collections.singletonList(path), 0, PHOTO_SOURCE_CAMERA, null);
            return;
        }
        runStrategy(path, true);
    }

    /** Taking a picture was cancelled: the shutter works again, without a message. */
    public void onTakePictureCanceled() {
        captureStartTime = 0L;
        cameraController.resumePreview();
    }

    /** Taking a picture failed: the shutter works again. */
    public void onTakePictureFailed() {
        captureStartTime = 0L;
        ToastUtil.showToast(getString(R.string.camera_sdk_take_picture_failed));
        cameraController.resumePreview();
    }

    /** The camera did not open. */
    public void onCameraOpenFailed() {
        ToastUtil.showToast(getString(R.string.camera_sdk_open_failed));
    }

    /** The guide over the preview was hidden. */
    public void onGuideHidden() {
        hideAnimFinished = true;
    }

    /** The entrance bubble's close button: the bubble goes away. */
    public void handleClick() {
        if (entranceLayer != null) {
            entranceLayer.setVisibility(View.GONE);
        }
    }

    /** The mode strip scrolls: the entrance bubble hides until it stops. */
    public void onPickViewScrolled() {
        if (entranceLayer != null) {
            entranceLayer.setVisibility(View.GONE);
        }
    }

    /** Hides the zoom control over the preview (after the focus indicator showed). */
    public void hideFuncZoom() {
        if (focusView != null) {
            focusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        dialogUtil.dismissDialog();
        CameraCallback callback = AppConfigHolder.getInstance().getCameraCallback();
        if (callback != null) {
            callback.onStrategyReset(this, currentMode, String.valueOf(referer));
        }
        if (cameraController != null) {
            cameraController.release();
        }
        super.onDestroy();
    }
}
