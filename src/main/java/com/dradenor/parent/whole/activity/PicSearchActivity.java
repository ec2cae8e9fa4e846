/*
 * Shows a searched question photo at the top of the screen and its answers in a ViewPager held by
 * a bottom sheet. Callers build the launch Intent through createIntent, createResultIntent or
 * launchResultActivity; these park the image bytes in the static pendingImageData, and onCreate
 * takes them back along with the extras, then sets up the sheet and sizes the photo. requestSearch
 * then runs one of two paths: an OCR request kept in the static pendingOcrRequest and answered
 * through PicSearchOcrCallback, or a fetch of a saved record by search id. Replies come back
 * through showSingleSearchResult or onNetResponse into updateResult. Each method first asks
 * PatchProxy whether a hot patch handles the call, and skips its own body when the result
 * isSupported.
 */
package com.dradenor.parent.whole.activity;

import com.dradenor.parent.whole.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetManager;
import com.alrato.api.widget.ItemClickListener;
import com.homework.translate.TranslateClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener;
import com.dradenor.parent.activity.photograph.PhotographActionRunnable;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail;
import com.dradenor.parent.whole.utils.BitmapDecoder;
import com.dradenor.parent.whole.utils.BitmapRotateUtils;
import com.dradenor.parent.whole.utils.BottomSheetUtils;
import com.dradenor.parent.whole.utils.Md5Helper;
import com.dradenor.parent.whole.utils.ScreenUtils;
import com.dradenor.parent.whole.utils.SearchAntiCheatingHelper;
import com.dradenor.parent.whole.utils.SearchConstants;
import com.dradenor.parent.whole.utils.SearchActionHelper;
import com.dradenor.parent.whole.utils.SearchLogger;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion;
import com.dradenor.parent.whole.widget.SearchImage;
import com.dradenor.parent.whole.widget.TopicNumberIndicator;

import app.launch.SearchResultDecoder;
import base.AppContextHolder;
import app.prefs.BitmapUtils;
import app.prefs.GuideViewHelper;
import app.prefs.TimeUtils;
import display.DensityUtils;
import ocr.OcrRequest;
import analytics.Analytics;
import android.view.WindowManager;
import app.dispatch.TaskRunner;
import app.dispatch2.DispatchRunnable;
import app.stats2.KeyedStats;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bound to SearchResult as its result type; it is also the click listener for the footer's
 * result_go_ask button.
 */
