/*
 * Shows the answers for a whole-page photo search. The photo bytes arrive through a static handoff
 * set by the intent factories and are decoded for display. For a fresh search they are uploaded
 * for whole-page OCR; when a history sid is given, a stored search record is loaded instead. Each
 * answer area becomes a coloured bubble over the image, paired by index with a ViewPager page
 * inside a bottom sheet, so bubble taps, page swipes and sheet moves all update the shared
 * currentBubbleIndex, currentBubblePath and image pan. Dragging the crop frame sends that region
 * to a single-area OCR request whose answer fills the current page.
 */
package com.dradenor.parent.whole.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dradenor.parent.base.BaseApplication;
import com.baidu.homework.base.Callback;

import com.dradenor.parent.whole.record.SearchRecordUtil;

import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.HashUtils;
import com.baidu.homework.common.utils.LayoutParamsUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.SearchTimeMonitor;
import com.dradenor.camera.entity.PhotoId;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.parent.whole.activity.bubble.ImageDecorContainer;
import com.dradenor.parent.whole.activity.bubble.ManyBubble;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrWholesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail;
import com.dradenor.parent.whole.model.LocInfoItem;
import com.dradenor.parent.whole.utils.BitmapUtils;
import com.dradenor.parent.whole.utils.BitmapDecoder;
import com.dradenor.parent.whole.utils.BitmapRotateUtils;
import com.dradenor.parent.whole.utils.BottomSheetUtils;
import com.dradenor.parent.whole.utils.BubbleStats;
import com.dradenor.parent.whole.utils.BubbleUtils;
import com.dradenor.parent.whole.utils.CameraEntryState;
import com.dradenor.parent.whole.utils.SearchCameraLauncher;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.whole.utils.DateCheckUtils;
import com.dradenor.parent.whole.utils.GuideDialog;
import com.dradenor.parent.whole.utils.SourceTag;
import com.dradenor.parent.whole.utils.Md5Helper;
import com.dradenor.parent.whole.utils.SearchCountUpdater;
import com.dradenor.parent.whole.utils.SearchAntiCheatingHelper;
import com.dradenor.parent.whole.utils.ScreenUtils;
import app.launch.SearchResultDecoder;
import com.dradenor.parent.whole.utils.SearchPreference;
import com.dradenor.parent.whole.utils.SearchActionHelper;
import app.dispatch2.DispatchRunnable;
import com.dradenor.parent.whole.utils.SheetStateStat;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;
import com.dradenor.parent.whole.widget.CorrectTitleView;
import com.homework.handwriting.widget.HCountDownLoadingView;
import com.dradenor.parent.whole.widget.SearchResultTouchImageView;
import com.dradenor.parent.whole.widget.SimplePhotoCropView;
import com.dradenor.parent.whole.widget.TopicNumberIndicator;
import com.dradenor.parent.widget.OutLineScanView;

import app.dialog.ToastUtil;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.baidu.homework.common.log.Logger;

import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.PhotoUtils;

import report.ErrorReporter;

import com.baidu.homework.common.ui.util.ScreenUtil;

import analytics.Analytics;

import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.task.Worker;

import app.stats2.KeyedStats;

import ocr.OcrRequest;

/**
 * 整页多答案搜索结果页
 */
public class PicManySearchActivity extends AbstractSearchActivity<SearchResult> implements View.OnClickListener {

    /**
     * Most methods first call PatchProxy.proxy with this redirect and a fixed method number; when
     * the returned result reports isSupported, the method returns that result, or simply returns,
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 启动页面前暂存的图片数据，onCreate 中取走
     */
    private static byte[] pendingImageData;
    /**
     * 68dp in pixels; it is both the footer height set in createFooterView and the distance
     * animateBottomView slides the footer and shifts the ViewPager's bottom margin.
     */
    private static final int bubbleHeightPx = ScreenUtil.dp2px(68f);

    /**
     * Static, so it is shared across instances: startWholeOcr and each crop search store a fresh
     * hash of the cuid plus elapsed time here, analytics events attach it as logId, and onDestroy
     * sets it back to -1.
     */
    public static long ocrLogId = -1;

    /**
     * Read once when the class loads; topAreaHeight below adds the 48dp title bar to it and serves
     * as the image area's top padding and the start of the fade range.
     */
    private static final int statusBarHeight = StatusBarUtil.getStatusBarHeight(BaseApplication.getApplication());
    // 标题栏高度 48dp
    private static final int titleBarHeight = ScreenUtil.dp2px(48f);
    // 图片区域顶部到内容区的距离
    public static final int topAreaHeight = statusBarHeight + titleBarHeight;

    /**
     * Static and mutable: onCreate may lower it to screenHeight, refreshImage uses it as the image
     * display width, and computePageTranslate uses it as the right limit of horizontal panning.
     */
    public static int screenWidth = ScreenUtil.getScreenWidth();
    /**
     * Height the bottom sheet shows when collapsed, set once in initViews.
     */
    private static final int peekHeightPx = ScreenUtil.dp2px(70f);
    /**
     * guideLayout is placed this far above the sheet's top edge, both while the sheet slides and
     * when it settles at the anchor.
     */
    private static final int bottomGuardHeight = ScreenUtil.dp2px(44f);
    /**
     * anchorOffset is the content height minus this value, so this fixes where the sheet's top
     * sits in the anchor state.
     */
    static final int minImageHeightPx = ScreenUtil.dp2px(331f);
    /**
     * 渐隐范围
     */
    static final float fadeRangePx = ScreenUtil.dp2px(72f);
    /**
     * Sheet top position where the title mask begins to fade; it starts equal to topAreaHeight.
     */
    public static int fadeStartPx = topAreaHeight;

    // ==================== 图片显示参数 ====================
    /**
     * 图片显示宽度（px）
     */
    private int imageDisplayWidth;

    // ==================== 状态 ====================
    private int imageOffsetX;

    /**
     * Raw photo bytes taken from pendingImageData in onCreate; they are uploaded for whole-page
     * OCR, returned by getExtraBytes, read by refreshImage for the original size, and dropped in
     * onDestroy.
     */
    private byte[] imageData;
    /**
     * 当前显示的图片
     */
    private Bitmap displayBitmap;
    /**
     * 原图尺寸
     */
    Point imageSize = new Point();

    /**
     * When the whole-page OCR finds no answers, this flag selects error type 2 in
     * handleWholeOcrResult; it is checked before imageNotImage, so it wins when both are set.
     */
    private boolean imageBlur;
    /**
     * Selects error type 3 for an empty whole-page result, but only when imageBlur is false.
     */
    private boolean imageNotImage;
    /**
     * Sent as the camera type in both the whole-page and the single-area OCR inputs;
     * createResultIntent does not set it, so history pages read 0.
     */
    private int cameraType;

    private String referer;
    /**
     * Handed back to the camera launcher by goBack and searchAgain so the camera reopens with the
     * same page types.
     */
    private int[] searchModes;
    /**
     * Null for a fresh photo search and set for a history record; requestSearch, goBack, the
     * bubble id in cropAndSearch and the photo file write in initViews all branch on whether it is
     * null, while isNewSearch also treats an empty string as new.
     */
    private String sid;
    /**
     * Holds the last posted call to showWholeOcrResult, so a newer result can remove it before
     * posting its own and onStop can remove it if it has not run yet.
     */
    private Runnable pendingSearchRunnable;
    /**
     * 整页 OCR 请求
     */
    private OcrRequest<ParentsearchOcrWholesearch> wholeOcrRequest;
    /**
     * 单点 OCR 请求
     */
    private OcrRequest<ParentsearchOcrSinglesearch> singleOcrRequest;

    /**
     * Set by animateBottomView as soon as an animation starts, not when it ends; when the sheet
     * reaches state 3 the footer show animation only starts while this is false, and
     * hideResultViews clears it.
     */
    private boolean guideShowing;
    HCountDownLoadingView loadingView;
    public RelativeLayout guideLayout;
    private ImageView guideCloseButton;
    private View guideEntryView;

    /**
     * Taken from the ViewPager's bottom-sheet parent in initViews; as expandSheetIfNeeded shows,
     * state 4 is collapsed and state 6 is the anchor.
     */
    ViewPagerBottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout topBarLayout;
    private RelativeLayout imageContainer;
    RelativeLayout scanContainer;
    private OutLineScanView scanLineView;
    /**
     * 图片显示控件
     */
    private SearchResultTouchImageView touchImageView;
    /**
     * Draws the bubbles over the image and reports taps by index; it is hidden while the crop
     * frame is being touched and shown again once a crop search answers.
     */
    private ImageDecorContainer bubbleContainer;
    private SimplePhotoCropView cropView;
    /**
     * 答案气泡列表
     */
    private List<ManyBubble> bubbles = new ArrayList<>();

