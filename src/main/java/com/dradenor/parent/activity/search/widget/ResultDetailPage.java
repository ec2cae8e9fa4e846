/*
 * Shows one graded homework photo in a zoomable image view, with an overlay container that
 * receives the photo's expression areas, and can turn the photo into a shareable poster. A page
 * gets its data either as a ready CorrectionResult through loadPage or as a record or
 * wrong-question item. setImageItem and setWrongImageItem convert such an item into a
 * CorrectionResult. loadImage then decodes a local file or downloads by URL and, on success, feeds
 * the scale, areas and image matrix to the overlay and notifies the data-load listener. Taps on
 * the photo are forwarded to the overlay, and area taps become an index for the host activity's
 * analysis dialog. shareImage captures the visible image, composes a poster off the main thread
 * and opens the share screen.
 */
package com.dradenor.parent.activity.search.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.record.widget.RecordModel;
import com.dradenor.parent.activity.search.AnalysisData;
import com.dradenor.parent.activity.search.SearchRecordDetailActivity;
import com.dradenor.parent.activity.share.ShareActivity;
import com.dradenor.parent.activity.wrong.WrongQuestionGroup;
import com.dradenor.parent.common.net.model.v1.OralMistakes;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;

import app.fuse.util.CalcCollectionDialog;
import analytics.Analytics;
import android.graphics.Color;
import dimenUtils.DensityUtils;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import app.record.RecordInfo;
import app.search.image.BigPictureLoadTask;
import app.search.image.BitmapDecodeTask;
import app.search.image.CorrectionResult;
import app.search.image.LoadCallback;
import app.prefs.BitmapUtils;
import com.baidu.homework.common.utils.FileUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the image view's single-tap callback and the overlay's area-tap callback; both are
 * registered on the inflated children in inflateSelf, so neither fires before inflation.
 */
public class ResultDetailPage extends FrameLayout implements TouchImageView.OnSingleTabListener, AreaTabListener {
    /**
     * Handed to each PatchProxy.proxy call in this class together with a per-method number; when a
     * call reports isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    OnPageDataLoadListener mPageDataLoadListener;
    /**
     * The current page's data, set by loadPage or rebuilt by the item setters. loadImage, the load
     * callbacks, shareImage and onFileShare all read it, so none of them may run while it is null.
     */
    CorrectionResult searchResult;
    SwitchViewUtil mSwitchViewUtil;
    ImageDecorContainer mDecorContainer;
    TouchImageView mImageView;
    View mContainer;
    /**
     * Becomes true once inflateSelf has inflated the layout; the item setters only build
     * searchResult and load when it is set, because loadImage needs the child views.
     */
    boolean inflated;
    RecordInfo mImageItem;
    WrongQuestionGroup.WrongQuestionItem wrongImage;
    /**
     * Passed to BigPictureLoadTask along with the URL; stays 0 for pages filled only through
     * loadPage.
     */
    int mPosition = 0;
    /**
     * Reused on every measure pass; holds the last measured page bounds, all zero before the first
     * measure.
     */
    RectF mRectF = new RectF(0, 0, 0, 0);
    OnPageDecorTabListener mPageDecorTabListener;
    OnPageTapListener mOnPageTapListener;
    /**
     * Assigned only by a successful load, so it stays null until the first onLoadSuccess.
     */
    List<AnalysisData> mAnalysisData;

    public List<AnalysisData> getAnalysisData() {
        return this.mAnalysisData;
    }

    public OnPageDecorTabListener getPageDecorTabListener() {
        return this.mPageDecorTabListener;
    }

    public OnPageTapListener getOnPageTapListener() {
        return null;
    }

    public void setOnPageTapListener(OnPageTapListener listener) {
    }

    public interface OnPageDecorTabListener {
    }

    public interface OnPageTapListener {
    }