public class PicSearchActivity extends AbstractSearchActivity<SearchResult> implements View.OnClickListener {
    /**
     * Redirect handed to PatchProxy.proxy by this class's methods, including the static ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreate's setup block from the ViewPager's scrolling child; it stays null until
     * then, which is why expandBottomSheet and the page listener check it.
     */
    public ViewPagerBottomSheetBehaviorSingleQuestion bottomSheet;
    /** The sheet's last state (ViewPagerBottomSheetBehaviorSingleQuestion's STATE_ values). */
    public int bottomSheetState;
    /**
     * Decoded from imageData, first in onCreate and again in createHeaderView, and replaced by
     * rotateBitmap; getPostData compresses it only when imageData is null.
     */
    public Bitmap bitmap;
    /**
     * Read from INPUT_IS_CAMERA (default 0) and passed into the OCR request input.
     */
    public int cameraSource;
    /**
     * Set by ResultPageChangeListener and reported by onBeforeBack through
     * SearchLogger.recordPagerView.
     */
    public int currentPage;
    /**
     * Taken from pendingImageData in onCreate; when it is null the activity finishes. It is the
     * preferred post body and is dropped in onDestroy.
     */
    public byte[] imageData;
    /**
     * Cached by fitBitmapToView; onConfigurationChanged resizes the image only once this has been
     * set.
     */
    public FrameLayout.LayoutParams imageLayoutParams;
    public ImageView imageView;
    public boolean isBlurred;
    public boolean isNotImage;
    /**
     * From INPUT_RECROP; it picks the footer label, makes back finish the activity, and sends
     * sourceType 2 instead of 1 in the OCR input.
     */
    public boolean isRecrop;
    public RelativeLayout contentLayout;
    public RelativeLayout loadingLayout;
    /**
     * Removed from mainHandler in onStop, so a post still waiting then does not run after the
     * activity stops.
     */
    public Runnable pendingCallback;
    /**
     * From INPUT_SID. When set, requestSearch loads the saved record instead of running OCR, and
     * back finishes the activity.
     */
    public String searchId;
    public SearchImage searchImageView;
    /**
     * getSourceType answers "0" only when this equals 3.
     */
    public int searchMode;
    public int[] searchModes;
    public String searchText;
    public String searchUrl;
    /**
     * Static, so shared by every instance. onCreate lowers it to the device width when it is
     * larger, and onConfigurationChanged resets it when the width changes.
     */
    public static int screenWidth = DensityUtils.getDisplayMetrics().widthPixels;
    public static final int MIN_RESULT_HEIGHT = DensityUtils.dpToPx(72.0f);
    /**
     * Both the starting anchor offset and the target image height in fitBitmapToView, in pixels.
     */
    public static final int DEFAULT_SHEET_HEIGHT = DensityUtils.dpToPx(220.0f);
    /**
     * Peek height applied to the bottom sheet in onCreate.
     */
    public static final int PEEK_HEIGHT = DensityUtils.dpToPx(114.0f);
    public static final int BOTTOM_MARGIN;
    /**
     * Server time taken when an OCR request is built, logged as logId with OCR_RETURN_RESULT;
     * onDestroy resets it to -1.
     */
    public static long requestStartTime = -1;
    /**
     * Static and outlives a single activity: requestSearch reuses a request already stored here
     * rather than building a new one, and cancelOcrRequest cancels it and clears it.
     */
    public static OcrRequest<ParentsearchOcrSinglesearch> pendingOcrRequest = null;
    // Image bytes are handed to the next instance through this field instead of the Intent.
    public static byte[] pendingImageData = null;
    /**
     * Captured once at construction; onCreate uses it to clamp the shared screenWidth.
     */
    public final int deviceWidth = DensityUtils.getDisplayMetrics().widthPixels;
    /**
     * Used with anchorOffset to size the loading view in requestSearch.
     */
    public final int deviceHeight = DensityUtils.getDisplayMetrics().heightPixels;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sheet anchor in pixels; it starts at DEFAULT_SHEET_HEIGHT and fitBitmapToView replaces it to
     * match the shown image height.
     */
    public int anchorOffset = DEFAULT_SHEET_HEIGHT;
    /**
     * Receives every activity result after super.onActivityResult has handled it.
     */
    public final SearchAntiCheatingHelper antiCheatingHelper = new SearchAntiCheatingHelper();

    static {
        DensityUtils.dpToPx(72.0f);
        // Bottom margin of 28dp, converted to pixels once when the class loads.
        BOTTOM_MARGIN = DensityUtils.dpToPx(28.0f);
    }

    public PicSearchActivity() {
        // Starts as an empty string, so reads of searchText never see null until something else
        // assigns it.
        this.searchText = "";
    }

    /**
     * Registered by onResultShown. It keeps the bottom sheet's scrolling child in step with the
     * page being shown and records the selected page.
     */
    public final class ResultPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResultPageChangeListener() {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Float arguments are boxed so PatchProxy gets the same argument array and types that
            // a patch declares.
            Object[] objArr = {Integer.valueOf(position), new Float(positionOffset), Integer.valueOf(positionOffsetPixels)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Float.TYPE;
            clsArr[2] = Integer.TYPE;
            if (!PatchProxy.proxy(objArr, this, redirect, false, 31187, clsArr, Void.TYPE).isSupported) {
                ViewPagerBottomSheetBehaviorSingleQuestion sheet = PicSearchActivity.this.bottomSheet;
                if (sheet != null) {
                    // A page scroll can change which child scrolls inside the sheet, so the sheet
                    // is asked to look it up again.
                    sheet.invalidateScrollingChild();
                }
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // Stored so that back navigation logs the page the user ended on.
            PicSearchActivity.this.currentPage = position;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Static, so it cancels the shared request whichever instance started it. Clearing the field
     * makes the next requestSearch build a fresh request.
     */
    public static void cancelOcrRequest() {
        OcrRequest<ParentsearchOcrSinglesearch> ocrRequest;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, null, redirect, true, 31121, new Class[0], Void.TYPE).isSupported && (ocrRequest = pendingOcrRequest) != null) {
            ocrRequest.cancel();
            pendingOcrRequest = null;
        }
    }

