/*
 * A camera screen for photographing a question, or importing one, then passing it to an upload
 * step or a crop step. It hosts a CameraPreview, which is reused from CameraViewCache or created
 * here, and receives the preview's focus, picture and status callbacks to drive the focus marker,
 * the flash icon and the next screen. inputMode picks the photo file and the next step: mode 0
 * goes to a CalreVanSession request and then WrongQuestionUploadActivity, and mode 1 goes to
 * QuestionAnswerCropActivity. Album picks, the gallery and the system-camera fallback come back
 * through onActivityResult, which copies the chosen image into the same photo files before taking
 * that step. Orientation readings turn the buttons in quarter turns, and torchOn carries the torch
 * state across camera reopenings.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.n0_2;

import analytics.Analytics;
import app.prefs.FileUtils;
import app.prefs.PreferenceHelper;
import com.baidu.homework.common.utils.ViewUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.camera.widget.CameraEventListener;
import com.dradenor.parent.activity.camera.widget.CameraPreview;
import com.dradenor.parent.activity.camera.widget.CameraViewCache;
import com.dradenor.parent.activity.camera.widget.ControlCallback;
import com.dradenor.parent.activity.camera.widget.FocusListener;
import com.dradenor.parent.activity.camera.widget.RotateAnimHelper;
import com.dradenor.parent.activity.camera.widget.RotateAnimImageView;
import com.dradenor.parent.activity.search.wrong.CalreVanRequest;
import com.dradenor.parent.activity.search.wrong.CalreVanSession;
import com.dradenor.parent.activity.search.wrong.QuestionAnswerCropActivity;
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity;
import com.dradenor.parent.activity.web.actions.StartIntentAction;
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.MatisseLauncher;
import com.dradenor.parent.utils.PerfMonitor;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoConstants;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.PhotoRotationUtils;
import com.dradenor.parent.utils.photo.SystemCameraActivity;
import com.dradenor.parent.widget.CommonGuideView;
import task.Task;
import task.TaskExecutor;
import permission.PermissionChecker;

import common.ResultCallback;

import java.io.File;
import java.util.List;

/**
 * 错题拍照界面
 */

public class CameraWrongQuestionActivity extends WrongBookBaseActivity implements View.OnClickListener, FocusListener, CameraEventListener, ControlCallback {

    /**
     * Handed to the PatchProxy.proxy call at the top of most methods; when that call reports
     * isSupported, the method returns at once and its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RotateAnimImageView backButton;
    public RotateAnimImageView captureButton;
    public RotateAnimImageView galleryButton;
    public RotateAnimImageView flashButton;
    public ImageView focusView;
    public Animation focusAnimation;
    public CameraPreview cameraPreview;
    public CameraOrientationListener orientationListener;
    /**
     * Read from the INPUT_MODE_ID extra, defaulting to 0. Mode 0 writes camera photo file 0 and
     * leads to upload; mode 1 writes file 1 and leads to crop. Any other value sets no photo path,
     * and onPhotoSaved then does nothing.
     */
    public int inputMode;
    //图片来源类型
    public int sourceType = 1;

    /**
     * Set to 1 when the system camera is launched. It is written to the saved state and read back
     * in onCreate, so it survives the activity being recreated.
     */
    public int activityAction = 0;
    public CommonGuideView guideView;
    public View guideTarget;
    /** The window's content area, over which the guide is laid (its rects are in window coordinates). */
    public ViewGroup container;

    /**
     * Each launch for a result must use the code whose onActivityResult branch handles that
     * result. A code with no branch falls to the default case and is ignored.
     */
    private static final int REQUEST_CODE_GALLERY = 101;
    private static final int REQUEST_CODE_CROP = 106;
    private static final int REQUEST_CODE_SELECT_IMAGE_BITMAP = 102;
    private static final int REQUEST_CODE_OPEN_SYSTEM_CAMERA = 105;
    private static final int REQUEST_CODE_REQUEST_CAMERA_PERMISSION = 115;

    private static final int PERMISSION_REQUEST_CODE_NONE_STORAGE = 1;

