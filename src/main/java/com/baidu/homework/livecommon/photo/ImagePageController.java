/*
 * Loads one image into a zoomable page of ImagesViewActivity and offers a save menu when the image
 * is tapped. When imageUrl is an http URL, load runs CacheCheckTask, which looks for an already
 * downloaded file off the main thread. If it finds one it decodes it, and if not it downloads the
 * image through ApiRequest and then decodes it. Any other value is decoded straight away as a
 * local file path. BitmapDecodeTask writes the result into the shared bitmap field and shows it,
 * or shows a failure drawable instead. Both tasks hold this controller weakly, and release nulls
 * activity, which the later callbacks check before touching the UI.
 */
package com.baidu.homework.livecommon.photo;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.ui.ListPopupHelper;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.livecommon.widget.TouchImageView;
import com.baidu.homework_livecommon.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImagePageController implements TouchImageView.OnSingleTapListener {
    private View rootView;
    public TouchImageView imageView;
    private ImagesViewActivity activity;
    private Bitmap bitmap;
    private String imageUrl;
    private String localPath;
    /**
     * True when imageUrl is an http URL. load then checks the download cache first; when false,
     * imageUrl itself is decoded as a file path.
     */
    private boolean cached;
    /**
     * Set just before a download starts. It is cleared by the download's success or error
     * listener, and again when decoding finishes.
     */
    public boolean loading;
    /**
     * Set when decoding yields no usable bitmap. Nothing in this class clears it again.
     */
    public boolean loadFailed;

    public ImagePageController(ImagesViewActivity activity, View rootView, String imageUrl) {
        cached = false;
        this.imageUrl = null;
        menuDialog = new ListPopupHelper();
        this.rootView = rootView;
        this.activity = activity;
        this.imageUrl = imageUrl;
        initView();
    }

    private void initView() {
        imageView = (TouchImageView) rootView.findViewById(R.id.im_imageview);
        imageView.setDoubleClickDisable(true);
        imageView.setOnSingleTabListener(this);
        // The tap region covers the full screen width and stops 60dp above the bottom. For
        // example, if dpToPx(60) is 180 on a 1920 px tall screen, bottom is 1740.
        RectF centerRegion = new RectF();
        centerRegion.left = 0;
        centerRegion.top = 0;
        centerRegion.right = DensityUtils.getScreenWidth();
        centerRegion.bottom = DensityUtils.getScreenHeight() - DensityUtils.dpToPx(60f);
        imageView.setCenterRegion(centerRegion);
        // imageUrl must already be assigned, which the constructor does before calling initView.
        this.cached = UrlUtils.isHttpUrl(imageUrl);
    }

    /**
     * Recycles the bitmap and drops the view and activity references. The async callbacks treat a
     * null activity as "released" and skip UI work.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        imageView = null;
        rootView = null;
        activity = null;
    }

    /**
     * Picks the entry point from the flag set in initView. Each call starts a new task chain.
     */
    public void load() {
        if (cached) {
            new CacheCheckTask(this).execute(imageUrl);
        } else {
            new BitmapDecodeTask(this).execute(imageUrl);
        }

    }

    @Override
    public void onSingleTap(MotionEvent motionEvent) {
        // A reported ACTION_DOWN closes the viewer through onBackPressed, and ACTION_UP opens the
        // save menu instead.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case MotionEvent.ACTION_UP:
                showSaveMenu();
                break;
            default:
                break;
        }
    }

    private void showSaveMenu() {
        ArrayList<String> items = new ArrayList<>();
        items.add("保存");
        items.add("取消");
        // Index 0 (the first item) logs the click event and hands saving to the activity via
        // readExtraFlags. Any other index only dismisses the popup.
        menuDialog.showList(activity, items, index -> {
            if (index == 0) {
                WorkEventUtils.sendEvent("LIVE_GROUP_SAVE_PICTURE_CLICKED", "type", "1");
                activity.readExtraFlags();
            } else {
                menuDialog.dismissDialog();
            }
        });
    }

    /**
     * Created once in the constructor and reused for every menu shown.
     */
    ListPopupHelper menuDialog;

    /**
     * Runs the cache lookup in doInBackground and acts on its result in onPostExecute on the main
     * thread.
     */
    private   static class CacheCheckTask extends AsyncTask<String, String, String> {

        private WeakReference<ImagePageController> holderRef;

        public CacheCheckTask(ImagePageController holder) {
              holderRef = new WeakReference<>(holder);
        }

        @Override
        protected String doInBackground(String... imgUrls) {
            return findCachedPath(imgUrls);
        }

        @Override
        protected void onPostExecute(String localPath) {
            handleResult(localPath);
        }

        /**
         * Only the first URL is used. The cache file name is the URL passed through
         * StringUtils.toFileName plus ".jpg". The result is null when no such file exists, and ""
         * when the controller is already gone; handleResult then finds the cleared reference and
         * returns.
         */
        protected String findCachedPath(String... imgUrls) {
            String imgUrl = imgUrls[0];
            ImagePageController holder = holderRef.get();
            if (holder == null) return "";
            File f = ApiRequest.getCachedFile(imgUrl, StringUtils.toFileName(imgUrl) + ".jpg");
            if (f != null && f.exists()) {
                return f.getAbsolutePath();
            }
            return null;
        }

        /**
         * A found path goes straight to decoding. Null starts a download whose file is then
         * decoded the same way. loading is set before the activity check, and the download only
         * starts while the activity is alive and not finishing.
         */
        protected void handleResult(String localPath) {
            ImagePageController holder = holderRef.get();
            if (holder == null) return;

            if (localPath != null) {
                new BitmapDecodeTask(holder).execute(localPath);
            } else {
                holder.loading = true;
                if (holder.activity != null && !holder.activity.isFinishing()) {
                    holder.activity.setLoadingVisible(true);
                    ApiRequest.download(holder.activity, holder.imageUrl,
                            new ApiRequest.ResponseListener<File>() {
                                @Override
                                public void onResponse(File f) {
                                    handleFile(f);
                                }

                                // Runs after the download. If release has run in the meantime the
                                // activity is null and the file is not decoded.
                                public void handleFile(File f) {
                                    holder.loading = false;
                                    if (holder.activity == null) return;
                                    holder.activity.setLoadingVisible(false);
                                    // Keeps the downloaded path on the controller before decoding
                                    // from it.
                                    holder.localPath = f.getAbsolutePath();
                                    new BitmapDecodeTask(holder).execute(holder.localPath);
                                }
                            },
                            new ApiRequest.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError netError) {
                                    LegacyLogHelper.logDebug("aaaaa.LoadAsyncTask.onErrorResponse e = [" + netError + "]"+ holder.imageUrl);
                                    LegacyLogHelper.logError(netError.getMessage(), netError);
                                    // Clears the loading state and hides the spinner when the
                                    // activity is still attached. The toast is shown in either
                                    // case.
                                    holder.loading = false;
                                    if (holder.activity != null) {
                                        holder.activity.setLoadingVisible(false);
                                    }
                                    ToastUtil2.showToast("下载原图失败，请检查网络");
                                }
                            });
                }
            }
        }
    }

    /**
     * Decodes into the controller's bitmap field in the background, then displays it on the main
     * thread. The Void result carries nothing; the bitmap field is the hand-off between the two
     * phases.
     */
    private   static class BitmapDecodeTask extends AsyncTask<Object, Void, Void> {

        private WeakReference<ImagePageController> holderRef;

        public BitmapDecodeTask(ImagePageController holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showBitmap(aVoid);
        }

        /**
         * The pixel cap is the display's width times its height, raised by 1.5 above Ice Cream
         * Sandwich. For example, 1080×1920 gives 2,073,600, and 3,110,400 after the raise. Any
         * Throwable, including an out-of-memory error, is logged, and bitmap keeps its previous
         * value.
         */
        protected Void decodeBitmap(Object... params) {
            ImagePageController holder = holderRef.get();
            if (holder == null) return null;
            String localPath = (String) params[0];
            try {
                int maxNumOfPixel = holder.activity.getWindowManager().getDefaultDisplay().getWidth()
                        * holder.activity.getWindowManager().getDefaultDisplay().getHeight();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    holder.bitmap = BitmapUtils2.decodeFile(new File(localPath), maxNumOfPixel);
                } else {
                    double k = 1.5;
                    holder.bitmap = BitmapUtils2.decodeFile(new File(localPath), (long) (maxNumOfPixel * k));
                }

            } catch (Throwable e) {
                LegacyLogHelper.logError(e.getMessage(), e);
            }
            return null;
        }

        /**
         * Clears loading in all cases, but only touches the UI when the activity is attached and
         * not finishing. initGlobalData runs before the bitmap is shown.
         */
        protected void showBitmap(Void aVoid) {
            super.onPostExecute(aVoid);
            ImagePageController holder = holderRef.get();
            if (holder == null) return;

            holder.loading = false;
            if (holder.activity != null && !holder.activity.isFinishing()) {
                holder.activity.setLoadingVisible(false);
                holder.activity.initGlobalData();
                // A missing or recycled bitmap counts as a failed load.
                if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                    try {
                        holder.imageView.displayBitmap(holder.bitmap);
                    } catch (Throwable e) {
                        LegacyLogHelper.logError(e.getMessage(), e);
                    }
                } else {
                    // Marks the failure and swaps in the failure drawable. The drawable is passed
                    // to both setImageBitmap and refreshBitmap of the TouchImageView.
                    holder.loadFailed = true;
                    holder.bitmap = BitmapUtils2.decodeResource(holder.activity,
                            R.drawable.live_images_view_loadfail, 0, 0);
                    holder.imageView.setImageBitmap(holder.bitmap);
                    holder.imageView.refreshBitmap(holder.bitmap);
                }

            }
        }
    }
}