    /**
     * Pages created in code inflate immediately. The attribute-set constructor relies on
     * onFinishInflate instead, and the child-count check in inflateSelf keeps the layout from
     * being inflated twice.
     */
    public ResultDetailPage(@NonNull Context context) {
        super(context);
        inflateSelf();
    }

    public ResultDetailPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's picture loads, as BitmapDecodeTask and BigPictureLoadTask report it. */
    public interface BigPictureViewPool extends LoadCallback {
    }

    public interface OnPageDataLoadListener {
        /** The page's picture and its analysis data have loaded. */
        default void onPageDataLoad(List<AnalysisData> analysisData) {
        }
    }

    /**
     * Has no body of its own and relies on the interface default, so onPageDataLoad does nothing.
     */
    public static class EmptyPageDataLoadListener implements OnPageDataLoadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public void setOnPageDecorTabListener(OnPageDecorTabListener listener) {
        this.mPageDecorTabListener = listener;
    }

    public void setOnPageDataLoadListener(OnPageDataLoadListener listener) {
        this.mPageDataLoadListener = listener;
    }

    /**
     * Converts each wrong-question area's corner coordinates into a Rect2 and copies its type and
     * formulas, then builds a CorrectionResult whose correct rate comes from getCorrectRate over
     * the same list. Before inflation, only the item and position are stored.
     */
    public void setWrongImageItem(WrongQuestionGroup.WrongQuestionItem wrongImage, int position) {
        if (PatchProxy.proxy(new Object[]{wrongImage, new Integer(position)}, this, changeQuickRedirect, false, 24814, new Class[]{WrongQuestionGroup.WrongQuestionItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.wrongImage = wrongImage;
        this.mPosition = position;
        if (this.inflated) {
            OralMistakes.ListItem oralItem = wrongImage.getItem();
            List<CorrectionResult.ExpArea> expAreas = new ArrayList<>();
            // A missing area list yields a result with no areas and a correct rate of 0.
            if (oralItem.expAreas != null) {
                for (OralMistakes.ListItem.ExpAreasItem item : oralItem.expAreas) {
                    CorrectionResult.ExpArea area = new CorrectionResult.ExpArea();
                    area.expType = item.expType;
                    area.areasRect = new CorrectionResult.Rect2(item.coordinate.topLeftX, item.coordinate.topLeftY, item.coordinate.downRightX, item.coordinate.downRightY);
                    area.errorFormula = item.errorFormula;
                    area.correctFormula = item.correctFormula;
                    expAreas.add(area);
                }
            }
            // Passes a copy of the list, so the result holds a different list object from the one
            // the rate was computed from.
            this.searchResult = CorrectionResult.create(oralItem.sid, oralItem.imageInfo.url, oralItem.imageInfo.width, oralItem.imageInfo.height, oralItem.rotateAngle, new ArrayList<>(expAreas), getCorrectRate(expAreas));
            loadImage();
        }
    }

    /**
     * Same conversion as setWrongImageItem, but from a record list item. When this is called
     * before inflation, load() inside inflateSelf later re-enters this method with the stored item
     * and position.
     */
    public void setImageItem(RecordInfo imageItem, int position) {
        if (PatchProxy.proxy(new Object[]{imageItem, new Integer(position)}, this, changeQuickRedirect, false, 24813, new Class[]{RecordInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mImageItem = imageItem;
        this.mPosition = position;
        if (this.inflated) {
            RecordModel.RecordListItem baseItem = imageItem.mItem;
            List<CorrectionResult.ExpArea> expAreas = new ArrayList<>();
            if (baseItem.expAreas != null) {
                for (RecordModel.RecordListItem.ExpAreasItem item : baseItem.expAreas) {
                    CorrectionResult.ExpArea area = new CorrectionResult.ExpArea();
                    area.expType = item.expType;
                    area.areasRect = new CorrectionResult.Rect2(item.coordinate.topLeftX, item.coordinate.topLeftY, item.coordinate.downRightX, item.coordinate.downRightY);
                    area.errorFormula = item.errorFormula;
                    area.correctFormula = item.correctFormula;
                    expAreas.add(area);
                }
            }
            this.searchResult = CorrectionResult.create(baseItem.sid, baseItem.imageInfo.url, baseItem.imageInfo.width, baseItem.imageInfo.height, baseItem.rotateAngle, new ArrayList<>(expAreas), getCorrectRate(expAreas));
            loadImage();
        }
    }

    /**
     * Takes a prepared result as is. With showLoading false, whatever state view is currently
     * showing stays until the load succeeds or fails.
     */
    public void loadPage(CorrectionResult result, boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24816, new Class[]{CorrectionResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.searchResult = result;
        loadImage(showLoading);
    }

    /**
     * The default path always switches to the loading view first.
     */
    private void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadImage(true);
    }

    private void loadImage(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24819, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showLoading) {
            this.mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW);
        }
        // The callbacks read searchResult when they run, not when the load started, so a result
        // swapped in meanwhile supplies the rotation and areas used on success.
        final BigPictureViewPool callback = new BigPictureViewPool() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadSuccess(int imgScale, int imgWidth, List<AnalysisData> analysisData) {
                if (PatchProxy.proxy(new Object[]{new Integer(imgScale), new Integer(imgWidth), analysisData}, this, changeQuickRedirect, false, 24828, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the analysis data before switching views and notifying, so
                // getAnalysisData already returns it inside onPageDataLoad.
                ResultDetailPage.this.mAnalysisData = analysisData;
                ResultDetailPage.this.mSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW);
                int rota = ResultDetailPage.this.searchResult.rota;
                // A rotation of 0 leaves the image view as it is; any other value is passed to
                // TouchImageView.rotate.
                if (rota != 0) {
                    ResultDetailPage.this.mImageView.rotate(rota);
                }
                ResultDetailPage.this.mDecorContainer.setImgScale(imgScale);
                ResultDetailPage.this.mDecorContainer.setData(ResultDetailPage.this.searchResult.expAreas);
                // On every draw of the image view, the overlay receives the current image matrix,
                // the drawable bounds (null when there is no drawable), the view width and the
                // loaded image width, keeping it in step with the image's current transform.
                ResultDetailPage.this.mImageView.setOnDrawListener(new TouchImageView.OnDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDraw(TouchImageView view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24830, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Drawable drawable = view.getDrawable();
                        Rect rect = drawable != null ? drawable.getBounds() : null;
                        if (ResultDetailPage.this.mDecorContainer != null) {
                            ResultDetailPage.this.mDecorContainer.setMatrixAndBounds(view.getImageMatrix(), rect, view.getWidth(), imgWidth);
                        }
                    }
                });
                // The data-load listener is optional; a page with none just shows the picture.
                if (ResultDetailPage.this.mPageDataLoadListener != null) {
                    ResultDetailPage.this.mPageDataLoadListener.onPageDataLoad(ResultDetailPage.this.mAnalysisData);
                }
            }

            @Override
            public void onLoadFailed() {
                if (PatchProxy.proxy(new Object[]{-1}, this, changeQuickRedirect, false, 24829, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The click listener given to SwitchViewUtil in inflateSelf calls load(), which is
                // how a new attempt starts after this.
                ResultDetailPage.this.mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW);
                ToastUtils.showToast("加载出错");
            }
        };
        // A non-empty local path wins, and the picture is decoded from that file. Otherwise it is
        // fetched from imgUrl together with the page position. Both tasks receive the image view,
        // rotation angle, width and areas, and report back through callback.
        if (!TextUtils.isEmpty(this.searchResult.imgPath)) {
            new BitmapDecodeTask(callback).execute(this.searchResult.imgPath, this.mImageView, Integer.valueOf(this.searchResult.rotateAngle), Integer.valueOf(this.searchResult.width), this.searchResult.expAreas);
        } else {
            BigPictureLoadTask loadTask = new BigPictureLoadTask();
            loadTask.listener = callback;
            loadTask.execute(this.searchResult.imgUrl, Integer.valueOf(this.mPosition), this.mImageView, Integer.valueOf(this.searchResult.rotateAngle), Integer.valueOf(this.searchResult.width), this.searchResult.expAreas);
        }
    }

    /**
     * Does nothing when the layout is already present. Otherwise it inflates the layout and routes
     * taps from the image view and the overlay back to this page. It then builds the state
     * switcher around the container, with load() as its click action, and finally loads whatever
     * data was set before inflation.
     */
    private void inflateSelf() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24825, new Class[0], Void.TYPE).isSupported && getChildCount() == 0) {
            inflate(getContext(), 2131493254, this);
            this.mContainer = findViewById(2131297531);
            this.mImageView = (TouchImageView) findViewById(2131297535);
            this.mDecorContainer = (ImageDecorContainer) findViewById(2131297534);
            // Passing false keeps double-tap handling enabled in the image view.
            this.mImageView.setDoubleClickDisable(false);
            this.mImageView.setOnSingleTabListener(this);
            this.mDecorContainer.setOnDecorTabListener(this);
            // Set before load() runs, so that setImageItem, when re-entered from load(), takes the
            // converting branch; the switcher is created before load() because loadImage uses it.
            this.inflated = true;
            this.mSwitchViewUtil = new SwitchViewUtil(getContext(), this.mContainer, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24835, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ResultDetailPage.this.load();
                }
            });
            load();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        inflateSelf();
    }