    /**
     * 当前选中的 bubble 索引
     */
    private int currentBubbleIndex;
    /**
     * Path and colour of the selected bubble, used by getPostData to cut the posted image;
     * buildBubbles, onPageSelected and addCropBubble each update both together.
     */
    private Path currentBubblePath;
    private int currentBubbleColor;
    /**
     * 单调递增的选中计数器，每次选中时 +1
     */
    private int bubbleCounter = 0;

    private CorrectTitleView titleBarLayout;
    LinearLayout resultContainer;
    RelativeLayout emptyResultContainer;
    RelativeLayout loadingContainer;
    View titleMaskView;
    /**
     * 学科 id
     */
    private int subjectId = 0;

    private ImageView backButton;

    private Logger logger = Logger.getLogger("toSearchResult");
    /**
     * Main-looper handler used only to post showWholeOcrResult, so onStop can remove a post that
     * has not run.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 搜索统计：数据结构
     */
    private BubbleStats searchStats = new BubbleStats();

    /**
     * 标志位：当前页面切换是否由点击气泡触发
     */
    private boolean pageChangedByUser = false;
    private boolean guideShown = false;
    /**
     * 图片的远程地址，通过整页 OCR 接口返回
     */
    String url = "";

    /**
     * 是否需要用图片 matrix 映射气泡坐标
     */
    private boolean needsBubbleMatrix = true;

    /**
     * 防作弊 helper
     */
    protected SearchAntiCheatingHelper antiCheatingHelper = new SearchAntiCheatingHelper();