    /**
     * The image bytes do not travel in the Intent: only a true INPUT_IMG_DATA flag does, and the
     * bytes sit in pendingImageData until onCreate picks them up and clears them. The flags,
     * camera source and search modes are normal extras.
     */
    public static Intent createIntent(Context context, byte[] data, boolean blurred, boolean notImage, int camera, boolean recrop, int[] modes) {
        // Booleans are packed as bytes of 1 or 0 for the patch argument array, while their
        // declared types stay Boolean.TYPE.
        Object[] objArr = {context, data, Byte.valueOf(blurred ? (byte) 1 : (byte) 0), Byte.valueOf(notImage ? (byte) 1 : (byte) 0), Integer.valueOf(camera), Byte.valueOf(recrop ? (byte) 1 : (byte) 0), modes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[7];
        clsArr[0] = Context.class;
        clsArr[1] = byte[].class;
        Class cls = Boolean.TYPE;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = cls;
        clsArr[6] = int[].class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, 31122, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, PicSearchActivity.class);
        intent.putExtra("INPUT_IMG_DATA", true);
        pendingImageData = data;
        intent.putExtra("INPUT_IMG_BLUR", blurred);
        intent.putExtra("INPUT_IMG_NOT_IMAGE", notImage);
        intent.putExtra("INPUT_RECROP", recrop);
        intent.putExtra("INPUT_SEARCH_MODES", modes);
        intent.putExtra("INPUT_IS_CAMERA", camera);
        return intent;
    }

    /**
     * Builds the Intent for reopening a saved search. The sid and url go as extras, and the bytes
     * go through pendingImageData like in createIntent.
     */
    public static Intent createResultIntent(Context context, String sid, String url, int width, int height, byte[] data) {
        Object[] objArr = {context, sid, url, Integer.valueOf(width), Integer.valueOf(height), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        clsArr[2] = String.class;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = byte[].class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, 31152, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, PicSearchActivity.class).putExtra("INPUT_SID", sid);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_WIDTH", width);
        intent.putExtra("INPUT_HEIGHT", height);
        intent.putExtra("INPUT_IMG_DATA", true);
        pendingImageData = data;
        return intent;
    }

    /**
     * Decodes the file to a bitmap, re-encodes it with BitmapUtils.compressToBytes and starts the
     * result screen. It does nothing if the file is null or missing, if decoding gives null, or if
     * activity is null.
     */
    public static void launchResultActivity(Activity activity, File file, String sid, String url, int width, int height) {
        Object[] objArr = {activity, file, sid, url, Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Activity.class;
        clsArr[1] = File.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, null, redirect, true, 31151, clsArr, Void.TYPE).isSupported || file == null || !file.exists()) {
            return;
        }
        Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (decodeFile != null && activity != null) {
            activity.startActivity(createResultIntent(activity, sid, url, width, height, BitmapUtils.compressToBytes(decodeFile, 100)));
        }
    }

