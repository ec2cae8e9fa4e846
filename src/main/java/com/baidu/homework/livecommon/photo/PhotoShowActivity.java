/*
 * Full-screen viewer for one image, given as a local path, a web address, the first entry of a
 * path list, or raw bytes. onCreate reads the extras, picks the path and starts loading. A web
 * address goes to BigPictureDownloadTask, which uses a cached file or downloads one and then
 * passes the local path to BitmapLoadTask; everything else goes straight to BitmapLoadTask.
 * BitmapLoadTask decodes in the background into the shared bitmap field and shows the result in
 * the TouchImageView. Both tasks hold the activity only weakly and stop once it is gone; saving
 * starts from the save button or the tap menu.
 */
package com.baidu.homework.livecommon.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.ImageSaver;
import com.baidu.homework.livecommon.animation.AnimationBuilder;
import com.baidu.homework.livecommon.animation.AnimationStarter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.ui.ListPopupHelper;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.livecommon.widget.TouchImageView;
import com.baidu.homework_livecommon.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoShowActivity extends LiveBaseActivity implements View.OnClickListener, TouchImageView.OnSingleTabListener {

    /**
     * Inline image bytes from the byte-array launch; BitmapLoadTask decodes them in place of path
     * whenever path is not a web address.
     */
    private byte[] imageData;
    /**
     * The path that is shown and saved; after a remote download it becomes the local file's
     * absolute path.
     */
    private String path = null;
    private ArrayList<String> pathList = null;
    private boolean remotePath = false;
    private boolean saveEnabled = false;
    private String fromSource = "";

    private TouchImageView imageView;
    private View imageBg;
    private ImageView saveButton;
    private boolean transitionEnabled = false;
    private AnimationStarter animationStarter;
    /**
     * Written by BitmapLoadTask on its background thread, read in its onPostExecute, and recycled
     * in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Album target of the last save; a new save is skipped once ImageSaver reports this path as
     * saved.
     */
    private String savedPath;

    public static Intent createIntent(Context context, String imagePath, String fromSource,
                                      boolean saveEnabled, boolean transitionEnabled) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("save", saveEnabled);
        intent.putExtra("from", fromSource);
        intent.putExtra("transition", transitionEnabled);
        return intent;
    }

    /**
     * No index is passed, so onCreate shows only the list's first entry.
     */
    public static Intent createIntent(Context context, ArrayList<String> pathList, String fromSource,
                                      boolean saveEnabled, boolean transitionEnabled) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putStringArrayListExtra("pathlist", pathList);
        intent.putExtra("from", fromSource);
        intent.putExtra("save", saveEnabled);
        intent.putExtra("transition", transitionEnabled);
        return intent;
    }

    /**
     * Carries the whole image inline as an intent extra.
     */
    public static Intent createIntent(Context context, byte[] imageData, String fromSource, boolean saveEnabled,
                                      boolean transitionEnabled) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra("image_data", imageData);
        intent.putExtra("from", fromSource);
        intent.putExtra("save", saveEnabled);
        intent.putExtra("transition", transitionEnabled);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(R.layout.live_common_photo_show, true);
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
            pathList = intent.getStringArrayListExtra("pathlist");
            saveEnabled = intent.getBooleanExtra("save", false);
            imageData = intent.getByteArrayExtra("image_data");
            transitionEnabled = intent.getBooleanExtra("transition", false);
            fromSource = intent.getStringExtra("from");
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "";
            }

            // Finishes only when there is no path, no non-empty list and no bytes; bytes alone are
            // enough to continue.
            if (path == null && (pathList == null || (pathList != null && pathList.size() <= 0)) && imageData == null) {
                finish();
                return;
            }

            // An empty path falls back to the list's first entry, and later entries are never
            // shown.
            if (TextUtils.isEmpty(path) && pathList != null) {
                path = pathList.get(0);
            }

            // Decided after the list fallback, so a web address taken from the list is downloaded.
            remotePath = UrlUtils.isHttpUrl(path);

            FragmentEventBus.track("IM_VIEW_IMAGE", "type", "0", "from", fromSource, "imagePath", path);
            // initGlobalData must run before readExtraFlags and the animation builder, because the
            // tasks and the builder use imageView and loadingLayout, which it looks up.
            initGlobalData();
            readExtraFlags();

            if (transitionEnabled) {
                animationStarter = AnimationBuilder.fromIntent(getIntent()).setView(imageView)
                        .build(savedInstanceState);
            }
        } else {
            finish();
        }
    }

    /**
     * Looks up the views and shows the background at once when transitions are off; with
     * transitions on, it fades in after the bitmap loads. Also sets up the TouchImageView's tap
     * handling and center region.
     */
    private void initGlobalData() {
        imageBg = findViewById(R.id.im_view_image_bg);
        loadingLayout = (RelativeLayout) findViewById(R.id.common_photo_rl_loading);
        if (!transitionEnabled) {
            imageBg.setVisibility(View.VISIBLE);
        }
        imageView = (TouchImageView) findViewById(R.id.im_imageview);
        saveButton = (ImageView) findViewById(R.id.iv_save_picture);
        imageView.setDoubleClickDisable(true);
        imageView.setOnSingleTabListener(this);
        saveButton.setOnClickListener(this);
        // The region spans the full screen width and the screen height minus 60 dp. On a 1080 x
        // 1920 screen at density 3 that is 1080 x (1920 - 180) = 1080 x 1740.
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = DensityUtils.getScreenWidth();
        rectF.bottom = DensityUtils.getScreenHeight() - DensityUtils.dpToPx(60.0F);
        imageView.setCenterRegion(rectF);

        saveButton.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);
    }

    private void readExtraFlags() {
        // Web addresses go to the download task; anything else goes to the decode task with both
        // the path and the bytes.
        if (remotePath) {
            new BigPictureDownloadTask(this).execute(path);
        } else {
            new BitmapLoadTask(this).execute(path, imageData);
        }
    }

    /**
     * Takes the path as its first argument and optional bytes as its second, decodes one of them
     * into activity.bitmap, and shows it on the main thread.
     */
    private static class BitmapLoadTask extends AsyncTask<Object, Void, Void> {

        private WeakReference<PhotoShowActivity> activityRef;

        public BitmapLoadTask(PhotoShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... objects) {
            PhotoShowActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            // Bytes win over the path whenever they are passed and non-null.
            if (objects.length > 1 && objects[1] != null) {
                byte[] data = (byte[]) objects[1];
                try {
                    activity.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Throwable e) {
                    // If the plain decode throws anything, for example an OutOfMemoryError, it
                    // decodes again through BitmapUtils2 bounded by the screen width, with no
                    // height bound.
                    activity.bitmap = BitmapUtils2.decodeBytes(data, DensityUtils.getScreenWidth(),
                            Integer.MAX_VALUE);
                }
                return null;
            } else {
                int maxPixel = -1;
                String path = (String) objects[0];
                try {
                    // maxPixel is the screen's pixel count, for example 1080 x 1920 = 2,073,600.
                    maxPixel = Integer.valueOf(activity.getWindowManager().getDefaultDisplay().getWidth())
                            * Integer.valueOf(activity.getWindowManager().getDefaultDisplay().getHeight());
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // 按像素数限制解码
                        activity.bitmap = BitmapUtils2.decodeFile(new File(path), maxPixel);
                    } else {
                        // 按字节数限制解码
                        long byteLimit = (long) ((double) maxPixel * 1.5);
                        // With that screen, byteLimit is 2,073,600 x 1.5 = 3,110,400.
                        activity.bitmap = BitmapUtils2.decodeFileWithLimit(new File(path), byteLimit);
                    }
                } catch (Throwable e) {
                    // Decode failures are only logged, and the null or recycled check in
                    // onPostExecute then decides whether anything is shown.
                    LegacyLogHelper.logError(e.getMessage(), e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PhotoShowActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Shows nothing unless a usable, non-recycled bitmap exists.
            if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
                try {
                    // With transitions on, the background fades in only now that the image is
                    // ready.
                    if (activity.transitionEnabled) {
                        Animation animation = AnimationUtils.loadAnimation(activity,
                                R.anim.live_common_view_image_bg_show);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                activity.imageBg.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        activity.imageBg.startAnimation(animation);
                    }
                    activity.imageView.setBitmap(activity.bitmap);
                } catch (Throwable e) {
                    LegacyLogHelper.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Turns a web address into a local file. The background step checks ApiRequest's cache;
     * onPostExecute decodes the cached file or downloads it while the loading layout is shown.
     */
    private static class BigPictureDownloadTask extends AsyncTask<String, Void, String> {

        private WeakReference<PhotoShowActivity> activityRef;

        public BigPictureDownloadTask(PhotoShowActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... strings) {
            File file = ApiRequest.getCachedFile(strings[0], "cache_big_picture_path.jpg");
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            final PhotoShowActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (s == null) {
                activity.setLoadingVisible(true);
                // No cached file, so the image is downloaded first.
                ApiRequest.download(activity, activity.path, new ApiRequest.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        File file = (File) response;
                        activity.setLoadingVisible(false);
                        // activity.path now points at the local file, so a later save and this
                        // decode both use the download.
                        activity.path = file.getAbsolutePath();
                        new BitmapLoadTask(activity).execute(activity.path);
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // On failure the loading layout is hidden and a toast is shown; no image
                        // is displayed.
                        activity.setLoadingVisible(false);
                        ToastUtil2.showToast("下载原图失败，请检查网络");
                    }
                });
            } else {
                new BitmapLoadTask(activity).execute(s);
            }
        }
    }

    private RelativeLayout loadingLayout;

    /**
     * Shows or hides the loading layout at once, with no delay.
     */
    public void setLoadingVisible(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingleTap(MotionEvent event) {
        // ACTION_DOWN closes the viewer through onBackPressed and ACTION_UP opens the save menu;
        // other actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onBackPressed();
                break;
            case MotionEvent.ACTION_UP:
                showSaveMenu();
                break;
        }
    }

    ListPopupHelper actionSheet = new ListPopupHelper();

    private void showSaveMenu() {
        ArrayList<String> s = new ArrayList<String>();
        s.add("保存");
        s.add("取消");
        // Position 0 saves; any other position dismisses the sheet.
        actionSheet.showList(this, s, new ListPopupHelper.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    FragmentEventBus.track("LIVE_GROUP_SAVE_PICTURE_CLICKED", "type", "1");
                    savePicture();
                } else {
                    actionSheet.dismissDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_save_picture) {
            FragmentEventBus.track("LIVE_GROUP_SAVE_PICTURE_CLICKED", "type", "0", "from", fromSource);
            savePicture();
        }
    }

    private void savePicture() {
        // Saves the path shown: the intent's "path", the list's first entry or the downloaded
        // file; byte-only launches get the invalid-address toast.
        String path = this.path;
        if (TextUtils.isEmpty(path)) {
            ToastUtil2.showToast("图片地址无效，请稍后再试");
            return;
        }
        if (ImageSaver.isSaved(savedPath, 1)) {
            ToastUtil2.showToast("已保存到系统相册");
            return;
        }
        // A new album target is made for each save, and the button stays disabled until one of the
        // three callbacks enables it again.
        savedPath = ImageSaver.newSavePath();
        saveButton.setEnabled(false);
        ImageSaver.saveToAlbum(this, path, savedPath, 1, new ImageSaver.SaveCallback() {
            @Override
            public void onDownloadInitError() {
                saveButton.setEnabled(true);
            }

            @Override
            public void onDownloadSuccess(File f) {
                saveButton.setEnabled(true);
            }

            @Override
            public void onDownloadError() {
                saveButton.setEnabled(true);
            }

        });
    }

    @Override
    public void finish() {
        super.finish();
        // Without a transition, or with no starter built, the fixed exit animation is used.
        if (!transitionEnabled || animationStarter == null) {
            overridePendingTransition(0, R.anim.live_common_photo_activity_out);
        }
    }

    @Override
    public void onBackPressed() {
        if (transitionEnabled && animationStarter != null) {
            // The background is hidden first so that only the image animates back.
            imageBg.setVisibility(View.INVISIBLE);
            animationStarter.finishWithAnimation(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the decoded bitmap's pixels and drops the reference to the byte array.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (this.imageData != null) {
            this.imageData = null;
        }
    }
}