    /**
     * A record item takes precedence and is fully reconverted; otherwise an existing result is
     * reloaded with the loading view. With neither set, nothing happens, which is the case for a
     * fresh page before any setter has been called.
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mImageItem != null) {
            setImageItem(this.mImageItem, this.mPosition);
        } else if (this.searchResult != null) {
            loadImage();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24817, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The image view's centre region becomes the whole page, from (0,0) to the measured width
        // and height.
        this.mRectF.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        this.mImageView.setCenterRegion(this.mRectF);
    }

    @Override
    public void onSingleTab(MotionEvent event) {
        // Forwards the tap's view coordinates; the overlay is null only before inflation.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24821, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || this.mDecorContainer == null) {
            return;
        }
        this.mDecorContainer.onSingleTab(event.getX(), event.getY());
    }

    /**
     * Returns at once when the image view holds no bitmap. Otherwise it zooms back to the base
     * scale and renders the page area covered by the image into a bitmap on the main thread. It
     * then prepares two photo files and hands the capture plus the negated page rotation to a
     * background task. A failure while capturing, including running out of memory, ends in the
     * failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    public void shareImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24823, new Class[0], Void.TYPE).isSupported || this.mImageView == null || this.mImageView.getBitmap() == null) {
            return;
        }
        this.mImageView.resetZoom();
        // The title string resource is formatted with an empty argument.
        String title = getResources().getString(2131821394, "");
        try {
            RectF rectF = this.mImageView.getCurrentRect();
            // Draws the whole page, overlay included, into a bitmap the size of the image's
            // current rectangle. Translating by the rectangle's negative origin puts that
            // rectangle at the bitmap's corner: a rect from (40,200) to (1040,1500) gives a 1000
            // by 1300 bitmap showing exactly that region.
            Bitmap bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-rectF.left, -rectF.top);
            draw(canvas);
            // The screenshot file receives the composed poster and the share file the raw capture;
            // both are prepared before the task starts.
            File saveFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.SCREENSHOT);
            FileUtils.prepareFile(saveFile);
            File shareFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.SHARE);
            FileUtils.prepareFile(shareFile);
            // 95dp is the square size requested for the badge image decoded in the background.
            int bottomHeight = DensityUtils.dp2px(getContext(), 95.0f);
            new AsyncTask<Object, Void, File>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public final Context context = ResultDetailPage.this.getContext();

                @Override
                public final File doInBackground(Object... objs) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{objs}, this, changeQuickRedirect, false, 24831, new Class[]{Object[].class}, File.class);
                    if (result.isSupported) {
                        return (File) result.result;
                    }
                    // objs[0] is the capture and objs[1] the rotation, matching the execute call
                    // at the end of shareImage.
                    Bitmap itemBitmap = (Bitmap) objs[0];
                    if (itemBitmap != null) {
                        BitmapUtils.saveBitmap(itemBitmap, shareFile, 80);
                    }
                    int rotation = (Integer) objs[1];
                    // The poster file is returned even if composing fails, so onPostExecute judges
                    // success by whether the file exists.
                    File bitmapFile = saveFile;
                    if (itemBitmap != null) {
                        Context context = this.context;
                        Bitmap bottomBitmap = BitmapUtils.decodeResource(context, 2131232723);
                        Bitmap leftBitmap = BitmapUtils.decodeResource(context, 2131232717);
                        Bitmap rightBitmap = BitmapUtils.decodeResourceScaled(context, 2131232716, bottomHeight, bottomHeight);
                        // Rounds the rate to no decimals and appends a percent sign, so a
                        // correctRate of 66.67 becomes 67%.
                        String rateText = String.format("%1$.0f%%", Double.valueOf(ResultDetailPage.this.searchResult.correctRate));
                        // The composition step is first offered to PatchProxy under BitmapUtil's
                        // handle. A supported result supplies the poster bitmap directly, and the
                        // inline layout below, including its recycling, is skipped.
                        PatchProxyResult composeResult = PatchProxy.proxy(new Object[]{itemBitmap, new Integer(rotation), new Integer(-330262), bottomBitmap, leftBitmap, rightBitmap, title, rateText}, null, BitmapUtil.changeQuickRedirect, true, 30539, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Bitmap.class, Bitmap.class, Bitmap.class, String.class, String.class}, Bitmap.class);
                        Bitmap resultBitmap;
                        if (composeResult.isSupported) {
                            resultBitmap = (Bitmap) composeResult.result;
                        } else {
                            // Builds the share poster: header text, correct-rate badge, framed photo and footer
                            try {
                                // Rotates the capture by the given angle around the point (0.5,
                                // 0.5) with filtering; createBitmap sizes the new bitmap to hold
                                // the rotated content.
                                if (rotation != 0 || rotation != 360) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(rotation, 0.5f, 0.5f);
                                    itemBitmap = Bitmap.createBitmap(itemBitmap, 0, 0, itemBitmap.getWidth(), itemBitmap.getHeight(), matrix, true);
                                }
                                // Poster geometry in pixels: a 110dp header band with the same
                                // height kept free below the frame, 25dp side margins and 5dp
                                // padding inside the white frame, all on a canvas the size of the
                                // app screen.
                                int topHeight = ScreenUtil.dpToPxOfApp(110.0f);
                                int sideMargin = ScreenUtil.dpToPxOfApp(25.0f);
                                int centerMargin = ScreenUtil.dpToPxOfApp(5.0f);
                                int resultWidth = ScreenUtil.getAppScreenWidth();
                                int resultHeight = ScreenUtil.getAppScreenHeight();
                                float resultWidthF = resultWidth;
                                // Header and footer images are stretched to the full width with
                                // their aspect ratio kept; a 360-pixel-wide footer on a 1080-pixel
                                // screen is scaled by 3 in both directions.
                                float bottomScale = resultWidthF / bottomBitmap.getWidth();
                                bottomBitmap = BitmapUtil.scaleBitmap(bottomBitmap, resultWidth, (int) (bottomBitmap.getHeight() * bottomScale));
                                float leftScale = resultWidthF / leftBitmap.getWidth();
                                leftBitmap = BitmapUtil.scaleBitmap(leftBitmap, resultWidth, (int) (leftBitmap.getHeight() * leftScale));
                                // On a 1080 by 1920 screen at 3 pixels per dp, the photo box is
                                // 1080-150-30 = 900 wide, the frame ends at 1920-330 = 1590, and
                                // the box is 1590-330-30 = 1230 high.
                                int centerResultWidth = (resultWidth - (sideMargin * 2)) - (centerMargin * 2);
                                int frameBottom = resultHeight - topHeight;
                                int centerResultHeight = (frameBottom - topHeight) - (centerMargin * 2);
                                float widthScale = (float) centerResultWidth / itemBitmap.getWidth();
                                float heightScale = (float) centerResultHeight / itemBitmap.getHeight();
                                // The smaller of the two scales is used, so the photo fits the box
                                // on both sides with its aspect ratio kept. A 600 by 1000 photo
                                // gets scales of 1.5 and 1.23, so it is scaled by height to 738 by
                                // 1230.
                                if (widthScale <= heightScale) {
                                    itemBitmap = BitmapUtil.scaleBitmap(itemBitmap, centerResultWidth, (int) (itemBitmap.getHeight() * widthScale));
                                } else {
                                    itemBitmap = BitmapUtil.scaleBitmap(itemBitmap, (int) (itemBitmap.getWidth() * heightScale), centerResultHeight);
                                }
                                resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
                                boolean resetBg = false;
                                try {
                                    // If clearing to the background colour throws, the flag causes
                                    // the same colour to be painted as a full-canvas rectangle
                                    // instead.
                                    resultBitmap.eraseColor(-330262);
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    resetBg = true;
                                }
                                Canvas defaultCanvas = new Canvas(resultBitmap);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setAntiAlias(true);
                                paint.setStyle(Paint.Style.FILL);
                                if (resetBg) {
                                    paint.setColor(-330262);
                                    defaultCanvas.drawRect(0.0f, 0.0f, defaultCanvas.getWidth(), defaultCanvas.getHeight(), paint);
                                }
                                defaultCanvas.drawBitmap(leftBitmap, 0.0f, 0.0f, (Paint) null);
                                int realMargin = ScreenUtil.dpToPxOfApp(15.0f);
                                int realWidth = ScreenUtil.dpToPxOfApp(21.0f);
                                // The badge's right edge sits 15dp from the canvas edge, and the
                                // title gets the width between the side margin and the badge's
                                // left edge.
                                int startX = resultWidth - realMargin;
                                int rectWidth = startX - rightBitmap.getWidth() - sideMargin;
                                TextPaint tp = new TextPaint();
                                tp.setAntiAlias(true);
                                tp.setTextSize(realWidth);
                                tp.setColor(-5402031);
                                tp.setFakeBoldText(true);
                                StaticLayout layout = new StaticLayout(title, tp, rectWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 7.0f, false);
                                defaultCanvas.save();
                                // Centres the wrapped title vertically in the header band,
                                // starting at the side margin.
                                defaultCanvas.translate(sideMargin, (topHeight - layout.getHeight()) / 2);
                                layout.draw(defaultCanvas);
                                defaultCanvas.restore();
                                int start = startX - rightBitmap.getWidth();
                                // The badge is centred vertically in the header band.
                                defaultCanvas.drawBitmap(rightBitmap, start, (topHeight - rightBitmap.getHeight()) / 2, paint);
                                int realWidth2 = ScreenUtil.dpToPxOfApp(8.0f);
                                tp.setFakeBoldText(false);
                                tp.setColor(Color.WHITE);
                                tp.setTextSize(realWidth2);
                                StaticLayout beilvLayout = new StaticLayout("正确率", tp, rightBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                                defaultCanvas.save();
                                // The 8dp label is drawn so its bottom meets the header's middle
                                // line, and the 11dp rate text starts on that line, so both stack
                                // inside the badge width.
                                defaultCanvas.translate(start, (topHeight / 2) - beilvLayout.getHeight());
                                beilvLayout.draw(defaultCanvas);
                                defaultCanvas.restore();
                                int realWidth3 = ScreenUtil.dpToPxOfApp(11.0f);
                                int top = topHeight / 2;
                                tp.setFakeBoldText(false);
                                tp.setColor(Color.WHITE);
                                tp.setTextSize(realWidth3);
                                StaticLayout numLayout = new StaticLayout(rateText, tp, rightBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                                defaultCanvas.save();
                                defaultCanvas.translate(start, top);
                                numLayout.draw(defaultCanvas);
                                defaultCanvas.restore();
                                paint.setColor(Color.WHITE);
                                // Draws a white frame from the header's bottom to frameBottom, and
                                // the photo is centred in its padded interior. With the 738-wide
                                // photo above, itemLeft is 75+15+(900-738)/2 = 171 and itemTop is
                                // 330+15+0 = 345.
                                defaultCanvas.drawRect(sideMargin, topHeight, resultWidth - sideMargin, frameBottom, paint);
                                int itemLeft = sideMargin + centerMargin + ((centerResultWidth - itemBitmap.getWidth()) / 2);
                                int itemTop = topHeight + centerMargin + ((centerResultHeight - itemBitmap.getHeight()) / 2);
                                defaultCanvas.drawBitmap(itemBitmap, itemLeft, itemTop, paint);
                                // The footer is drawn flush with the canvas bottom.
                                defaultCanvas.drawBitmap(bottomBitmap, 0, resultHeight - bottomBitmap.getHeight(), paint);
                            } catch (OutOfMemoryError e4) {
                                e4.printStackTrace();
                                resultBitmap = null;
                            } catch (Exception e5) {
                                e5.printStackTrace();
                                resultBitmap = null;
                            }
                            // Runs both after success and after a caught error, releasing the
                            // scaled header, the photo and the footer.
                            BitmapUtil.recycleBitmap(leftBitmap);
                            BitmapUtil.recycleBitmap(itemBitmap);
                            BitmapUtil.recycleBitmap(bottomBitmap);
                        }
                        // The poster is saved at quality 80 and then released.
                        if (resultBitmap != null) {
                            BitmapUtils.saveBitmap(resultBitmap, bitmapFile, 80);
                            BitmapUtil.recycleBitmap(resultBitmap);
                        }
                    }
                    return bitmapFile;
                }

                @Override
                public final void onPostExecute(File bitmapFile) {
                    if (PatchProxy.proxy(new Object[]{bitmapFile}, this, changeQuickRedirect, false, 24832, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null or missing file means no poster was written, which is reported with
                    // the failure toast.
                    if (bitmapFile != null && bitmapFile.exists()) {
                        ResultDetailPage.this.onFileShare(bitmapFile, shareFile);
                        return;
                    }
                    ToastUtils.showToast(ResultDetailPage.this.getContext().getString(2131820825));
                }
            }.execute(bitmap, Integer.valueOf(-this.searchResult.rota));
        } catch (OutOfMemoryError e) {
            ToastUtils.showToast(getContext().getString(2131820825));
            e.printStackTrace();
        } catch (Exception e2) {
            ToastUtils.showToast(getContext().getString(2131820825));
            e2.printStackTrace();
        }
    }

    /**
     * Starts the share screen with the result's sid and the absolute paths of the poster and the
     * raw capture, with no transition animation. The context must be an Activity for the cast to
     * succeed.
     */
    private void onFileShare(File saveFile, File shareFile) {
        if (PatchProxy.proxy(new Object[]{saveFile, shareFile}, this, changeQuickRedirect, false, 24824, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        getContext().startActivity(ShareActivity.createIntent(getContext(), this.searchResult.sid, saveFile.getAbsolutePath(), shareFile.getAbsolutePath()));
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    @Override
    public void onAreaTab(List<CorrectionResult.ExpArea> correctInfo, int index, int tabType) {
        if (PatchProxy.proxy(new Object[]{correctInfo, new Integer(index), new Integer(tabType)}, this, changeQuickRedirect, false, 24822, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || correctInfo == null) {
            return;
        }
        // Counts only the areas that need analysis and stops at the tapped one: for areas [needs,
        // skip, needs] and index 2, the result is 1. If the tapped area needs no analysis, the
        // loop runs to the end and counts every qualifying area.
        int productIndex = 0;
        for (int i = 0; i < correctInfo.size(); i++) {
            CorrectionResult.ExpArea area = correctInfo.get(i);
            if (BitmapRegionCropper.needsAnalysis(area)) {
                if (i == index) {
                    break;
                }
                productIndex++;
            }
        }
        if (this.mPageDecorTabListener != null) {
            // The decor listener must be a SearchRecordDetailActivity, or this cast throws.
            SearchRecordDetailActivity activity = (SearchRecordDetailActivity) this.mPageDecorTabListener;
            // The activity's handling of the index runs inline here; if a redirect supports it,
            // the method ends before the analytics event.
            if (PatchProxy.proxy(new Object[]{new Integer(productIndex)}, activity, SearchRecordDetailActivity.changeQuickRedirect, false, 24050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            CalcCollectionDialog helper = activity.pageHolder;
            // Requires the activity's dialog helper, its web view and an activity that is not
            // finishing. Then the web page is told, through the gotoSlider callback, to move to
            // productIndex, and the dialog is shown.
            if (helper != null && !PatchProxy.proxy(new Object[]{new Integer(productIndex)}, helper, CalcCollectionDialog.changeQuickRedirect, false, 24037, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                CacheHybridWebView webView = helper.getWebView();
                if (webView != null && !activity.isFinishing()) {
                    new HybridWebView.JsCallback("gotoSlider", webView).call(String.valueOf(productIndex));
                    try {
                        Dialog dialog = helper.getDialog();
                        if (dialog != null) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // a dialog that cannot be shown is ignored
                    }
                }
            }
            // Logged whenever a listener is set and the activity step was not redirected, even if
            // no dialog could be shown.
            Analytics.onEvent("CAL_AREA_ANALYSIS_CLICK", "page", "2");
        }
    }

    /**
     * Returns the percentage of areas whose expType is 0, rounded half up to two decimals
     * (rounding mode 4). For example, 2 of 3 gives 200/3 = 66.666… and then 66.67. Null or empty
     * input gives 0.
     */
    private double getCorrectRate(List<CorrectionResult.ExpArea> expAreas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expAreas}, this, changeQuickRedirect, false, 24820, new Class[]{List.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (expAreas == null || expAreas.isEmpty()) {
            return 0.0d;
        }
        int correct = 0;
        for (CorrectionResult.ExpArea area : expAreas) {
            if (area.expType == 0) {
                correct++;
            }
        }
        // correct * 100 is integer arithmetic, but the cast to double makes the division itself
        // floating-point.
        return BigDecimal.valueOf((double) (correct * 100) / expAreas.size()).setScale(2, 4).doubleValue();
    }

    /**
     * Repeats the area conversion from setImageItem only to compute the rate; it changes no page
     * state and starts no load. The record's item must be non-null.
     */
    public Double getRecordCorrectRate(RecordInfo recordInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recordInfo}, this, changeQuickRedirect, false, 24815, new Class[]{RecordInfo.class}, Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        RecordModel.RecordListItem baseItem = recordInfo.mItem;
        List<CorrectionResult.ExpArea> expAreas = new ArrayList<>();
        if (baseItem.expAreas != null) {
            for (RecordModel.RecordListItem.ExpAreasItem item : baseItem.expAreas) {
                CorrectionResult.ExpArea area = new CorrectionResult.ExpArea();
                area.expType = item.expType;
                area.areasRect = new CorrectionResult.Rect2(item.coordinate.topLeftX, item.coordinate.topLeftY, item.coordinate.downRightX, item.coordinate.downRightY);
                area.errorFormula = item.errorFormula;
                area.correctFormula = item.correctFormula;
                expAreas.add(area);
            }
        }
        return Double.valueOf(getCorrectRate(expAreas));
    }
}