    /**
     * Cancels any pending OCR request before the base class handles looking at the answer, so a
     * late OCR reply does not arrive afterward.
     */
    @Override
    public final void tryLookAnswer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 31143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelOcrRequest();
        super.tryLookAnswer();
    }

    /**
     * Both values of isRecrop lead to launchCamera.
     */
    public final void checkTakePictureLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isRecrop) {
            launchCamera();
        } else {
            launchCamera();
        }
    }

    /**
     * Scales the bitmap to either the default sheet height or the screen width, by comparing
     * aspect ratios, and moves the sheet anchor to match. It requires bottomSheet and imageView to
     * be set already and returns early when bitmap is null.
     */
    public final void fitBitmapToView() {
        int offsetX = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31126, new Class[0], Void.TYPE).isSupported || this.bitmap == null) {
            return;
        }
        double width = this.bitmap.getWidth();
        double height = this.bitmap.getHeight();
        int targetWidth = screenWidth;
        int targetHeight = DEFAULT_SHEET_HEIGHT;
        // Example: screenWidth 1080 and DEFAULT_SHEET_HEIGHT 660 give a target ratio of about
        // 1.64. An 800x1000 photo (ratio 0.8) takes the first branch, and a 2000x500 photo (ratio
        // 4) takes the second.
        if (width * 1.0d / height <= targetWidth * 1.0d / targetHeight) {
            // Narrow image: fill the default height and center horizontally.
            int scaledWidth = (int) (targetHeight * 1.0d / height * width);
            // For the 800x1000 photo, scaledWidth = 660 / 1000 * 800 = 528, so offsetX = (1080 -
            // 528) / 2 = 276 and the image is centered.
            offsetX = (targetWidth - scaledWidth) / 2;
            this.anchorOffset = targetHeight;
            this.bottomSheet.setAnchorOffset(targetHeight);
            targetWidth = scaledWidth;
        } else {
            // Wide image: fill the screen width.
            targetHeight = (int) (targetWidth * 1.0d / width * height);
            // For 2000x500 the height is 1080 / 2000 * 500 = 270, which stays as the anchor. For
            // 4000x500 the height is 135, and the anchor rises to MIN_RESULT_HEIGHT (216 at
            // density 3) while the image itself stays 135 tall.
            int max = Math.max(MIN_RESULT_HEIGHT, targetHeight);
            this.anchorOffset = max;
            this.bottomSheet.setAnchorOffset(max);
        }
        this.imageLayoutParams = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
        this.imageView.setX(offsetX);
        // FIT_XY with layout params that keep the bitmap's ratio stretches the image without
        // distorting it.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams layoutParams = this.imageLayoutParams;
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setImageBitmap(this.bitmap);
    }

    /**
     * Rotates the current bitmap about its center and fits it again. With 0 degrees or a null
     * bitmap nothing changes, and if memory runs out the unrotated bitmap is kept.
     */
    public final void rotateBitmap(int degrees) {
        Object[] objArr = {new Integer(degrees)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, redirect, false, 31132, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Bitmap source = this.bitmap;
        // The rotation helper has its own patch redirect; if that patch handles the call, its
        // bitmap is used instead of the Matrix path.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(degrees)}, null, BitmapRotateUtils.changeQuickRedirect, true, 31480, new Class[]{Bitmap.class, cls}, Bitmap.class);
        if (proxy.isSupported) {
            source = (Bitmap) proxy.result;
        } else if (degrees != 0 && source != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
            try {
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                // createBitmap can return the source itself, so the source is replaced only when a
                // new bitmap came back.
                if (source != rotated) {
                    source = rotated;
                }
            } catch (OutOfMemoryError ignored) {
                // Keep the unrotated bitmap when memory runs out.
            }
        }
        this.bitmap = source;
        // Rotation swaps width and height for quarter turns, so the layout and anchor must be
        // worked out again.
        fitBitmapToView();
    }

    /**
     * Routes ask-another through checkTakePictureLimit to launchCamera.
     */
    @Override
    public final void goToAsk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkTakePictureLimit();
    }

    @Override
    public final void initTopicIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored in the topicIndicator field that this class does not declare, then given the
        // question label.
        TopicNumberIndicator topicNumberIndicator = (TopicNumberIndicator) findViewById(R.id.topic_indicator);
        this.topicIndicator = topicNumberIndicator;
        topicNumberIndicator.setTopicNumberString(R.string.question);
    }

    public final void launchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to imageView so the camera action runs on the main thread after work already
        // queued there. The argument 2 is passed through as is.
        this.imageView.post(new PhotographActionRunnable(this, 2));
    }

    @Override
    public final View createFooterView(FrameLayout.LayoutParams layoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 31140, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the caller must place it with its own layout params.
        View footerView = LayoutInflater.from(this).inflate(R.layout.zyb_searchresult_another_layout, (ViewGroup) null);
        FrameLayout frameLayout = (FrameLayout) footerView.findViewById(R.id.result_go_ask);
        frameLayout.setVisibility(View.VISIBLE);
        // Clicks reach this activity's onClick, which acts only on the result_go_ask id.
        frameLayout.setOnClickListener(this);
        // The button label is one of two fixed strings, chosen by isRecrop.
        if (this.isRecrop) {
            ((TextView) footerView.findViewById(R.id.result_go_ask_text)).setText("再批一页");
        } else {
            ((TextView) footerView.findViewById(R.id.result_go_ask_text)).setText("再搜一题");
        }
        return footerView;
    }

    @Override
    public final View createHeaderView(FrameLayout.LayoutParams layoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 31139, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Without image bytes the activity finishes, and an empty View is returned so the caller
        // still gets a view.
        if (this.imageData == null) {
            finish();
            return new View(this);
        }
        SearchImage searchImage = (SearchImage) LayoutInflater.from(this).inflate(R.layout.photo_swiper_layout, (ViewGroup) null);
        this.searchImageView = searchImage;
        byte[] data = this.imageData;
        if (data != null) {
            // Decodes at screenWidth and replaces the bitmap that onCreate decoded, so later
            // rotation and post data use this decode.
            this.bitmap = BitmapUtils.decodeToWidth(screenWidth, data);
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            this.searchImageView.setImageBitmap(bitmap);
        }
        this.searchImageView.setOnClickListener(new LegacyClickListener(this, 6));
        return this.searchImageView;
    }

    @Override
    public final boolean isFromSearchResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31157, new Class[0], Boolean.TYPE);
        // True when searchId is null or empty, meaning the screen was not opened from a saved
        // record.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : TextUtils.isEmpty(this.searchId);
    }

    @Override
    public final boolean isPreviewEnabled() {
        return true;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    @Override
    public final void expandBottomSheet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewPagerBottomSheetBehaviorSingleQuestion sheet = this.bottomSheet;
        if (sheet != null) {
            // Sheet state 3 in the behavior's STATE_ numbering; the sheet's initial state in
            // onCreate is 5.
            sheet.setState(3);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(objArr, this, redirect, false, 31160, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first, then the anti-cheating helper sees the same
        // request and result codes.
        super.onActivityResult(requestCode, resultCode, intent);
        SearchAntiCheatingHelper searchAntiCheatingHelper = this.antiCheatingHelper;
        if (searchAntiCheatingHelper != null) {
            searchAntiCheatingHelper.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is not called; onBeforeBack alone decides whether the activity
        // finishes or returns to the camera.
        onBeforeBack();
    }

    @Override
    public final void onBeforeBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recrop sessions and saved-record views finish. A fresh search goes back to the camera
        // instead, without finishing here.
        if (this.isRecrop) {
            finish();
        } else if (this.searchId != null) {
            finish();
        } else {
            checkTakePictureLimit();
        }
        // Logging runs on every branch, after the navigation call, with search type 1 and mode 8.
        SearchLogger.searchType = 1;
        SearchLogger.searchMode = 8;
        SearchLogger.recordPagerView(this.currentPage, this.viewPager);
        SearchLogger.sendSearchAnalyse();
    }

    @Override
    public void onClick(View view) {
        // Other views that share this listener are ignored.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31149, new Class[]{View.class}, Void.TYPE).isSupported || view.getId() != R.id.result_go_ask) {
            return;
        }
        // Reads searchResult.status, so a result must already be set; status 0 is logged as
        // hasresult and any other value as noresult.
        Analytics.logEvent("AUTO_ANSWER_ASK_ANOTHER", this.searchResult.status == 0 ? "hasresult" : "noresult");
        // The camera timing starts before the camera opens, so it covers the whole retake.
        CameraStatistics.getInstance().startTime = System.currentTimeMillis();
        goToAsk();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 31127, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // Acts only when the display width actually changed and an image has already been laid
        // out.
        if (screenWidth == DensityUtils.getDisplayMetrics().widthPixels || this.imageLayoutParams == null) {
            return;
        }
        int width = DensityUtils.getDisplayMetrics().widthPixels;
        screenWidth = width;
        FrameLayout.LayoutParams layoutParams = this.imageLayoutParams;
        // Only the width is updated; the height and sheet anchor keep the values from the last
        // fitBitmapToView.
        layoutParams.width = width;
        this.imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Bundle.class;
        if (!PatchProxy.proxy(objArr, this, redirect, false, 31123, clsArr, Void.TYPE).isSupported) {
            // The window is made fullscreen before any content is set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("total");
            // The bytes are taken only when the Intent flag says they were parked, and the static
            // is cleared so they are not held after this hand-off.
            if (getIntent().getBooleanExtra("INPUT_IMG_DATA", false)) {
                this.imageData = pendingImageData;
                pendingImageData = null;
            }
            // screenWidth may hold a larger width from another configuration; capping it keeps
            // image layout within this device.
            if (this.deviceWidth < screenWidth) {
                screenWidth = this.deviceWidth;
            }
            this.isBlurred = getIntent().getBooleanExtra("INPUT_IMG_BLUR", false);
            this.isNotImage = getIntent().getBooleanExtra("INPUT_IMG_NOT_IMAGE", false);
            this.searchId = getIntent().getStringExtra("INPUT_SID");
            this.searchUrl = getIntent().getStringExtra("INPUT_URL");
            this.isRecrop = getIntent().getBooleanExtra("INPUT_RECROP", false);
            this.cameraSource = getIntent().getIntExtra("INPUT_IS_CAMERA", 0);
            this.searchModes = getIntent().getIntArrayExtra("INPUT_SEARCH_MODES");
            // Image bytes and extras are all in place before super.onCreate runs.
            super.onCreate(bundle);
            // View setup after super.onCreate, because the views it looks up exist only once the
            // content has been inflated.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31125, new Class[0], Void.TYPE).isSupported) {
                ((ImageView) findViewById(R.id.dialog_hw_search_cancle)).setOnClickListener(new ItemClickListener(this, 7));
                this.imageView = (ImageView) findViewById(R.id.result_image);
                this.contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
                this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
                this.bottomSheet = ViewPagerBottomSheetBehaviorSingleQuestion.from(BottomSheetUtils.findScrollingChild(this.viewPager));
                this.bottomSheet.setPeekHeight(PEEK_HEIGHT);
                this.bottomSheet.setAnchorOffset(this.anchorOffset);
                // The sheet starts in state 5 with the default anchor; fitBitmapToView below then
                // moves the anchor to fit the image.
                this.bottomSheet.setState(5);
                this.bottomSheet.setBottomSheetCallback(new PicSearchBottomSheetCallback(this));
                byte[] data = this.imageData;
                if (data != null) {
                    // The RGB 565 decode is what first sizes the image; createHeaderView may later
                    // replace it with a width-limited decode.
                    this.bitmap = BitmapDecoder.decodeRgb565(data);
                }
                fitBitmapToView();
                DensityUtils.dpToPx(2.0f);
            }
            // The setup above still runs with no bytes. With no bitmap, fitBitmapToView returns
            // early, and the activity then finishes.
            if (this.imageData == null) {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Because the request and start time are static, destroying this instance cancels and
        // resets them for any other instance too.
        cancelOcrRequest();
        if (this.imageData != null) {
            this.imageData = null;
        }
        requestStartTime = -1L;
    }

    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Stops pendingCallback if it is still queued on the main looper.
        this.mainHandler.removeCallbacks(this.pendingCallback);
    }

    @Override
    public final void onResultShown(SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 31153, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets the sheet expand again after showResultWithButtons may have blocked it.
        this.bottomSheet.setDisableExpanded(false);
        this.loadingLayout.setVisibility(View.GONE);
        this.appBarLayout.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);
        GuideViewHelper.applyCornerRadius(DensityUtils.dpToPx(20.0f), this.viewPager);
        // Adds a fresh page listener each time a result is shown.
        this.viewPager.addOnPageChangeListener(new ResultPageChangeListener());
    }

    public final void onNetResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 31148, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turns a network failure into a SearchResult, so errors and answers share the
        // updateResult path.
        updateResult(SearchResult.fromNetResult(netError));
    }

    /** Shows a single search's answers (posted by PicSearchOcrCallback when the reply has tids). */
    public final void showSingleSearchResult(ParentsearchOcrSinglesearch singlesearch) {
        if (PatchProxy.proxy(new Object[]{singlesearch}, this, changeQuickRedirect, false, 31171, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored on the activity first, because the steps below read searchResult.
        this.searchResult = SearchResult.fromSingleSearch(singlesearch);
        // A second patch point: if a patch handles it, the result stays stored but is neither
        // shown nor logged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateResult(this.searchResult);
        // The OCR start time is sent as logId, so it is -1 if no request was built since the last
        // onDestroy.
        Analytics.onEvent("OCR_RETURN_RESULT", "url", this.searchResult.picUrl, "qid", this.searchResult.keyword, "logId", String.valueOf(requestStartTime));
        CameraStatistics.getInstance();
        SearchActionHelper.getInstance().source = "search";
        // Runs the dispatch step right away on the calling thread with the stored result.
        new DispatchRunnable(1, this, this.searchResult).run();
    }

    @Override
    public final byte[] getExtraBytes() {
        // Hands the raw image bytes to the base class, or null once onDestroy has cleared them.
        return this.imageData;
    }

    @Override
    public final String getFromSource() {
        return SearchConstants.FROM_SOURCE;
    }

    /**
     * Prefers the original bytes. Otherwise it compresses the bitmap as JPEG at quality 70, and
     * any exception, including a null bitmap, gives null.
     */
    @Override
    public final byte[] getPostData() {
        byte[] result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31165, new Class[0], byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] data = this.imageData;
        if (data != null) {
            return data;
        }
        Bitmap bitmap = this.bitmap;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 31166, new Class[]{Bitmap.class}, byte[].class);
        if (proxy2.isSupported) {
            return (byte[]) proxy2.result;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception ignored) {
            result = null;
        }
        return result;
    }

    @Override
    public final String getSourceType() {
        // Source type "0" is sent only for searchMode 3, and "1" for any other value.
        return this.searchMode == 3 ? "0" : "1";
    }

    @Override
    public final int getSearchType() {
        return 1;
    }

    @Override
    public final void inflateContent(FrameLayout frameLayout) {
        if (PatchProxy.proxy(new Object[]{frameLayout}, this, changeQuickRedirect, false, 31124, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds the search layout into the given container.
        View.inflate(this, R.layout.parent_activity_search, frameLayout);
        View searchView = findViewById(R.id.rl_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        // Rule 2 is RelativeLayout.ABOVE; removing it frees rl_search from being pinned above a
        // sibling.
        layoutParams.removeRule(2);
        searchView.setLayoutParams(layoutParams);
    }

    @Override
    public final void addContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no result_image view there is nothing to attach the click to, so the activity
        // finishes.
        if (this.imageView == null) {
            finish();
        } else {
            this.imageView.setOnClickListener(new TranslateClickListener(this, 8));
        }
    }

    @Override
    public final void initRightButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initRightButton();
        // Runs the base setup first, then hides the button it created.
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public final void requestSearch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Two patch points guard the whole search; either one handling the call skips the rest.
        if (PatchProxy.proxy(objArr, this, redirect, false, 31141, new Class[0], Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Error, retry and status views from an earlier attempt are hidden before loading starts.
        this.errorStub.setVisibility(View.GONE);
        this.extraContainer.setVisibility(View.GONE);
        this.retryStub.setVisibility(View.GONE);
        this.statusContainer.setVisibility(View.GONE);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31135, new Class[0], Void.TYPE).isSupported) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.appBarLayout.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            if (this.bottomSheet != null) {
                // The loading view fills the height below the image. For example, deviceHeight
                // 2340 with anchorOffset 660 gives 1680 pixels.
                this.loadingLayout.addView(View.inflate(this, R.layout.layout_loading, null), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.deviceHeight - this.anchorOffset));
                // Posted after layout on imageView; the argument 6 is passed through as is.
                this.imageView.post(new TaskRunner(this, 6));
            }
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect redirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr2, this, redirect2, false, 31142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // New searches (bytes but no saved id) go through OCR; saved ids go to the record-detail
        // call below. With neither, nothing is sent and the loading view stays.
        if (this.imageData != null && this.searchId == null) {
            onSearchStart();
            // A request already stored in the static is reused, even one another instance built.
            if (pendingOcrRequest == null) {
                byte[] data = this.imageData;
                int camera = this.cameraSource;
                // Recrop searches send source type 2, and all others 1.
                int sourceType = this.isRecrop ? 2 : 1;
                Object[] requestArgs = {this, data, new Integer(camera), new Integer(sourceType)};
                Class[] requestTypes = new Class[4];
                requestTypes[0] = Context.class;
                requestTypes[1] = byte[].class;
                requestTypes[2] = Integer.TYPE;
                requestTypes[3] = Integer.TYPE;
                if (!PatchProxy.proxy(requestArgs, null, changeQuickRedirect, true, 31119, requestTypes, Void.TYPE).isSupported) {
                    if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31120, new Class[0], Void.TYPE).isSupported) {
                        OcrRequest<ParentsearchOcrSinglesearch> ocrRequest = pendingOcrRequest;
                        if (ocrRequest != null) {
                            ocrRequest.cancel();
                        }
                    }
                    requestStartTime = TimeUtils.getServerTimeMillis();
                    // The input includes an MD5 of the bytes, a token, the camera source, an empty
                    // string, the source type and the screen size.
                    ParentsearchOcrSinglesearch.Input buildInput = ParentsearchOcrSinglesearch.Input.buildInput(Md5Helper.md5(data), SearchResultDecoder.getToken(), camera, "", sourceType, ScreenUtils.getScreenSize());
                    pendingOcrRequest = new OcrRequest<>(this, buildInput, data);
                }
            }
            // Runs whichever request is now stored, with results delivered to
            // PicSearchOcrCallback.
            pendingOcrRequest.execute(new PicSearchOcrCallback(this));
            return;
        }
        String sid = this.searchId;
        if (sid != null) {
            // Loads the saved record for this sid with the second argument 1; success and failure
            // go to separate listeners.
            NetManager.post(this, ParentsearchRecordSearchdetail.Input.buildInput(sid, 1), new PicSearchHistoryResponseListener(this), new PicSearchErrorListener(this));
        }
    }

    @Override
    public final void showResult(SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 31156, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final SearchResult result = searchResult;
        // The base showResult runs later from contentLayout's message queue instead of inside this
        // call.
        this.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                PicSearchActivity.super.showResult(result);
            }
        });
    }

    @Override
    public final void showResultState(SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 31154, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final SearchResult result = searchResult;
        // Queued on imageView, so the base state display runs after any work already posted there.
        this.imageView.post(new Runnable() {
            @Override
            public void run() {
                PicSearchActivity.super.showResultState(result);
            }
        });
    }

    @Override
    public final void showResultWithButtons(SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 31155, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base display runs first. Then a null result or netStatus 1 blocks sheet expansion
        // until onResultShown allows it again.
        super.showResultWithButtons(searchResult);
        if (searchResult == null || searchResult.netStatus == 1) {
            this.bottomSheet.setDisableExpanded(true);
        }
    }

    /**
     * Left empty without calling super, so the base class's title and indicator switching does not
     * happen here.
     */
    @Override
    public final void switchTitleAndIndicator(boolean z) {
    }
}
