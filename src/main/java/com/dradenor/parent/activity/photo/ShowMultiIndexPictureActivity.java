/*
 * Full-screen pager for a list of picture URLs. It opens at a given index, closes on a single tap,
 * and on a long press offers a bottom popup to save the current picture. The launch Intent built
 * by createIntent supplies the index and URL array, which initConfig reads before the pager
 * adapter loads each page's bitmap. The currentIndex field is shared state: it is set from the
 * Intent, updated on every page change, and read by downLoad to pick which URL to save. Saving
 * asks for storage permissions, then copies a cached file into the app's folder on external
 * storage or falls back to a system download.
 */
package com.dradenor.parent.activity.photo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.UriUtils;
import app.prefs.FileNameUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.yanzhenjie.permission.Action;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.utils.DownloadUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.permission.PermissionCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public final class ShowMultiIndexPictureActivity extends BaseActivity implements View.OnClickListener, TouchImageView.OnSingleTabListener, TouchImageView.onLongPress {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys; createIntent writes them and initConfig reads them back.
     */
    public static final String PICTURE_INDEX = "picture_index";
    public static final String PICTURE_URLS = "picture_urls";
    public static final Companion Companion = new Companion(null);
    /**
     * Position of the page on screen; it starts from the Intent extra and follows onPageSelected,
     * so downLoad saves the picture the user is looking at.
     */
    private int currentIndex;
    /**
     * Holds the latest popup so hideBottom can dismiss it; each long press replaces it with a new
     * one.
     */
    private PopupWindow popwindow;
    /**
     * Set once by initConfig; the adapter's page count and each page's URL come from it.
     */
    private String[] urls;
    /**
     * Views are looked up through these Lazy delegates when getViewPager or getCover first call
     * getValue, so they are read only from code that runs after setContentView in onCreate.
     */
    private final Lazy viewPager$delegate = CommonKt.id(this, R.id.multiViewPager);
    private final Lazy cover$delegate = CommonKt.id(this, R.id.cover);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the start index and URL array under PICTURE_INDEX and PICTURE_URLS; a null array
         * makes the launched activity finish at once, since initConfig rejects it.
         */
        public final Intent createIntent(Context context, int currentIndex, String[] urls) {
            Intent intent = new Intent(context, ShowMultiIndexPictureActivity.class);
            intent.putExtra(ShowMultiIndexPictureActivity.PICTURE_INDEX, currentIndex);
            intent.putExtra(ShowMultiIndexPictureActivity.PICTURE_URLS, urls);
            return intent;
        }
    }

    /**
     * Static shortcut that delegates to Companion.createIntent.
     */
    public static final Intent createIntent(Context context, int currentIndex, String[] urls) {
        return Companion.createIntent(context, currentIndex, urls);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView, because the pager and cover are looked up from
        // it.
        setContentView(R.layout.activity_show_multidex_picture);
        if (!initConfig()) {
            finish();
        } else {
            initView();
        }
    }

    /**
     * Returns false only when the URL array extra is absent; a missing index defaults to 0.
     */
    public final boolean initConfig() {
        this.currentIndex = getIntent().getIntExtra(PICTURE_INDEX, 0);
        String[] stringArrayExtra = getIntent().getStringArrayExtra(PICTURE_URLS);
        if (stringArrayExtra == null) {
            return false;
        }
        this.urls = stringArrayExtra;
        return true;
    }

    /**
     * The adapter is attached before setCurrentItem so the pager has pages to move to; the
     * listener then keeps currentIndex matching swipes.
     */
    public final void initView() {
        SecureViewPager secureViewPager = getViewPager();
        secureViewPager.setAdapter(new ViewPageAdapter());
        SecureViewPager secureViewPager2 = getViewPager();
        secureViewPager2.setCurrentItem(this.currentIndex);
        getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                ShowMultiIndexPictureActivity.this.currentIndex = i;
            }
        });
    }

    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    private final void initDonwloadListener(View view) {
        View findViewById = view.findViewById(R.id.downLoadPic);
        View findViewById2 = view.findViewById(R.id.cancleDownload);
        findViewById.setOnClickListener(this);
        findViewById2.setOnClickListener(this);
    }

    private final void showBottom() {
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_download, (ViewGroup) null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.popwindow = new PopupWindow(inflate, -1, -2);
        PopupWindow popupWindow = this.popwindow;
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
        }
        PopupWindow popupWindow2 = this.popwindow;
        if (popupWindow2 != null) {
            // A transparent background together with outside-touchable and focusable lets a tap
            // outside the popup dismiss it.
            popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        }
        PopupWindow popupWindow3 = this.popwindow;
        if (popupWindow3 != null) {
            popupWindow3.setOutsideTouchable(true);
        }
        PopupWindow popupWindow4 = this.popwindow;
        if (popupWindow4 != null) {
            popupWindow4.setAnimationStyle(R.style.Popupwindow);
        }
        PopupWindow popupWindow5 = this.popwindow;
        if (popupWindow5 != null) {
            // Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 + 1), pinning the popup to the bottom
            // edge over the pager.
            popupWindow5.showAtLocation(getViewPager(), 81, 0, 0);
        }
        View cover = getCover();
        // The cover stays visible while the popup is up; the dismiss listener below hides it
        // again, whether the popup closes through a button or an outside tap.
        cover.setVisibility(View.VISIBLE);
        PopupWindow popupWindow6 = this.popwindow;
        if (popupWindow6 != null) {
            popupWindow6.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    View cover2 = ShowMultiIndexPictureActivity.this.getCover();
                    cover2.setVisibility(View.GONE);
                }
            });
        }
        // The download and cancel buttons live in the popup layout, so they are wired after
        // inflating it.
        initDonwloadListener(inflate);
    }

    /**
     * Dismissing fires the dismiss listener, which hides the cover; nothing happens if no popup
     * was ever shown.
     */
    private final void hideBottom() {
        PopupWindow popupWindow = this.popwindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final class ViewPageAdapter extends PagerAdapter {
        public ViewPageAdapter() {
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so a page matches when the
            // view equals that object.
            return view == null ? obj == null : view.equals(obj);
        }

        @Override
        public int getCount() {
            String[] strArr = ShowMultiIndexPictureActivity.this.urls;
            // One page per URL, null entries included.
            return strArr.length;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            if (viewGroup != null) {
                // Removes the page view that instantiateItem added; a key that is not a View
                // passes null.
                viewGroup.removeView(obj instanceof View ? (View) obj : null);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int i) {
            View inflate = LayoutInflater.from(ShowMultiIndexPictureActivity.this).inflate(R.layout.multi_index_picture_item, viewGroup, false);
            View findViewById = inflate.findViewById(R.id.touchImage);
            final TouchImageView touchImageView = (TouchImageView) findViewById;
            touchImageView.setOnSingleTabListener(ShowMultiIndexPictureActivity.this);
            touchImageView.setOnLongPressTabListener(ShowMultiIndexPictureActivity.this);
            // Single taps close the activity and long presses open the save popup; double-tap
            // handling is turned off.
            touchImageView.setLongpressEnable(true);
            touchImageView.setDoubleClickDisable(true);
            View findViewById2 = inflate.findViewById(R.id.downloadProgress);
            final ProgressBar progressBar = (ProgressBar) findViewById2;
            // Center region spans the full screen width and the screen height minus 60dp, e.g. a
            // 1080x1920 screen at density 3 gives right 1080 and bottom 1920 - 180 = 1740.
            RectF rectF = new RectF();
            rectF.left = 0.0f;
            rectF.top = 0.0f;
            rectF.right = (float) ScreenUtils.getScreenWidth(ShowMultiIndexPictureActivity.this);
            rectF.bottom = (float) (ScreenUtils.getScreenHeight(ShowMultiIndexPictureActivity.this) - DensityUtils.dp2px(60));
            touchImageView.setCenterRegion(rectF);
            // The page view id equals its position.
            inflate.setId(i);
            String[] strArr = ShowMultiIndexPictureActivity.this.urls;
            final String str = strArr[i];
            // A null URL skips loading, so this page's progress bar is never hidden.
            if (str != null) {
                // Loads the bitmap asynchronously with the URL, position and activity as
                // arguments; on success the bitmap is fitted to the view and the progress bar
                // hidden.
                new LoadImageTaskCommon(new LoadImageCacheTaskCommon.LoadImageCallBack() {
                    @Override
                    public void loadFailListener(int i) {
                    }

                    @Override
                    public void loadSuccessListener(Bitmap bitmap, int i) {
                        touchImageView.showBitmapFitCenter(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }
                }).execute(str, Integer.valueOf(i), ShowMultiIndexPictureActivity.this);
            }
            if (viewGroup != null) {
                // The page must be in the container before it is returned as the key.
                viewGroup.addView(inflate);
            }
            return inflate;
        }
    }

    /**
     * Copies the file cached for the current URL into external storage under the package name and
     * a new file name, asks the media scanner to index it, and shows a success toast. When no
     * cached file exists or the target cannot be created, it hands the URL to systemDownload
     * instead. I/O exceptions are rethrown unchecked through sneakyThrow.
     */
    public final void downLoad() {
        try {
            // The cache name depends on the index, e.g. index 2 gives
            // cache_more_big_picture_path_2.jpg.
            StringBuilder sb = new StringBuilder();
            sb.append("cache_more_big_picture_path_");
            sb.append(this.currentIndex);
            sb.append(".jpg");
            File downloadToCache = ApiRequest.getCachedFile(this.urls[this.currentIndex], sb.toString());
            if (downloadToCache == null || !downloadToCache.exists()) {
                systemDownload(this.urls[this.currentIndex]);
                return;
            }
            String name = FileNameUtils.newFileName();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(Environment.getExternalStorageDirectory().toString());
            sb2.append(File.separator);
            Application application = AppInitHelper.getApplication();
            sb2.append(application.getPackageName());
            sb2.append(File.separator);
            String sb3 = sb2.toString();
            StringBuilder sb4 = new StringBuilder();
            sb4.append(sb3);
            sb4.append(name);
            String sb5 = sb4.toString();
            File file2 = new File(sb3);
            // A failed mkdirs is not reported here; it surfaces when the target file below cannot
            // be created.
            if (!file2.exists()) {
                try {
                    file2.mkdirs();
                } catch (Exception unused) {
                    // ignored, checked through the target file below
                }
            }
            File file3 = new File(sb5);
            if (!file3.exists()) {
                try {
                    file3.createNewFile();
                } catch (Exception unused2) {
                    // ignored, falls back to the system download below
                }
            }
            // The copy runs only into an existing target; otherwise the system downloader fetches
            // the URL.
            if (file3.exists()) {
                FileInputStream fileInputStream = new FileInputStream(downloadToCache);
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                try {
                    FileUriUtils.copyStream(fileInputStream, fileOutputStream);
                } finally {
                    fileInputStream.close();
                    fileOutputStream.close();
                }
                // Media scanner failures are only logged, so the success toast still appears after
                // a good copy.
                try {
                    Uri uri = UriUtils.getUri(file3);
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveSuccessToast();
            } else {
                systemDownload(this.urls[this.currentIndex]);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * An empty or null URL gets a failure toast; otherwise the download is delegated with the
     * pictures directory as target.
     */
    private final void systemDownload(String str) {
        if (TextUtils.isEmpty(str)) {
            saveFailToast();
        } else {
            DownloadUtil.systemDownload(this, 6, null, str, Environment.DIRECTORY_PICTURES);
        }
    }

    private final void saveSuccessToast() {
        ToastUtil.showToast("已保存到相册");
    }

    private final void saveFailToast() {
        ToastUtil.showToast("保存失败");
    }

    private final View getCover() {
        return (View) this.cover$delegate.getValue();
    }

    private final SecureViewPager getViewPager() {
        return (SecureViewPager) this.viewPager$delegate.getValue();
    }

    /**
     * Any single tap on a page closes the viewer.
     */
    @Override
    public void onSingleTab(MotionEvent motionEvent) {
        finish();
    }

    @Override
    public void onLongpress(MotionEvent motionEvent) {
        // Each long press builds and shows a fresh popup.
        showBottom();
    }

    @Override
    public void onClick(View view) {
        // A null view yields null and is ignored, like any id other than the two popup buttons.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.downLoadPic) {
            if (valueOf != null && valueOf.intValue() == R.id.cancleDownload) {
                hideBottom();
                return;
            }
            return;
        }
        hideBottom();
        // Requests read and write storage permission. When granted, saving also needs the SD card
        // mounted and writable, otherwise the same no-permission toast as the denial action
        // appears.
        PermissionCheck.checkPermission(this, new Action<List<String>>() {
            @Override
            public final void onAction(List<String> list) {
                if (FileUriUtils.isSdCardMounted() && FileUriUtils.isSdCardWritable()) {
                    ShowMultiIndexPictureActivity.this.downLoad();
                } else {
                    ToastUtil.showToast("无SD卡权限，无法保存到相册");
                }
            }
        }, ShowMultiIndexPictureActivity$onClick$2.INSTANCE, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable escapes unchanged; this method never
        // returns, and callers write throw sneakyThrow(t) only so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