    private static final String STATE_ACTIVITY_ACTION = "STATE_ACTIVITY_ACTION";
    //对焦视图尺寸
    public static final int focusSize = ScreenUtil.dpToPxOfApp(55.0f);

    /**
     * Remembers whether the flash icon last showed torch mode. onRetake reads it to turn the torch
     * back on after the camera reopens in "off".
     */
    public boolean torchOn;

    /**
     * Hysteresis in degrees: a new reading must move more than this from the last snapped angle
     * before the buttons turn, so small jitter near a boundary is ignored.
     */
    private static final int ROTATION_THRESHOLD = 60;
    /**
     * -1 means no reading yet, which lets the first reading pass the threshold check whatever its
     * value.
     */
    public int lastRotation = -1;



    /**
     * Static entry that lets a caller start opening the camera before this screen exists. It takes
     * the cached preview or inflates a new one with the application context, so the view does not
     * hold the calling activity, and hands it to CameraPreOpener through CameraPreviewCallback.
     */
    public static void prepareCameraPreview(final Activity activity, final int inputMode, final int notifyMsgid) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(inputMode), new Integer(notifyMsgid)}, null, changeQuickRedirect, true, 19384, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Any exception is swallowed, so a caller gets no signal of failure. initCameraPreview
        // still builds its own preview whenever the cache slot is empty.
        try {
            CameraPreview preview = (CameraPreview) CameraViewCache.getInstance().view;
            if (null == preview) {
                preview = (CameraPreview) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.common_camera_preview_layout, null);
            }

            CameraPreOpener.getInstance().requestOpen(3, new CameraPreviewCallback(preview, activity, inputMode, notifyMsgid));
        } catch (Exception e){
        }
    }

    /**
     * The saved action is restored before the init steps. The steps then run in order: the intent
     * is read before initCameraPreview and initGuid, because both branch on inputMode; views are
     * looked up before listeners are attached to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19387, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_wrongquestion);

        if (savedInstanceState != null) {
            activityAction = savedInstanceState.getInt(STATE_ACTIVITY_ACTION);
        }

        setSwipeBackEnable(false);
        setTitleVisible(false);
        initDataFromIntent();
        initView();
        initCameraPreview();
        initListener();
        initGuid();
    }

    private void initDataFromIntent() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19388,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Intent intent = getIntent();
        // With no intent, inputMode keeps its default of 0.
        if(intent != null){
            inputMode = intent.getIntExtra("INPUT_MODE_ID",0);
        }
    }


    private void initView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19389,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The guide draws over this root content view.
        container = findViewById(android.R.id.content);
        backButton = findViewById(R.id.camera_back_button);
        galleryButton = findViewById(R.id.camera_gallery_button);
        captureButton = findViewById(R.id.camera_capture_button);
        flashButton = findViewById(R.id.camera_flash_button);
        backButton.setImageResource(R.drawable.ic_cross_white_24dp);
        galleryButton.setImageResource(R.drawable.ic_gallery_button);
        captureButton.setImageResource(R.drawable.ic_shutter_button);
        flashButton.setImageResource(R.drawable.ic_flashoff_button_anim);

        focusView = (ImageView) findViewById(R.id.iv_focus);
        focusView.setImageResource(R.drawable.ic_focus_default);
        // Gives the marker a fixed square of focusSize pixels, so the half-size offsets in
        // onFocusStart and onFocusEnd centre it on the touch point.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(focusSize, focusSize);
        focusView.setLayoutParams(layoutParams);
        // If loading fails, focusAnimation stays null; onFocusEnd checks for null before starting
        // it. setFillAfter keeps the marker at the animation's final scale.
        try {
            focusAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
            focusAnimation.setFillAfter(true);
        } catch (Throwable t) {

        }

        guideTarget = findViewById(R.id.guide_target_view);
        // Capture stays disabled until onRetake (the camera opened) enables it.
        captureButton.setEnabled(false);
    }

    private void initListener() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19390,new Class[0],Void.TYPE).isSupported){
            return;
        }
        backButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        guideTarget.setOnClickListener(this);
        orientationListener = new com.dradenor.parent.activity.camera.CameraOrientationListener(this, this);
    }

    private void initGuid() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19417,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The guide is only for mode 0, only while the capture button is not GONE, and only until
        // the preference records it as shown. A pre-draw listener runs after layout, so the
        // button's position is known when it fires.
        if (inputMode == 0) {
            if (null != captureButton && captureButton.getVisibility() != View.GONE
                    && !PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_TAKE_PHOTO)) {
                captureButton.getViewTreeObserver().addOnPreDrawListener(new GuidePreDrawListener(this));
            }
        }
    }


    /**
     * Also called from onResume when the camera or its surface is no longer valid, so it must cope
     * with a preview that already has a parent.
     */
    public void initCameraPreview() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,19391,new Class[0],Void.TYPE).isSupported){
            return;
        }
        cameraPreview = (CameraPreview)CameraViewCache.getInstance().view; //无后台预开相机
        // A freshly built preview gets a 60dp band at the top where touches do not trigger focus;
        // a cached one keeps whatever it was given.
        if (null == cameraPreview) {
            cameraPreview = new CameraPreview(this);
            cameraPreview.setFocusNoTouchTop(ScreenUtil.dpToPx(this, 60.0f));
        }

        if (null != cameraPreview) {
            PerfMonitor.cameraFunc = 2;
            // A cached preview may have been inflated against the application context, so it is
            // rebound to this activity. A View can have only one parent and addView throws if it
            // still has one, hence the removal first.
            cameraPreview.replaceContextForView(this);
            ViewUtils.removeFromParent(cameraPreview);
            ViewGroup previewLayout = (ViewGroup) findViewById(R.id.camera_preview_layout);

            previewLayout.addView(cameraPreview);
            // All three callbacks point back at this activity: focus events, picture results and
            // camera status such as onRetake and onPathChanged.
            cameraPreview.setFocusCallback(this);
            cameraPreview.setPictureTakenCallback(this);
            cameraPreview.setCameraStatusCallback(this);

            // The preview saves the shot to the same file that openUploadFromCamera (file 0) or
            // openCropForCamera (file 1) later reads, so these indices must stay in step.
            if (inputMode == 0) {
                cameraPreview.setPhotoPath(PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA,
                        0).getAbsolutePath());
            } else if (inputMode == 1) {
                cameraPreview.setPhotoPath(PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA,
                        1).getAbsolutePath());
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,19394,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        // guideTarget also routes here but has no case, so its clicks fall through the switch.
        switch (v.getId()) {
            case R.id.camera_back_button:
                onBackPressed();
                break;
            // Mode 0 goes to the album flow; every other mode goes to the gallery pick flow.
            case R.id.camera_gallery_button:
                if(inputMode == 0){
                    pickFromAlbum();
                }else {
                    galleryFromPhoto();
                }
                break;
            case R.id.camera_capture_button:
                // The shot itself is taken inside CameraAutoCaptureCallback; checkPermissions just
                // invokes it with null.
                checkPermissions(new CameraAutoCaptureCallback(this));
                break;
            case R.id.camera_flash_button:
                if (null != cameraPreview) {
                    // The flash mode is read back after the change, so torchOn reflects the mode
                    // the camera really reports rather than the one requested.
                    cameraPreview.changeFlashMode();
                    torchOn = updateFlashIcon(cameraPreview.getCurrentFlashMode());
                }
                break;
        }
    }


    private void pickFromAlbum() {
        if(PatchProxy.proxy(new Object[]{new Integer(PERMISSION_REQUEST_CODE_NONE_STORAGE), new Integer(REQUEST_CODE_SELECT_IMAGE_BITMAP)},this,changeQuickRedirect,false,19397,new Class[]{Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

        // The storage check and album launch happen inside CameraStoragePermissionCallback.
        checkPermissions(new CameraStoragePermissionCallback(this));

    }



    /**
     * Runs a step of the page; each step checks what it needs itself (the album its storage
     * permission, the shutter the preview that the camera permission opened).
     */
    private void checkPermissions(ResultCallback callback) {
        callback.callback(null);
    }

    /**
     * Static so a callback holding only the activity can call it. If the Matisse launch throws, a
     * toast asks the user to enable storage access. The REQUEST_CODE_SELECT_IMAGE_BITMAP branch of
     * onActivityResult reads selections through MatisseLauncher.getSelectionResult.
     */
    public static void requestStoragePermission(CameraWrongQuestionActivity activity) {
        if (PatchProxy.proxy(new Object[]{new Integer(PERMISSION_REQUEST_CODE_NONE_STORAGE), new Integer(REQUEST_CODE_SELECT_IMAGE_BITMAP)}, activity, changeQuickRedirect, false, 19398, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            MatisseLauncher.startMatisseForConfirm(activity);
        } catch (Exception e) {
            ToastUtils.showToast("请开启SD卡读写权限后重试！");
        }
    }


    //外部导入回到相机，切换至剪切
    private void galleryFromPhoto() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{this, new Integer(REQUEST_CODE_GALLERY)}, null, BitmapUtil.changeQuickRedirect, true, 30525, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return;
        }
        try {
            // The first choice is a PICK on the MediaStore images collection; its result returns
            // under REQUEST_CODE_GALLERY.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // When a picker exists but storage is not available, only a toast is shown, and the
            // GET_CONTENT fallback is not tried.
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (FileUtils.isStorageAvailable()) {
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                    return;
                }
                ToastUtils.showToast("请开启SD卡读写权限后重试！");
                return;
            }
            // 无相册应用时改用文件选择
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT", null);
            contentIntent.setType("image/*");
            // This fallback runs only when no app handles PICK. If no app handles GET_CONTENT
            // either, nothing happens.
            if (contentIntent.resolveActivity(getPackageManager()) != null) {
                final int type = 4;
                // With storage permission the intent is launched at once. Otherwise the
                // always-denied preference chooses the dialog: the rationale dialog carries a
                // StartIntentAction so the same intent can be launched after it.
                if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.STORAGE_PERMISSIONS)) {
                    BitmapUtil.startCaptureActivity(this, contentIntent);
                } else {
                    if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                        PermissionDialogHelper.showAlwaysDeniedDialog(CameraWrongQuestionActivity.this, 1, type, null);
                    } else {
                        PermissionDialogHelper.showPermissionRationale(CameraWrongQuestionActivity.this, 1, type,
                                new StartIntentAction(1, CameraWrongQuestionActivity.this, contentIntent));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds from the start of focusing until hideFocusTask hides the marker, unless
     * onFocusEnd cancels it first.
     */
    private static final int focus_hide_time = 300;
    /**
     * Posted on focusView and removed from it in onFocusReset, onFocusEnd and onDestroy, so those
     * removals must use this same instance.
     */
    public final Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19426, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (focusView != null) {
                focusView.clearAnimation();
                focusView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs an analytics event; the focus marker is left as it is.
        Analytics.onEvent("CAMERA_FOCUS_FAILED");
    }

    @Override
    public void onRetake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        captureButton.postDelayed(new n0_2(this, 4), 200L);
        // When the camera comes back "off" after torch was on, one changeFlashMode call restores
        // torch and the icon is redrawn. Otherwise the icon simply follows the reported mode; with
        // a null mode it is left unchanged.
        String currentFlashMode = cameraPreview.getCurrentFlashMode();
        if (torchOn && "off".equals(currentFlashMode)) {
            cameraPreview.changeFlashMode();
            updateFlashIcon(cameraPreview.getCurrentFlashMode());
        } else if (null != currentFlashMode) {
            updateFlashIcon(currentFlashMode);
        }
        // Devices without autofocus still get a working shutter; the user is only told by toast.
        if (!cameraPreview.isDeviceSupportAutoFocus()) {
            ToastUtils.showToast(getString(R.string.camera_auto_focus_unsupported));
        }
    }

    @Override
    public void onFocusReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any pending hide before hiding, so a stale task cannot act on a marker that is
        // shown again later.
        if (null != focusView) {
            focusView.removeCallbacks(hideFocusTask);
            focusView.clearAnimation();
            focusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusStart(float x, float y, boolean success) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19407, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On success the marker switches to the focusing image. The hide is posted after
        // focus_hide_time, and the marker is moved so its centre sits at (x, y). Example:
        // focusSize 165 px gives a half of 82 with integer division, so x = 500 puts leftMargin at
        // 418.
        if (null != focusView) {
            if (success) {
                try {
                    focusView.setImageResource(R.drawable.ic_focus_start);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            focusView.postDelayed(hideFocusTask, focus_hide_time); // 对焦状态显示时间
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = (int) x - focusSize / 2;
            layoutParams.topMargin = (int) y - focusSize / 2;
            focusView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onFocusEnd(float x, float y, boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 19406, new Class[]{Boolean.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        if (null != focusView) {
            // Resets the image, re-centres on (x, y) with the same half-size offset, then cancels
            // the hide that onFocusStart posted. The marker therefore stays visible, playing its
            // scale animation, until onFocusReset or a later onFocusStart hides it.
            focusView.setImageResource(R.drawable.ic_focus_default);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = (int) x - focusSize / 2;
            layoutParams.topMargin = (int) y - focusSize / 2;
            focusView.setLayoutParams(layoutParams);
            focusView.removeCallbacks(hideFocusTask);
            focusView.setVisibility(View.VISIBLE);
            focusView.clearAnimation();
            if (null != focusAnimation) {
                focusView.startAnimation(focusAnimation);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // This resets the buttons to the 0 angle each time the screen resumes. The orientation
        // listener is then enabled, so later readings rotate them from there.
        updateRotation(0);
        orientationListener.enable();
        PerfMonitor.cameraFunc = 2;
        // Camera and surface survived the pause, because onPause releases the camera only when
        // finishing. The preview is restarted in place, and the status callback is reattached
        // because onPause cleared it.
        if (null != cameraPreview && cameraPreview.isSurfaceTextureValid() && cameraPreview.isCameraValid()) {
            cameraPreview.setCameraStatusCallback(this);
            cameraPreview.startPreviewView();
            cameraPreview.resumeFlashMode();
        } else {
            // Otherwise the preview is rebuilt and reattached as in onCreate, and the preview's
            // own onResume is left to reopen the camera.
            initCameraPreview();
            if (null != cameraPreview) {
                cameraPreview.onResume();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();

        // The status callback is detached first, so no camera event reaches this activity while it
        // is paused.
        if (null != cameraPreview) {
            cameraPreview.setCameraStatusCallback(null);
            // The camera is released only when the activity is finishing; a plain pause keeps it
            // so onResume can just restart the preview.
            if (isFinishing()) {
                cameraPreview.onPause();
            }
            cameraPreview.pauseFlashMode();

        }
        // Disabled here and re-enabled in onResume, so orientation readings arrive only while the
        // screen is in front.
        OrientationEventListener listener = orientationListener;
        if (null != listener) {
            listener.disable();
        }
    }


    @Override
    public void onFlashToggled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the camera reporting "off" and enabled true, the flash button's frame animation is
        // started instead of the icon being redrawn. Every other case, a null mode included,
        // redraws the icon from the current mode.
        String currentFlashMode = cameraPreview.getCurrentFlashMode();
        if (null != currentFlashMode && currentFlashMode.equals("off")) {
            if (!enabled) {
                refreshFlashMode();
                return;
            }

            stopFlashAnim();
            return;
        }

        refreshFlashMode();
    }

    private void stopFlashAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an AnimationDrawable is started; any other drawable is left alone.
        Drawable d = flashButton.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    public boolean updateFlashIcon(String currentFlashMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentFlashMode}, this, changeQuickRedirect, false, 19404, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Frame 1 stands for torch and frame 0 for every other mode, "on", "auto" and null
        // included. The return value is true only for torch with an AnimationDrawable icon, which
        // is what onClick stores in torchOn.
        boolean isStop = !TextUtils.isEmpty(currentFlashMode) && "torch".equals(currentFlashMode);

        Drawable d = flashButton.getDrawable();
        if (d instanceof AnimationDrawable) {
            AnimationDrawable animDrawable = (AnimationDrawable) d;
            animDrawable.stop();
            animDrawable.selectDrawable(isStop ? 1 : 0);


            return isStop;
        }
        // When the icon is not an AnimationDrawable, nothing is redrawn and false is returned, so
        // torchOn ends up false.
        return false;


    }


    public void refreshFlashMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A no-op while the preview is null.
        if (null != cameraPreview) {
            updateFlashIcon(cameraPreview.getCurrentFlashMode());

        }

    }


    @Override
    public void onPathChanged(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 19412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Capture is disabled before handing over to the system camera, so the in-app shutter
        // cannot fire meanwhile.
        captureButton.setEnabled(false);
        ToastUtils.showToast("相机启动失败，调用备用相机");

        openSystemCameraForTakePicture();
    }

    @Override
    public void onPhotoSaved(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 19409, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // sourceType 1 marks an in-app capture. The photo was saved to file 0 or 1 per inputMode
        // in initCameraPreview, matching the file each next step reads.
        if (inputMode == 0) {
            sourceType = 1;
            openUploadFromCamera();
        } else if (inputMode == 1) {
            sourceType = 1;
            openCropForCamera();
        }
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failed shot only shows a toast; the preview stays open for another try.
        ToastUtils.showToast(getString(R.string.camera_take_picture_failed));
    }

    @Override
    public void onShutter() {

    }


    private void openSystemCameraForTakePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending preview messages are cleared before the system camera takes over. Its result
        // returns under REQUEST_CODE_OPEN_SYSTEM_CAMERA and is handled per inputMode.
        activityAction = 1;
        cameraPreview.removePreviewMsg();
        startActivityForResult(SystemCameraActivity.createCameraIntent(this, BitmapUtil.PhotoSource.CAMERA, 3), REQUEST_CODE_OPEN_SYSTEM_CAMERA);
        Analytics.onEvent("CAMERA_FUSE_SYSTEM_OPEN");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 19386, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);

        // Written after super so the key is added to the bundle the platform keeps.
        outState.putInt(STATE_ACTIVITY_ACTION, activityAction);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19401, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Pending hides and the running animation are dropped so nothing touches the marker after
        // destruction.
        if (null != focusView) {
            focusView.removeCallbacks(hideFocusTask);
            focusView.clearAnimation();
        }

        // Clears the shared cache slot, so a later initCameraPreview or prepareCameraPreview
        // builds a new preview instead of taking this one, which is bound to this activity.
        CameraViewCache.getInstance().view = null;
        super.onDestroy();
    }

    public void openUploadFromCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {

            // Always file 0, whatever produced it: the in-app shot, an album pick, or the system
            // camera in mode 0.
            final String imagePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA,
                    0).getAbsolutePath();
            final int blur = PreferenceHelper.getInt(CommonPreference.PHOTO_BLUR);
            final int width = PhotoConstants.FUSE_PHOTO_WIDTH;
            // onSuccess opens the upload screen with the same path, width, blur and sourceType the
            // request was built from. onFailure does nothing, so the user stays on the camera
            // screen.
            final CalreVanSession.CalreVanCallback uploadFromCameraCallback = new CalreVanSession.CalreVanCallback() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19427, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    startActivity(WrongQuestionUploadActivity.createIntent(CameraWrongQuestionActivity.this, imagePath, width, blur, sourceType, 0));
                }

                @Override
                public void onFailure() {
                }
            };
            // The callback is registered on the shared session before start, so it is in place
            // whenever the session reports. It replaces whatever callback was set before.
            CalreVanSession.getInstance().setCallback(uploadFromCameraCallback);

            CalreVanRequest searchRequest = CalreVanRequest.create(sourceType, width, blur, imagePath);
            CalreVanSession.getInstance().start(searchRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openCropForCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Always file 1, the file written by the in-app shot in mode 1 and by a gallery pick.
            final String imagePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA,
                    1).getAbsolutePath();
            final int blur = PreferenceHelper.getInt(CommonPreference.PHOTO_BLUR);
            Intent intent = QuestionAnswerCropActivity.createIntent(this, imagePath, PhotoConstants.FUSE_PHOTO_WIDTH, blur, 0, sourceType);
            // The crop result returns under REQUEST_CODE_CROP; overridePendingTransition(0, 0)
            // turns off the screen transition animation.
            startActivityForResult(intent, REQUEST_CODE_CROP);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19418, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // A result with no URI is ignored. The copy writes file 1 and the follow-up task
                // sets sourceType to 2 and opens crop on that file, so the follow-up depends on
                // TaskExecutor running it after the copy.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    TaskExecutor.execute(new Task() {
                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19430, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            File photo = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA, 1);
                            Uri uri = data.getData();

                            CameraUriFileCopier.copyUriToFile(CameraWrongQuestionActivity.this, uri, photo);
                        }
                    }, new Task() {
                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19431, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            sourceType = 2;
                            openCropForCamera();
                        }
                    });
                }
                break;
            case REQUEST_CODE_CROP:
                // Only an OK crop ends this screen, passing the crop's data back to whoever
                // started it. A cancelled crop leaves the user on the camera.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            case REQUEST_CODE_SELECT_IMAGE_BITMAP:
                // Only the first selected URI is used. It is copied into file 0 and then goes to
                // upload with sourceType 2, again relying on the copy finishing first.
                if (resultCode == RESULT_OK && data != null) {
                    List<Uri> uriList = MatisseLauncher.getSelectionResult(data);
                    if (!uriList.isEmpty()) {
                        final Uri uri = uriList.get(0);
                        if (uri != null) {
                            TaskExecutor.execute(new Task() {
                                @Override
                                public void work() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19432, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    File photo = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA, 0);
                                    CameraUriFileCopier.copyUriToFile(CameraWrongQuestionActivity.this, uri, photo);
                                }
                            }, new Task() {
                                @Override
                                public void work() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19433, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    sourceType = 2;
                                    openUploadFromCamera();
                                }
                            });
                        }
                    }
                }
                break;
            // A cancelled or failed system camera closes this screen. On success, mode 0 uploads
            // with sourceType 3 and any other mode goes to crop with sourceType unchanged.
            case REQUEST_CODE_OPEN_SYSTEM_CAMERA:
                if(resultCode == RESULT_OK){
                    if(inputMode == 0){
                        sourceType = 3;
                        openUploadFromCamera();
                    }else {
                        openCropForCamera();
                    }
                }else {
                    finish();
                }

                break;
            case REQUEST_CODE_REQUEST_CAMERA_PERMISSION:
                PermissionDialogHelper.markAlwaysDeniedPermissions(this, PermissionDialogHelper.STORAGE_PERMISSIONS);
                break;
            default:
                break;
        }
    }


    public void updateRotation(int rotate) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotate)}, this, changeQuickRedirect, false, 19392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ORIENTATION_UNKNOWN (-1) arrives when the device lies flat; it is dropped before
        // reaching the preview or the rotation state.
        if (OrientationEventListener.ORIENTATION_UNKNOWN == rotate) {
            return;
        }
        // The preview gets every raw reading; only the button rotation below is snapped and
        // filtered.
        if (null != cameraPreview) {
            cameraPreview.onOrientationChanged(rotate);
        }
        // The difference is measured the short way around the circle. Example: lastRotation 0 and
        // rotate 290 gives 290, folded to 70.
        int diff = Math.abs(rotate - lastRotation);
        if (diff > 180) {
            diff = 360 - diff;
        }
        // Example: lastRotation 0 with rotate 50 does nothing, since 50 is not above 60. With
        // rotate 70, (70 + 45) / 90 * 90 snaps to 90, so the buttons turn.
        if (diff > ROTATION_THRESHOLD || lastRotation == -1) {
            rotate = (rotate + 45) / 90 * 90;
            // Wraps the top of the circle to 0. Example: 350 snaps to 360, which becomes 0.
            rotate = rotate % 360;
            if (rotate != lastRotation) {
                lastRotation = rotate;
                animateViews();
            }
        }
    }

    private void animateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // PhotoRotationUtils converts the snapped device angle into the angle applied to the
        // buttons. The capture button is not turned; only back, gallery and flash are.
        int rotation = PhotoRotationUtils.getPhotoRotation(this, lastRotation);

        RotateAnimHelper.animateRotation(backButton, (float) rotation);
        RotateAnimHelper.animateRotation(galleryButton, (float) rotation);
        RotateAnimHelper.animateRotation(flashButton, (float) rotation);
    }
}