    /**
     * Builds the launch intent for a fresh photo search. Only the INPUT_IMG_DATA flag goes in the
     * intent; the bytes wait in the static pendingImageData until onCreate takes them. The blur
     * and not-image flags later choose the empty-result error type, and the search modes are
     * handed back to the camera when the user leaves.
     */
    public static Intent createIntent(Context context, byte[] imageData, boolean imageBlur, boolean imageNotImage, int cameraType, String referer, int[] searchModes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,imageData,new Byte(imageBlur ? (byte) 1 : (byte) 0),new Byte(imageNotImage ? (byte) 1 : (byte) 0),new Integer(cameraType),referer,searchModes}, null, changeQuickRedirect, true, 28442, new Class[]{Context.class, byte[].class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, String.class, int[].class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PicManySearchActivity.class);
        intent.putExtra("INPUT_IMG_DATA", true);
        // Because the bytes travel in a static field, two calls before the first page's onCreate
        // leave only the later array: the first page to run onCreate takes it, and the second
        // finds null and finishes.
        pendingImageData = imageData;
        intent.putExtra("INPUT_IMG_BLUR", imageBlur);
        intent.putExtra("INPUT_IMG_NOT_IMAGE", imageNotImage);
        intent.putExtra("INPUT_IS_CAMERA", cameraType);
        intent.putExtra("INPUT_SEARCH_MODES", searchModes);
        intent.putExtra("INPUT_REFERER", referer);
        return intent;
    }

    /**
     * Builds the intent for reopening a saved search: the sid makes requestSearch load the stored
     * record, the url is kept for empty results and logs, and the blur, camera and search-mode
     * extras are left unset, so they read their defaults.
     */
    public static Intent createResultIntent(Context context, String sid, byte[] imageData, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,sid,imageData,url}, null, changeQuickRedirect, true, 28441, new Class[]{Context.class, String.class, byte[].class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PicManySearchActivity.class);
        intent.putExtra("INPUT_SID", sid);
        intent.putExtra("INPUT_IMG_DATA", true);
        intent.putExtra("INPUT_URL", url);
        pendingImageData = imageData;
        return intent;
    }

    /**
     * Finds the record's image and opens the page. It first looks for a cache file named by the
     * MD5 of the url, then for the file at SearchRecordUtil's record path. Only when both are
     * missing does it download the url into that cache file behind a cancellable waiting dialog,
     * so a later call with the same url opens at once.
     */
    public static void openImageResult(final ZybBaseActivity activity, final String sid, final String url) {
        if (PatchProxy.proxy(new Object[]{activity, sid, url}, null, changeQuickRedirect, true, 28439, new Class[]{ZybBaseActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File f = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), StringUtils.md5(url));
        if (!f.exists()) {
            File oldCacheFile = new File(SearchRecordUtil.getSearchRecordPicPath(url));
            if (oldCacheFile.exists()) {
                startResultActivity(activity, oldCacheFile, sid, url);
            } else {
                // A one-element array lets the dialog's cancel listener set the flag from inside
                // an anonymous class while the local reference stays final.
                final boolean[] isCancel = new boolean[]{false};
                activity.getDialogUtil().showWaitingDialog(activity, null, "加载中...", true, false, new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isCancel[0] = true;
                    }
                });
                NetRequest.getInstance().download(f.getAbsolutePath(), url, new l_2.a_2<File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28528, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(file);
                        // Cancelling the dialog does not stop the download; it only keeps the
                        // finished download from dismissing the dialog and starting the page.
                        if (!isCancel[0]) {
                            activity.getDialogUtil().dismissWaitingDialog();
                            startResultActivity(activity, file, sid, url);
                        }
                    }

                    @Override
                    public void onError(g0_2 volleyError) {
                        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 28529, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(volleyError);
                        // On failure the dialog is dismissed and a toast is shown, whether or not
                        // the user cancelled.
                        activity.getDialogUtil().dismissWaitingDialog();
                        ToastUtil.showToast("加载失败，请稍后重试！");
                    }
                });
            }
        } else {
            startResultActivity(activity, f, sid, url);
        }
    }

    /**
     * Decodes the whole file into a bitmap, re-encodes it through BitmapUtils2 at quality 100, and
     * starts the page with those bytes. Nothing happens when the file is null or missing, when
     * decoding returns null, or when the activity is null.
     */
    public static void startResultActivity(Activity activity, File file, String sid, String url) {
        if (PatchProxy.proxy(new Object[]{activity, file, sid, url}, null, changeQuickRedirect, true, 28440, new Class[]{Activity.class, File.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null && activity != null) {
                byte[] bytes = BitmapUtils2.bitmapToBytes(bitmap, 100);
                Intent intent = createResultIntent(activity, sid, bytes, url);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Static accessor so inner classes can reach isResultInvalid; it returns true for a null
     * result or a network error (netStatus 1).
     */
    static boolean access$5400(PicManySearchActivity activity, SearchResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, result}, null, changeQuickRedirect, true, 28502, new Class[]{PicManySearchActivity.class, SearchResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.isResultInvalid(result);
    }

    /**
     * 刷新图片显示
     */
    private void refreshImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The size comes from the original bytes in imageData, not from displayBitmap, so after a
        // rotation or a downloaded replacement it still holds the uploaded photo's size. The
        // offset is always 0 and the display width equals screenWidth, so on a 1080px-wide screen
        // the centre region is (0, 0, 1080, 0).
        if (touchImageView != null) {
            Point imagePoint = BitmapUtils2.getImageSize(imageData);
            this.imageSize = imagePoint;
            int w = (int) 0.0f;
            int h = screenWidth;
            this.imageOffsetX = w;
            this.imageDisplayWidth = h;

            // 中心裁剪区域
            touchImageView.setCenterRegion(new RectF(0f, 0f, h, 0f));
            touchImageView.showBitmapCenterCropForMany(displayBitmap, (int) (getResources().getDimension(2131165885)), 2f);
        }
        // The scan view gets the same bitmap; any throwable is printed and dropped, so it cannot
        // abort a refresh called from a download or a rotation.
        try {
            scanLineView.setBitmap(displayBitmap, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 初始化裁剪框为第一个气泡的范围，没有气泡时隐藏裁剪框
     */
    private void initDefaultCropRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no bubbles the crop frame is hidden; otherwise it starts on the first bubble's
        // rect, matching buildBubbles, which selects bubble 0.
        if (bubbles == null || bubbles.size() < 1) {
            cropView.setVisibility(View.GONE);
            return;
        }
        cropView.setVisibility(View.VISIBLE);
        RectF r = bubbles.get(0).rect;
        cropView.initDefaultRect(r);
    }

    /**
     * 显示扫描动效
     */
    private void showScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scanContainer != null) {
            scanContainer.setVisibility(View.VISIBLE);
        }
        // The scan line takes the image's current matrix so it moves with the image, and its
        // height is set to the drawn image height; an image drawn 1500px tall gives a 1500px scan
        // view.
        if (scanLineView != null && touchImageView != null) {
            scanLineView.setVisibility(View.VISIBLE);
            // 跟随图片 matrix 变化
            scanLineView.setMatrix(touchImageView.getCurMatrix());
            int scanHeight = (int) touchImageView.getCurrentRect().height();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanLineView.getLayoutParams();
            params.height = scanHeight;
            scanLineView.setLayoutParams(params);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation();
        }
    }

    /**
     * 隐藏扫描动效
     */
    private void hideScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes showScanAnimation and also stops the scan line's own animation; it runs when a
        // result or error arrives and when the page is destroyed.
        if (scanContainer != null) {
            scanContainer.setVisibility(View.GONE);
        }
        if (scanLineView != null) {
            scanLineView.stopAnim();
            scanLineView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopAnimation();
        }
    }

    /**
     * Sends two events when the page is destroyed. Bubble taps go as clickPv, with the size of
     * clickedPages as the unique count; swipes go as switchPv, with the size of switchedPages.
     * Both carry the result's logExtra, or an empty string when there is no result.
     */
    private void reportSearchStats() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Analytics.onEvent("PS_N43_0_2", "ZYP_kuang_dianji_PV", "" + searchStats.clickPv, "ZYP_kuang_dianji_UV", "" + searchStats.clickedPages.size(), "serveSet", searchResult == null ? "" : searchResult.logExtra);
        Analytics.onEvent("PS_N44_0_2", "ZYP_dbqiehuan_chakan_PV", "" + searchStats.switchPv, "ZYP_dbqiehuan_chakan_UV", "" + searchStats.switchedPages.size(), "serveSet", searchResult == null ? "" : searchResult.logExtra);
    }

    /**
     * Slides a bottom view in or out over 300ms. The animator runs from 0 to 10000, and each frame
     * divides by 10000 for a progress from 0 to 1, reversed when hiding. The view's translationY
     * is bubbleHeightPx times (1 - progress), and the ViewPager's bottom margin is bubbleHeightPx
     * times progress, so the pager makes room as the view rises. Halfway through a show with
     * bubbleHeightPx 204, both values are 102.
     */
    final void animateBottomView(final View view, final boolean show) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28448, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once showEmptyResult clears animationEnabled, this returns before touching guideShowing
        // or the view.
        if (!animationEnabled) return;
        guideShowing = show;
        view.setVisibility(View.VISIBLE);
        ValueAnimator anim = ValueAnimator.ofInt(0, 10000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 28537, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float progress = ((int) animation.getAnimatedValue()) / 10000.0f;
                if (!show) {
                    // 关闭动画：从 1 到 0
                    progress = 1.0f - progress;
                }
                // 入场：translationY 从 bubbleHeight 到 0，退场：从 0 到 bubbleHeight
                view.setTranslationY(bubbleHeightPx * (1.0f - progress));
                LayoutParamsUtils.setBottomMargin(viewPager, (int) (bubbleHeightPx * progress));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 28538, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // The view stays VISIBLE while animating and is set GONE only when a hide
                // animation ends.
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    // ==================== 裁剪搜索 ====================

    private void addCropBubble(RectF cropRect) {
        if (PatchProxy.proxy(new Object[]{cropRect}, this, changeQuickRedirect, false, 28454, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the selected bubble with a rectangle bubble built from the crop rect. It keeps
        // the index and the colour for that index but uses loc type 0, a new select order and the
        // rect's centre. When the index is outside the list, for example when there are no
        // bubbles, nothing changes. refreshBubbleViews then hands the list to the container again.
        if (currentBubbleIndex < bubbles.size()) {
            // 构建 path 并更新当前气泡
            Path cropPath = BubbleUtils.rectToPath(cropRect);
            int color = BubbleUtils.getColor(currentBubbleIndex);
            ManyBubble tempBubble = new ManyBubble(currentBubbleIndex, color, cropPath, 0);
            tempBubble.setSelected(true);
            currentBubblePath = cropPath;
            currentBubbleColor = color;
            tempBubble.selectOrder = ++bubbleCounter;
            tempBubble.centerX = cropRect.centerX();
            tempBubble.centerY = cropRect.centerY();
            bubbles.set(currentBubbleIndex, tempBubble);
            refreshBubbleViews();
        }
    }

    /**
     * Runs a search for the dragged crop area. The crop is cut from displayBitmap on the calling
     * thread; a worker then writes it as JPEG quality 70 to a cache file, stamps the EXIF date
     * with server time, reads the bytes back and sends them as a single-area OCR request. Both
     * callbacks return to the UI thread to fill the current page. Without waiting for the answer,
     * the selected bubble is replaced by the crop rect and the image is panned to it.
     */
    private void cropAndSearch(RectF adjusted) {
        if (PatchProxy.proxy(new Object[]{adjusted}, this, changeQuickRedirect, false, 28453, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads searchResult.keyword, so a search result must already be set when a crop ends.
        Analytics.onEvent("PS_N29_0_2", "uid", "" + UserManager.getInstance().getUid(), "grade", "" + UserUtil.getGrade(), "qid", searchResult.keyword);
        // 先取消未完成的单点请求
        cancelSingleOcr();
        // The crop is cut before the worker starts, so the worker only touches this copy.
        final Bitmap cropped = BitmapUtils.cropBitmapByPath(displayBitmap, BubbleUtils.rectToPath(adjusted), 0);
        TaskUtils.execute(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28506, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // If writing, stamping or reading the file throws, the exception is printed, and
                // this empty array is what gets hashed and uploaded.
                byte[] list = new byte[0];
                // The file name is fixed, so each crop overwrites the previous crop's file.
                File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "crop_rect");
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    } finally {
                        stream.close();
                    }
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(ServerTimeUtils.getCurrentTime()));
                    // A failure to save the EXIF attributes is ignored, so the compressed image is
                    // still read and sent.
                    try {
                        exifInterface.saveAttributes();
                        PhotoUtils.writeExifInfo(file.getAbsolutePath());
                    } catch (IOException e) {
                    }
                    list = FileUtils.readFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bubble id is built from the sid, or from the result keyword for a fresh
                // search, together with the current index and the bubble list.
                String bubbleId = BubbleUtils.buildBubbleId(sid == null ? searchResult.keyword : sid, currentBubbleIndex, bubbles);
                // Each crop search gets its own log id, replacing the whole-page one.
                ocrLogId = HashUtils.hash(BaseApplication.getCuid() + SystemClock.elapsedRealtime());
                // 单点搜索获取答案
                ParentsearchOcrSinglesearch.Input searchInput = ParentsearchOcrSinglesearch.Input.buildInput(
                        Md5Helper.md5(list),
                        SearchResultDecoder.getToken(),
                        cameraType,
                        bubbleId,
                        3,
                        ScreenUtils.getScreenSize()
                );
                // The request is stored from the worker thread; cancelSingleOcr on the UI thread
                // reads this field to cancel it.
                singleOcrRequest = new OcrRequest<>(getApplicationContext(), searchInput, list);
                singleOcrRequest.execute(new OcrRequest.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(final NetError volleyError) {
                        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 28508, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28511, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // On error, the bubbles hidden while the crop frame was touched
                                // are shown again, and the current page is filled with an empty
                                // string.
                                if (bubbleContainer.getVisibility() != View.VISIBLE) {
                                    bubbleContainer.setVisibility(View.VISIBLE);
                                }
                                pagerAdapter.updatePageData(getCurrentPosition(), "");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28509, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSingleSearchResult((ParentsearchOcrSinglesearch) obj);
                    }

                    public void onSingleSearchResult(final ParentsearchOcrSinglesearch searchResult) {
                        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 28507, new Class[]{ParentsearchOcrSinglesearch.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28510, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (bubbleContainer.getVisibility() != View.VISIBLE) {
                                    bubbleContainer.setVisibility(View.VISIBLE);
                                }
                                // A null result, null answers or an empty answer list clear the
                                // current page, just as an error does.
                                if (searchResult == null || searchResult.answers == null || searchResult.answers.mainPageInfo == null || searchResult.answers.mainPageInfo.size() <= 0) {
                                    pagerAdapter.updatePageData(getCurrentPosition(), "");
                                    return;
                                }
                                // When this preference is set, all answers are joined into the
                                // page; otherwise only the first is shown. With three answers,
                                // that is one joined string or answer 0 alone.
                                boolean showMutiAnswer = PreferenceUtils.getBoolean(CommonPreference.KEY_ZHENG_YE_PAI_DUO_JIE_GUO);
                                if (showMutiAnswer) {
                                    pagerAdapter.updatePageData(getCurrentPosition(), BubbleUtils.joinAnswers(searchResult.answers.mainPageInfo));
                                    return;
                                }
                                pagerAdapter.updatePageData(getCurrentPosition(), searchResult.answers.mainPageInfo.get(0));
                            }
                        });
                    }
                });
            }
        });

        // 用裁剪区域替换当前气泡
        addCropBubble(adjusted);
        // 平移图片使气泡可见
        float[] translates = computePageTranslate(currentBubbleIndex);
        // The pan is computed after addCropBubble, so it targets the replaced bubble at
        // currentBubbleIndex.
        float dx = translates[0];
        float dy = translates[1];
        if (dy != 0 || dx != 0) {
            if (touchImageView != null) {
                touchImageView.translateAnim(dx, dy);
            }
        }
    }

    /**
     * Starts loading results. A fresh photo search (bytes present, no sid) shows the scan effect
     * and runs whole-page OCR. A history page posts the sid with type 5 to fetch the stored
     * record. With neither bytes nor sid, only hideResultViews runs.
     */
    @Override
    public void requestSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideResultViews();
        logger.info("onSearch sid=" + sid + " url = " + url);
        if (imageData != null && sid == null) {
            showScanAnimation();
            // A request is prepared only if none exists, so a retry after an error runs the same
            // prepared request again; showEmptyResult and cancelRequests null the field, so the
            // next call builds a new one.
            if (wholeOcrRequest == null) {
                startWholeOcr(this, imageData, cameraType);
            }
            wholeOcrRequest.execute(new OcrRequest.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(NetError volleyError) {
                    if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 28514, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On error, the OCR log id and error code are reported before the error result
                    // is shown.
                    Analytics.onEvent("PICTURE_ASK_PICTURE_ERROR", "info_tag", "" + volleyError.getErrorCode(), "logId", String.valueOf(ocrLogId));
                    showError(volleyError);
                }

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28515, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onWholeSearchResult((ParentsearchOcrWholesearch) obj);
                }

                public void onWholeSearchResult(final ParentsearchOcrWholesearch result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28513, new Class[]{ParentsearchOcrWholesearch.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.info("onFetched sid=" + result.sid + " url = " + result.picture.url);
                    // The server's picture url replaces the field, so later empty results and logs
                    // use it.
                    url = result.picture.url;
                    Analytics.onEvent("PICTURE_ASK_PICTURE_SUCCESS", "info_tag", String.valueOf(result.answers.count > 0), "logId", String.valueOf(ocrLogId), "searchId", result.sid);
                    KeyedStats.getInstance("OCR_SEARCH_TIME").put(url, "url");
                    KeyedStats.getInstance("OCR_SEARCH_TIME").put(result.sid, "info_sid");
                    // Only the first tid is recorded, and only when the list is non-empty.
                    if (result.answers.tids.size() > 0) {
                        String str = result.answers.tids.get(0);
                        KeyedStats.getInstance("OCR_SEARCH_TIME").put(str, "tid");
                    }

                    // For result type 1 the server sends its own image, which is downloaded to
                    // replace displayBitmap before the answers are handled; the string passed to
                    // the callback is ignored. Other types are handled at once.
                    if (result.resultType == 1) {
                        downloadImageThen(
                                result.imageInfo.url,
                                s -> onImageReady(result, s)
                        );
                    } else {
                        handleWholeOcrResult(result);
                    }
                    subjectId = result.searchInfo.subjectId;
                }

                private void onImageReady(ParentsearchOcrWholesearch result, String url) {
                    if (PatchProxy.proxy(new Object[]{result, url}, this, changeQuickRedirect, false, 28516, new Class[]{ParentsearchOcrWholesearch.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleWholeOcrResult(result);
                }

            });
        } else if (sid != null) {
            // History branch: the record is fetched by its sid, and errors go through showError
            // just like an OCR failure.
            NetRequest.post(this,
                    ParentsearchRecordSearchdetail.Input.buildInput(sid, 5), new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onRecordResult(final ParentsearchRecordSearchdetail data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28517, new Class[]{ParentsearchRecordSearchdetail.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            logger.info("ParentsearchRecordSearchdetail sid=" + data.sid + " url = " + url);
                            // The scan effect is hidden as soon as the record arrives, before any
                            // image download.
                            hideScanAnimation();
                            if (data.resultType == 1) {
                                downloadImageThen(
                                        data.imageInfo.url,
                                        s -> onImageReady(data, s)
                                );
                            } else {
                                handleRecordResult(data);
                            }
                        }

                        private void onImageReady(ParentsearchRecordSearchdetail data, String url) {
                            if (PatchProxy.proxy(new Object[]{data, url}, this, changeQuickRedirect, false, 28519, new Class[]{ParentsearchRecordSearchdetail.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleRecordResult(data);
                        }

                        @Override
                        public void onResponse(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28518, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onRecordResult((ParentsearchRecordSearchdetail) obj);
                        }

                    },
                    new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28520, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            logger.info("ParentsearchRecordSearchdetail onErrorResponse" + error.toString() + " url = " + url);
                            showError(error);
                        }
                    });
        }
    }

    /**
     * Turns a stored record into the page. With answers, it builds the result from the record,
     * then shows the title hint at most once per day for show type 1 or rotates the image
     * otherwise. It then updates the page, marks the action source as history and runs the
     * dispatch runnable. Without answers, it shows an empty result of type 1 and then attaches the
     * record's log extra.
     */
    public void handleRecordResult(final ParentsearchRecordSearchdetail data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28465, new Class[]{ParentsearchRecordSearchdetail.class}, Void.TYPE).isSupported) {
            return;
        }
        hideScanAnimation();
        if (data.answers.count > 0) {
            searchResult = SearchResult.fromSearchDetail(data, sid, url);
            if (searchResult.showType == 1) {
                // The preference holds the last time the hint was shown. If that was yesterday,
                // the hint shows now and the current time is stored, so a second result on the
                // same day skips it. The title bar's top margin becomes topAreaHeight minus 10dp.
                if (!DateCheckUtils.isToday((Long) SearchPreference.MANY_RESULT_NEW_RESULT.get())) {
                    ((ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams()).topMargin = topAreaHeight - ScreenUtil.dp2px(10.0f);
                    titleBarLayout.showTypeTwo(true);
                    SearchPreference.MANY_RESULT_NEW_RESULT.set(System.currentTimeMillis());
                }
            } else {
                // Only results with a show type other than 1 rotate the image by the server's
                // angle before display.
                rotateDisplayBitmap();
            }
            updateResult(searchResult);
            SearchActionHelper.getInstance().source = "history";
            // run() is called directly, so the dispatch work happens on this thread before the
            // method returns.
            new DispatchRunnable(1, this, searchResult).run();
        } else {
            // updateResult sets searchResult, since logExt is written to it
            // afterwards.
            updateResult(SearchResult.createSearch(1, url, sid, null));
            searchResult.logExtra = data.answers.logExt;
        }
    }

    /**
     * Shows a whole-page result that has answers. It follows handleRecordResult's success path but
     * builds the result from the OCR response, reports the return event and the result time, and
     * marks the source as search.
     */
    public void showWholeOcrResult(final ParentsearchOcrWholesearch result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28490, new Class[]{ParentsearchOcrWholesearch.class}, Void.TYPE).isSupported) {
            return;
        }
        searchResult = SearchResult.fromWholeSearch(result, url);
        if (searchResult.showType == 1) {
            if (!DateCheckUtils.isToday((Long) SearchPreference.MANY_RESULT_NEW_RESULT.get())) {
                ((ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams()).topMargin = topAreaHeight - ScreenUtil.dp2px(10.0f);
                titleBarLayout.showTypeTwo(true);
                SearchPreference.MANY_RESULT_NEW_RESULT.set(System.currentTimeMillis());
            }
        } else {
            rotateDisplayBitmap();
        }
        updateResult(searchResult);
        Analytics.onEvent("OCR_RETURN_RESULT", "url", searchResult.picUrl, "qid", searchResult.keyword, "logId", String.valueOf(ocrLogId));
        CameraStatistics.getInstance().setResultTime(System.currentTimeMillis());
        SearchActionHelper.getInstance().source = "search";
        new DispatchRunnable(1, this, searchResult).run();
    }

    private void onBackClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28493, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onBackPressed();
    }

    private void onGuideKnowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28492, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the tap with the sid and cuid, then opens the guide dialog tagged with the sid.
        Analytics.onEvent("PS_N48_2_2", "msid", getSid(), "cuid", BaseApplication.getCuid());
        GuideDialog.getInstance().showGuideDialog(this, new SourceTag(getSid()));
    }

    private void onGuideCloseClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28491, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.onEvent("PS_N48_3_2", "msid", getSid(), "cuid", BaseApplication.getCuid());
        // Stores the close time and bumps the close counter through SearchCountUpdater;
        // onSearchSuccess reads both and stops showing the inline guide on the same day, or once
        // it has been closed three times.
        SearchPreference.PIC_MANY_LAST_CROP_GUIDE_SHOW_TIME.set(System.currentTimeMillis());
        SearchCountUpdater.incrementCounter(SearchPreference.PIC_MANY_LAST_CROP_GUIDE_CLOSE_TIMES, 3);
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * 展示防作弊校验视图
     */
    private void showEmptyResult(final SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 28489, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switches to the verification view: the footer is hidden, bottom animations are turned
        // off for the rest of this page's life, the sheet is forced to state 6, the pager and
        // indicator are hidden, and the helper is attached to a cleared container with the
        // result's verify data. Dropping wholeOcrRequest makes the next requestSearch build a
        // fresh upload.
        extraContainer.setVisibility(View.GONE);
        animationEnabled = false;
        bottomSheetBehavior.setState(6);
        resultContainer.setVisibility(View.VISIBLE);
        topicIndicator.setVisibility(View.GONE);
        emptyResultContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        emptyResultContainer.removeAllViews();
        antiCheatingHelper.attach(this, emptyResultContainer, searchResult.verifyData);
        wholeOcrRequest = null;
    }

    /**
     * Prepares, but does not send, a whole-page OCR request; requestSearch executes it. Any
     * previous request is cancelled and a new log id is made. The input carries the MD5 of the
     * bytes, the decoder token, the cameraType field and the screen size, and the bytes themselves
     * go with the request.
     */
    public void startWholeOcr(Context ctx, byte[] uploadImage, int camera) {
        if (PatchProxy.proxy(new Object[]{ctx, uploadImage, new Integer(camera)}, this, changeQuickRedirect, false, 28437, new Class[]{Context.class, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wholeOcrRequest != null) {
            wholeOcrRequest.cancel();
        }
        ocrLogId = HashUtils.hash(BaseApplication.getCuid() + SystemClock.elapsedRealtime());
        ParentsearchOcrWholesearch.Input searchInput = ParentsearchOcrWholesearch.Input.buildInput(
                Md5Helper.md5(uploadImage),
                SearchResultDecoder.getToken(),
                cameraType,
                ScreenUtils.getScreenSize()
        );
        wholeOcrRequest = new OcrRequest<>(ctx, searchInput, uploadImage);
    }

    @Override
    public void cancelSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both OCR requests are cancelled before the parent's own cancel runs.
        cancelRequests();
        super.cancelSearch();
    }

    public void hideResultViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error, retry and status views and the footer (extraContainer) leave.
        errorStub.setVisibility(View.GONE);
        retryStub.setVisibility(View.GONE);
        statusContainer.setVisibility(View.GONE);
        extraContainer.setVisibility(View.GONE);
        // Clearing guideShowing lets the next sheet expansion play the footer show animation; the
        // scan effect is started here as well as in requestSearch.
        guideShowing = false;
        showScanAnimation();
    }

    /**
     * The footer is the retry button whose wrapper id onClick checks; its height is
     * bubbleHeightPx, the same distance animateBottomView slides it.
     */
    @Override
    public View createFooterView(FrameLayout.LayoutParams layoutParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 28460, new Class[]{FrameLayout.LayoutParams.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View contentView = LayoutInflater.from(this).inflate(2131493447, null);
        FrameLayout retryBtnWrapper = (FrameLayout) contentView.findViewById(2131298382);
        retryBtnWrapper.setVisibility(View.VISIBLE);
        retryBtnWrapper.setOnClickListener(this);
        TextView retryBtn = (TextView) contentView.findViewById(2131298917);
        retryBtn.setText("再搜一页");
        layoutParams.height = bubbleHeightPx;
        return contentView;
    }

    @Override
    public View createHeaderView(FrameLayout.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public View createGuideView(FrameLayout.LayoutParams layoutParams) {
        return null;
    }

    @Override
    public byte[] getExtraBytes() {
        return imageData;
    }

    @Override
    public boolean useFullScreen() {
        return true;
    }

    @Override
    public void onResultShown(SearchResult result) {
    }

    /**
     * Returns "0" only while the sheet is in state 3; sheetState starts at 0, so before the first
     * state change it returns "1".
     */
    @Override
    public String getExpandFlag() {
        return sheetState == 3 ? "0" : "1";
    }

    @Override
    public void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page listener is added after the parent has set up the pager.
        super.initViewPager();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onNeedVerify(final SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 28475, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showContentLayout(false);
        // The verification view is posted to resultContainer, so it is built on a later pass of
        // the main loop, after showContentLayout has run.
        resultContainer.post(() -> showEmptyResult(searchResult));
    }

    @Override
    public void onSearchEmpty(final SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 28474, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty result is posted the same way as the verification view, and the empty-page
        // event is reported once per call.
        resultContainer.post(new ResultPageUpdater(this, searchResult));
        // 答案为0时上报展示
        Analytics.onEvent("CAMERA_WHOLE_SEARCH_RESLUT_EMPTY_PAGE");
    }

    @Override
    public void onSearchSuccess(final SearchResult searchResult) {
        if (PatchProxy.proxy(new Object[]{searchResult}, this, changeQuickRedirect, false, 28469, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the parent handles success, the crop guide is decided. The first success ever
        // opens the guide dialog and hides the inline guide. Otherwise the inline guide stays,
        // with an exposure event, while it has been closed fewer than three times and not closed
        // today; in any other case it is hidden. Bubbles are then built and handed to the views,
        // the footer is hidden for show type 1, and the crop frame is placed on bubble 0.
        super.onSearchSuccess(searchResult);
        if ((Boolean) SearchPreference.SHOW_WHOLE_CROP_GUIDE.get()) {
            SearchPreference.SHOW_WHOLE_CROP_GUIDE.set(false);
            guideLayout.setVisibility(View.GONE);
            GuideDialog.getInstance().showGuideDialog(this, new SourceTag(getSid()));
        } else if (PreferenceUtils.getInt(SearchPreference.PIC_MANY_LAST_CROP_GUIDE_CLOSE_TIMES) < 3
                && !DateCheckUtils.isToday(PreferenceUtils.getLong(SearchPreference.PIC_MANY_LAST_CROP_GUIDE_SHOW_TIME))) {
            Analytics.onEvent("PS_N48_2_1", "msid", getSid(), "cuid", BaseApplication.getCuid());
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        // buildBubbles appends to the existing list, and it must run before refreshBubbleViews and
        // initDefaultCropRect, which both read that list.
        buildBubbles();
        refreshBubbleViews();
        if (searchResult.showType == 1) {
            animateBottomView(extraContainer, false);
        }
        initDefaultCropRect();
        Analytics.onEvent("CAMERA_WHOLE_SEARCH_RESLUT_PAGE_SUCCESS_SHOW");
        bubbleContainer.statBubbleShow(searchResult.keyword);
    }

    @Override
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh search returns to the camera with entry type 1 and the same search modes before
        // finishing; a history page only finishes.
        if (sid == null) {
            CameraEntryState.entryType = 1;
            SearchCameraLauncher.startSearchCamera(this, SearchCameraLauncher.createIntentBuilder(this).pageTypes(searchModes), 1);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void showContentLayout(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28444, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchAgain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike goBack, this always reopens the camera and also resets the sheet statistics.
        CameraEntryState.entryType = 1;
        SearchCameraLauncher.startSearchCamera(this, SearchCameraLauncher.createIntentBuilder(this).pageTypes(searchModes), 1);
        SheetStateStat.reset();
        finish();
    }

    @Override
    public void onAnswerChanged(final String json, final int feedbackType) {
        if (PatchProxy.proxy(new Object[]{json, new Integer(feedbackType)}, this, changeQuickRedirect, false, 28487, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnswerChanged(json, feedbackType);
        // The stored answer is replaced only when the changed page is the selected one and the
        // index fits the list. With index 2, feedback type 2 and three answers, it is replaced;
        // with two answers, it is not.
        if (currentBubbleIndex == feedbackType && searchResult != null && searchResult.mainPageInfos != null && searchResult.mainPageInfos.size() > currentBubbleIndex) {
            searchResult.mainPageInfos.set(currentBubbleIndex, json);
        }
        // The search record is saved again from the result that now holds the changed answer
        // (the record row is replaced by its sid), as the first save does.
        new DispatchRunnable(1, this, searchResult).run();
    }

    @Override
    public int getSearchType() {
        return 5;
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTitleBar();
        // The base class's title bar is hidden; this page uses its own top bar with a fixed
        // background colour.
        getTitleBar().setVisibility(View.GONE);
        topBarLayout.setBackgroundColor(-872415232);
    }

    @Override
    public byte[] getPostData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28467, new Class[0], byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // The posted image is displayBitmap cut along the selected bubble's path and colour, then
        // compressed to JPEG; it is null when compression throws.
        return bitmapToJpegBytes(BitmapUtils.cropBitmapByPath(displayBitmap, currentBubblePath, currentBubbleColor));
    }

    @Override
    public void inflateContent(FrameLayout imageLayoutTmp) {
        if (PatchProxy.proxy(new Object[]{imageLayoutTmp}, this, changeQuickRedirect, false, 28445, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(this).inflate(2131492895, imageLayoutTmp, true);
        final View header = findViewById(2131298359);
        RelativeLayout.LayoutParams layout = ((RelativeLayout.LayoutParams) header.getLayoutParams());
        // Removing the ABOVE rule lets the header lay out without being placed above its sibling.
        layout.removeRule(RelativeLayout.ABOVE);
        header.setLayoutParams(layout);
        titleBarLayout = (CorrectTitleView) findViewById(2131297671);
    }

    @Override
    public void initHeaderView() {
    }

    @Override
    public void onExtraInit() {
    }

    public Point getImageSize() {
        // Returns the size refreshImage read from imageData; before the first refresh it is (0,
        // 0).
        return imageSize;
    }

    @Override
    public boolean isNewSearch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28482, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An empty string counts as a new search here, while requestSearch and goBack test only
        // for null.
        return TextUtils.isEmpty(sid);
    }

    /**
     * 隐藏扫描动效并展示错误结果
     */
    void showError(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28473, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scan effect is hidden first, then the error becomes a result through
        // SearchResult.fromNetResult.
        hideScanAnimation();
        updateResult(SearchResult.fromNetResult(error));
    }

    public void handleWholeOcrResult(final ParentsearchOcrWholesearch result) {
        // Handles a whole-page OCR response once any server image is ready, after stopping the
        // search timer and hiding the scan effect. With answers, the count is reported and showing
        // is posted to the main handler, replacing any earlier pending post. With none, an empty
        // result is shown with the response's sid and log extra: type 1, or 2 for a blurred photo,
        // or 3 for a non-image.
        int errorType = 1;
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28472, new Class[]{ParentsearchOcrWholesearch.class}, Void.TYPE).isSupported) {
            return;
        }
        SearchTimeMonitor.getInstance().stop();
        hideScanAnimation();
        int count = result.answers.count;
        if (count > 0) {
            Analytics.onEvent("CAMERA_WHOLE_SEARCH_RESLUT_PAGE_ITEM_NUMBERS", "resultCounts", String.valueOf(count));
            if (pendingSearchRunnable != null) {
                mainHandler.removeCallbacks(pendingSearchRunnable);
            }
            // Even with zero delay the post runs after the current message, and keeping the
            // reference lets onStop remove it.
            pendingSearchRunnable = () -> showWholeOcrResult(result);
            mainHandler.postDelayed(pendingSearchRunnable, 0L);
        } else {
            if (imageBlur) {
                errorType = 2;
            } else if (imageNotImage) {
                errorType = 3;
            }
            SearchResult emptyResult = SearchResult.createSearch(errorType, url, result.sid, null);
            // searchResult is set before updateResult, so the log extra is already on it.
            searchResult = emptyResult;
            emptyResult.logExtra = result.logExt;
            updateResult(emptyResult);
        }
    }

    @Override
    public boolean enableImmersive() {
        return true;
    }

    /**
     * 取消整页和单点 OCR 请求
     */
    public void cancelRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fields are nulled after cancelling, so the next requestSearch builds a new request
        // instead of running a cancelled one.
        if (wholeOcrRequest != null) {
            wholeOcrRequest.cancel();
            wholeOcrRequest = null;
        }
        cancelSingleOcr();
    }

    private void cancelSingleOcr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (singleOcrRequest != null) {
            singleOcrRequest.cancel();
            singleOcrRequest = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 28443, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The window goes full screen before the parent's onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("total");
        Intent intent = getIntent();
        if (intent.getBooleanExtra("INPUT_IMG_DATA", false)) {
            // The static bytes are taken only when the intent carries the flag, and the static is
            // cleared so it does not keep the array alive or hand it to a later launch.
            imageData = pendingImageData;
            pendingImageData = null;
        }

        imageBlur = intent.getBooleanExtra("INPUT_IMG_BLUR", false);
        imageNotImage = intent.getBooleanExtra("INPUT_IMG_NOT_IMAGE", false);
        cameraType = intent.getIntExtra("INPUT_IS_CAMERA", 0);
        referer = intent.getStringExtra("INPUT_REFERER");
        searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES");
        sid = getIntent().getStringExtra("INPUT_SID");
        url = getIntent().getStringExtra("INPUT_URL");
        // Keeps screenWidth at the smaller of the two values.
        if (screenHeight < screenWidth) {
            int tmp = screenHeight;
            screenWidth = tmp;
        }
        super.onCreate(savedInstanceState);
        // Without bytes the page closes before initViews; this happens, for example, when the page
        // is recreated in a new process where the static handoff is empty.
        if (imageData == null) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up and wires the views after the parent's onCreate: top bar height, image padding,
        // bubble taps, the crop frame's callbacks, the bottom sheet and its callback, and the
        // guide buttons. Last, it decodes imageData for display and refreshes the image only when
        // decoding gives a bitmap.
        titleMaskView = findViewById(2131296399);
        topBarLayout = (RelativeLayout) findViewById(2131296400);
        ViewGroup.LayoutParams topBarParams = topBarLayout.getLayoutParams();
        topBarParams.height = topAreaHeight;
        backButton = (ImageView) findViewById(2131296389);
        backButton.setOnClickListener(v -> onBackClick(v));
        scanContainer = (RelativeLayout) findViewById(2131298372);
        scanLineView = (OutLineScanView) findViewById(2131296475);
        loadingView = (HCountDownLoadingView) findViewById(2131296842);
        imageContainer = (RelativeLayout) findViewById(2131298375);
        int padding = (int) getResources().getDimension(2131165885);
        // The image area is padded down by the status bar plus title bar, and sideways by the same
        // dimension computePageTranslate uses as its horizontal margin.
        imageContainer.setPadding(padding, topAreaHeight, padding, 0);
        touchImageView = (SearchResultTouchImageView) findViewById(2131298377);
        touchImageView.setDoubleClickDisable(false);
        // This is the band below the top area and above the anchored sheet; anchorOffset 1347 and
        // topAreaHeight 210 give 1137.
        touchImageView.setOffBottomHeight(anchorOffset - topAreaHeight);
        bubbleContainer = (ImageDecorContainer) findViewById(2131298376);
        bubbleContainer.setClick(new logger.Callback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onBubbleClick(Integer index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 28530, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap counts toward clickPv, expands a collapsed sheet to the anchor, and makes
                // the tapped bubble current.
                searchStats.clickPv++;
                expandSheetIfNeeded(0);
                currentBubbleIndex = index;
                // The page is switched without smooth scrolling, and only when that page exists;
                // pageChangedByUser makes onPageSelected file the change as a click rather than a
                // swipe.
                if (index.intValue() < viewPager.getAdapter().getCount()) {
                    pageChangedByUser = true;
                    viewPager.setCurrentItem(index.intValue(), false);
                }
            }

            @Override
            public void onResult(java.io.Serializable data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28531, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBubbleClick((Integer) data);
            }
        });
        touchImageView.setImageDectorContainer(bubbleContainer);
        cropView = (SimplePhotoCropView) findViewById(2131298374);
        cropView.setOnCropListener(new SimplePhotoCropView.OnCropListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCropEnd(RectF rect) {
                if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 28532, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                    return;
                }
                cropAndSearch(rect);
            }

            @Override
            public void onCropStart(RectF rect) {
                if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 28533, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starting a drag releases the current page's cached web view and cancels any
                // single-area request still running.
                HybridWebView webView = pagerAdapter.getCachedWebView(getCurrentPosition());
                if (webView != null) {
                    pagerAdapter.releaseWebView(webView);
                }
                cancelSingleOcr();
            }

            @Override
            public void onTouchStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 28534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Touch state 0 hides the bubbles and state 2 shows them again, each only when the
                // visibility would change.
                if (state == 0 && bubbleContainer.getVisibility() == View.VISIBLE) {
                    bubbleContainer.setVisibility(View.GONE);
                } else if (state == 2 && bubbleContainer.getVisibility() != View.VISIBLE) {
                    bubbleContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        touchImageView.bindCropView(cropView);
        resultContainer = (LinearLayout) findViewById(2131296390);
        emptyResultContainer = (RelativeLayout) findViewById(2131296393);
        loadingContainer = (RelativeLayout) findViewById(2131296394);
        // The sheet starts in state 4, with a 70dp peek and the anchor at anchorOffset.
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(BottomSheetUtils.getBottomSheetParent(viewPager));
        bottomSheetBehavior.setPeekHeight(peekHeightPx);
        bottomSheetBehavior.setAnchorOffset(anchorOffset);
        bottomSheetBehavior.setState(4);
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlide(@NonNull View view, int top, float offset) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(top), new Float(offset)}, this, changeQuickRedirect, false, 28536, new Class[]{View.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This applies only while the verification view is hidden.
                if (emptyResultContainer.getVisibility() == View.GONE) {
                    if (top < anchorOffset) {
                        // Above the anchor, the mask and guide fade linearly over fadeRangePx from
                        // fadeStartPx. With the top 36dp below fadeStartPx and a 72dp range, both
                        // alphas are 0.5; further down, the mask is clear and the guide is opaque.
                        if (top <= fadeRangePx + fadeStartPx) {
                            titleMaskView.setAlpha(1.0f - (top - fadeStartPx) / fadeRangePx);
                            guideLayout.setAlpha((top - fadeStartPx) / fadeRangePx);
                        } else {
                            titleMaskView.setAlpha(0.0f);
                            guideLayout.setAlpha(1.0f);
                        }
                        guideEntryView.setEnabled(true);
                    }
                    // The guide tracks the sheet's top edge, bottomGuardHeight above it.
                    guideLayout.setY(top - bottomGuardHeight);
                }
            }

            @Override
            public void onStateChanged(@NonNull View view, int state) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(state)}, this, changeQuickRedirect, false, 28535, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                sheetState = state;
                // In state 3 the footer rises unless it is already showing, bubble labels are
                // hidden, the guide is hidden and disabled, and the title mask becomes opaque.
                if (state == 3) {
                    if (!guideShowing) {
                        animateBottomView(extraContainer, true);
                    }
                    bubbleContainer.showOrHideLabel(false);
                    guideLayout.setAlpha(0.0f);
                    guideEntryView.setEnabled(false);
                    titleMaskView.setAlpha(1.0f);
                } else if (state == 6 || state == 4 || state == 5) {
                    // At the anchor, the guide is placed above the anchor line and enabled, and
                    // the labels return.
                    if (state == 6) {
                        guideLayout.setY(anchorOffset - bottomGuardHeight);
                        guideLayout.setAlpha(1.0f);
                        guideEntryView.setEnabled(true);
                        bubbleContainer.showOrHideLabel(true);
                    }
                    // Leaving for state 4, 5 or 6 slides the footer out if it is visible.
                    if (extraContainer.getVisibility() != View.GONE) {
                        animateBottomView(extraContainer, false);
                    }
                    if (state == 4) {
                        bubbleContainer.showOrHideLabel(true);
                        // On collapse, when the image is not zoomed past its minimum scale, it is
                        // panned back by its current vertical translation, so that translation
                        // ends at 0.
                        if (touchImageView != null && touchImageView.getMinScale() >= touchImageView.getCurrentScale()) {
                            float currentTransY = touchImageView.getCurrentTransY();
                            touchImageView.translateAnim(0.0f, -currentTransY);
                        }
                    }
                    if (state == 6 && touchImageView != null) {
                        // At the anchor, the image pans so the selected bubble sits in the visible
                        // band.
                        float[] translates = computePageTranslate(currentBubbleIndex);
                        float dx = translates[0];
                        float dy = translates[1];
                        if ((dy != 0.0f || dx != 0.0f) && touchImageView != null) {
                            touchImageView.translateAnim(dx, dy);
                        }
                    }
                }
                // Sheet statistics: states 3, 4 and 5 always report, and state 6 reports only when
                // the last reported state was 3 or 4. lastSheetState changes only when a report is
                // sent, so other moves leave no record.
                if (state != 4 && state != 5) {
                    if (state == 3) {
                        SheetStateStat.fromState = 5;
                        SheetStateStat.toState = 7;
                        SheetStateStat.expandFlag = 1;
                        SheetStateStat.reportTime = ServerTimeUtils.getCurrentTime();
                        SheetStateStat.report(currentBubbleIndex, viewPager);
                        lastSheetState = state;
                    } else if (lastSheetState == 3 && state == 6) {
                        SheetStateStat.fromState = 7;
                        SheetStateStat.toState = 2;
                        SheetStateStat.expandFlag = 1;
                        SheetStateStat.reportTime = ServerTimeUtils.getCurrentTime();
                        SheetStateStat.report(currentBubbleIndex, viewPager);
                        lastSheetState = state;
                    } else if (lastSheetState == 4 && state == 6) {
                        SheetStateStat.fromState = 5;
                        SheetStateStat.toState = 7;
                        SheetStateStat.expandFlag = 1;
                        SheetStateStat.reportTime = ServerTimeUtils.getCurrentTime();
                        SheetStateStat.report(currentBubbleIndex, viewPager);
                        lastSheetState = state;
                    }
                } else {
                    SheetStateStat.fromState = 2;
                    SheetStateStat.toState = 4;
                    SheetStateStat.expandFlag = 0;
                    SheetStateStat.reportTime = ServerTimeUtils.getCurrentTime();
                    SheetStateStat.report(currentBubbleIndex, viewPager);
                    lastSheetState = state;
                }
            }
        });
        guideLayout = (RelativeLayout) findViewById(2131296391);
        guideEntryView = findViewById(2131296395);
        guideCloseButton = (ImageView) findViewById(2131296396);
        guideEntryView.setOnClickListener(v -> onGuideKnowClick(v));
        guideCloseButton.setOnClickListener(v -> onGuideCloseClick(v));
        topicIndicator = (TopicNumberIndicator) findViewById(2131296405);
        topicIndicator.setTopicNumberString(2131821234);
        // The photo is decoded with BitmapDecoder.decodeRgb565 for display; history pages also
        // write the bytes to the ASK photo file.
        if (imageData != null) {
            displayBitmap = BitmapDecoder.decodeRgb565(imageData);
            if (sid != null) {
                FileUtils.writeFile(PhotoFileUtils.getPhotoFile(PhotoId.ASK).getAbsolutePath(), imageData);
            }
        }
        if (displayBitmap != null) {
            refreshImage();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // After the parent is destroyed, statistics are sent, requests are cancelled, the scan
        // effect is stopped, the bytes are released and the static log id is reset.
        reportSearchStats();
        cancelRequests();
        hideScanAnimation();
        if (imageData != null) {
            imageData = null;
        }
        ocrLogId = -1;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 28479, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (antiCheatingHelper != null) {
            // Activity results are also passed to the anti-cheating helper, after the parent has
            // handled them.
            antiCheatingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // A posted showWholeOcrResult that has not run yet is removed when the page stops, and the
        // sheet statistics are reset.
        mainHandler.removeCallbacks(pendingSearchRunnable);
        SheetStateStat.reset();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28476, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the footer's retry wrapper is handled: it reports whether the result had status 0,
        // records the retake time and reopens the camera.
        if (view.getId() == 2131298382) {
            Analytics.onEventWithLabel("AUTO_ANSWER_ASK_ANOTHER", searchResult.status == 0 ? "hasresult" : "noresult");
            CameraStatistics.getInstance().setRetakeTime(System.currentTimeMillis());
            searchAgain();
        }
    }

    /**
     * 按服务端返回的角度旋转图片并重新显示
     */
    private void rotateDisplayBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rotates only for a positive angle with a bitmap present. The touch view is cleared
        // first, so it no longer holds the bitmap about to be recycled; the old bitmap is recycled
        // only when rotation returned a different, non-null one.
        int rotation = searchResult.rotateAngle;
        if (displayBitmap != null && rotation > 0) {
            touchImageView.showBitmapCenterCropForMany(null, (int) (getResources().getDimension(2131165885)), 2f);
            Bitmap rotated = BitmapRotateUtils.rotate(displayBitmap, rotation);
            if (displayBitmap != rotated && rotated != null) {
                // 回收旧图
                displayBitmap.recycle();
                displayBitmap = rotated;
            }
            // A 90 or 270 degree turn swaps the image's axes, so the bubbles must be mapped
            // through the image matrix again on the next draw; 180 leaves the flag as it is.
            if (rotation % 180 != 0) {
                needsBubbleMatrix = true;
            }
            refreshImage();
        }
    }

    /**
     * bottomsheet 折叠时展开到锚点位置
     *
     * @param state 来源 0：切页或点击气泡
     */
    public void expandSheetIfNeeded(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 28449, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a collapsed sheet (state 4) moves, to the anchor (state 6), and only when the
        // source is 0; other sources and states are left alone.
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 4) {
            if (state == 0) {
                bottomSheetBehavior.setState(6);
            }
        }
    }

    /**
     * bitmap 压缩为 JPEG 字节
     */
    private byte[] bitmapToJpegBytes(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 28483, new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Compresses at quality 70; any exception, such as one from a null bitmap, gives null
        // instead of bytes.
        try {
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, jpegStream);
            return jpegStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    final boolean isResultInvalid(SearchResult result) {
        // Reached through the static accessor: a null result or netStatus 1 counts as invalid.
        return result == null || result.netStatus == 1;
    }

    /**
     * 上一次记录统计时的 bottomsheet 状态
     */
    private int lastSheetState = 4;
    /**
     * 标志 bottomsheet 当前 state
     */
    private int sheetState;
    private int screenHeight = ScreenUtil.getScreenWidth();
    /**
     * Field initialisers run when the activity object is built, so contentHeight and anchorOffset
     * use the screen size at that moment; at 2340px tall and a density of 3, anchorOffset is 2340
     * - 993 = 1347.
     */
    private int contentHeight = ScreenUtil.getScreenHeight();
    private int anchorOffset = contentHeight - minImageHeightPx;
    /**
     * Keeps the bubbles, statistics, pan, crop frame and sheet in step with the selected page. A
     * swipe adds to switchPv and switchedPages; a page change started by a bubble tap goes into
     * clickedPages instead and clears the tap flag.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 28527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 搜索统计
            if (!pageChangedByUser) {
                searchStats.switchPv++;
                searchStats.switchedPages.add(index);
            } else {
                searchStats.clickedPages.add(index);
                pageChangedByUser = false;   // 重置标志位
            }
            currentBubbleIndex = index;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.invalidateScrollingChild();
            }

            // 更新所有 bubble 的选中状态和选中顺序
            for (ManyBubble bubble : bubbles) {
                // Each bubble whose index matches is selected and given the next select order; its
                // path is copied, so currentBubblePath is a separate Path object from the bubble's
                // own.
                if (bubble.index == index) {
                    bubble.setSelected(true);
                    bubble.selectOrder = ++bubbleCounter;
                    currentBubblePath = new Path(bubble.path);
                    currentBubbleColor = bubble.color;
                } else {
                    bubble.setSelected(false);
                }
            }

            // 图片平移聚焦到 selected bubble
            float[] translates = computePageTranslate(currentBubbleIndex);
            float dx = translates[0];
            float dy = translates[1];
            // When there is nothing to pan, the bubble container is only redrawn to show the new
            // selection.
            if (dy != 0 || dx != 0) {
                if (touchImageView != null) {
                    touchImageView.translateAnim(dx, dy);
                }
            } else {
                // 无需平移时直接重绘气泡
                bubbleContainer.invalidate();
            }
            // 裁剪框随页面更新到当前气泡
            if (bubbles != null && index < bubbles.size()) {
                cropView.initDefaultRect(bubbles.get(index).rect);
            }
            expandSheetIfNeeded(0);

            Analytics.onEvent("CAMERA_WHOLE_SEARCH_RESLUT_PAGE_ITEM_SHOW", "answerNumber", String.valueOf(currentBubbleIndex));

        }
    };

    /**
     * 是否允许底部视图动画
     */
    boolean animationEnabled = true;

    /**
     * Acts only when the first element is 0; refreshBubbleViews passes {0, 1, 0}, so the container
     * scale is 1. It hands the bubbles to the container and installs a draw listener on the image.
     * After each draw, the bubbles are mapped through the image matrix if needed, and the
     * container and crop frame get the current matrix and drawable bounds.
     */
    private Callback<int[]> bubbleLayoutCallback = new Callback<int[]>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void callback(int[] widthHeight) {
            if (PatchProxy.proxy(new Object[]{widthHeight}, this, changeQuickRedirect, false, 28504, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            applyBubbleLayout(widthHeight);
        }

        public void applyBubbleLayout(int[] widthHeight) {
            if (PatchProxy.proxy(new Object[]{widthHeight}, this, changeQuickRedirect, false, 28503, new Class[]{int[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (widthHeight[0] == 0 && touchImageView != null && bubbleContainer != null && bubbles != null) {
                bubbleContainer.setImgScale(widthHeight[1]);
                bubbleContainer.setBubbles(bubbles);
                touchImageView.setOnDrawListener(new SearchResultTouchImageView.OnDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void drawComplete(ImageView imageView) {
                        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 28505, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Drawable drawable = imageView.getDrawable();
                        Rect drawableRect = null;
                        if (drawable != null) {
                            drawableRect = drawable.getBounds();
                        }
                        // The mapping runs once each time the flag is set: it starts true, and
                        // rotateDisplayBitmap sets it again for 90 or 270 degrees, so later draws
                        // do not map the same bubbles twice.
                        if (needsBubbleMatrix) {
                            BubbleUtils.mapBubbles(imageView.getImageMatrix(), bubbles);
                            needsBubbleMatrix = false;
                        }
                        if (bubbleContainer != null) {
                            bubbleContainer.setMatrixAndBounds(imageView.getImageMatrix(), drawableRect, imageView.getWidth());
                        }
                        cropView.setMaxRectFAndMatrix(drawableRect, imageView.getImageMatrix());
                    }
                });
            }
        }
    };

    /**
     * 根据搜索结果构建答案气泡，默认选中第一个
     */
    private void buildBubbles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parses one path per entry in the result's locs, colours each by its index and looks up
        // its loc type; bubble 0 is selected and becomes the current path. Nothing is added when
        // locs is null or empty.
        SearchResult result = searchResult;
        List<String> paths = result.locs;
        List<LocInfoItem> locInfos = result.locInfos;
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Path path = BubbleUtils.parsePath(paths.get(i));
                int color = BubbleUtils.getColor(i);
                int locType = BubbleUtils.getLocType(i, locInfos);
                ManyBubble bubble = new ManyBubble(i, color, path, locType);
                if (i == 0) {
                    bubble.setSelected(true);
                    currentBubbleIndex = 0;
                    currentBubblePath = path;
                    currentBubbleColor = color;
                }
                bubbles.add(bubble);
            }
        }
    }

    /**
     * 刷新气泡并显示结果区域
     */
    private void refreshBubbleViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bubbleLayoutCallback != null) {
            // Passing {0, 1, 0} hands the current bubbles to the container at scale 1 and
            // refreshes the draw listener.
            bubbleLayoutCallback.callback(new int[]{0, 1, 0});
        }
        touchImageView.invalidate();
        // The result area is shown on a later pass; the sheet moves to the anchor, with expand and
        // anchor-down enabled, only when the show type is not 1.
        resultContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28512, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                resultContainer.setVisibility(View.VISIBLE);
                topicIndicator.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                emptyResultContainer.setVisibility(View.GONE);
                if (bottomSheetBehavior != null && searchResult.showType != 1) {
                    bottomSheetBehavior.setState(6);
                    bottomSheetBehavior.setDisableExpanded(false);
                    bottomSheetBehavior.setDisableAnchoreDown(false);
                }
            }
        });
    }

    /**
     * 下载图片到缓存后作为显示图片，完成后回调
     */
    void downloadImageThen(String imageUrl, final Callback<String> onLoaded) {
        if (PatchProxy.proxy(new Object[]{imageUrl, onLoaded}, this, changeQuickRedirect, false, 28466, new Class[]{String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads a server image to a cache file named by the MD5 of its url, the same name
        // openImageResult looks for, and makes it the displayed bitmap. On success the image is
        // refreshed and the callback receives an empty string. A download error, or a failure
        // while decoding or refreshing, shows a timeout error and reports it, and the callback is
        // not called.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), StringUtils.md5(imageUrl));
        NetRequest.getInstance().download(file.getAbsolutePath(), imageUrl, new l_2.a_2<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(g0_2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28522, new Class[]{g0_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(error);
                showError(new NetError(NetErrorInfo.ERROR_1, "请求超时"));
                ErrorReporter.report("图片请求失败");
            }

            @Override
            public void onResponse(File downloaded) {
                if (PatchProxy.proxy(new Object[]{downloaded}, this, changeQuickRedirect, false, 28521, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(downloaded);
                try {
                    displayBitmap = BitmapUtils2.decodeFile(downloaded, 2147483647L);
                    refreshImage();
                    Callback callback = onLoaded;
                    if (callback != null) {
                        callback.callback("");
                    }
                } catch (Throwable throwable) {
                    showError(new NetError(NetErrorInfo.ERROR_1, "请求超时"));
                    ErrorReporter.report("图片加载失败");
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算页面平移使当前 bubble 居中于 anchor 区域
     */
    private float[] computePageTranslate(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 28450, new Class[]{Integer.TYPE}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        // Returns the pan (dx, dy) that moves the selected bubble toward the middle of the band
        // between the top area and the anchor. dy aims to centre the bubble and is capped at
        // -transY; horizontal panning applies only when zoomed past the minimum scale. At scale 1
        // with transY 100, anchorOffset 1000 and topAreaHeight 150, the band centre is 325: a
        // bubble spanning 800 to 1000 gives dy -575, while one spanning 200 to 400 gives toY 25,
        // capped to -100.
        float dx = 0;
        float dy = 0;
        // Before the image has a matrix, no pan is returned.
        if (touchImageView.getCurMatrix() == null) {
            return new float[]{dx, dy};
        }
        float minScale = touchImageView.getMinScale();
        float scale = touchImageView.getCurrentScale();
        float imageTransY = touchImageView.getCurrentTransY();
        float imageTransX = touchImageView.getCurrentTransX();
        float minTransY = -imageTransY;
        float maxTransY = anchorOffset - imageTransY - PicManySearchActivity.topAreaHeight;
        float minTransX = getResources().getDimension(2131165885) - imageTransX;
        float maxTransX = screenWidth - getResources().getDimension(2131165885) - imageTransX;
        for (ManyBubble bubble : bubbles) {
            if (bubble.index == index) {
                // 气泡居中
                float toY = (maxTransY + minTransY) / 2 - ((float) bubble.bottom + (float) bubble.top) / 2 * scale;
                dy = Math.min(minTransY, toY);
                // 放大时才水平平移
                if (scale > minScale) {
                    float toX = (maxTransX + minTransX) / 2 - ((float) bubble.left + (float) bubble.right) / 2 * scale;
                    dx = Math.min(minTransX, toX);
                }
                break;
            }
        }
        return new float[]{dx, dy};
    }

}
