/*
 * Shows a photo in a zoomable view with an adjustable crop frame, then cuts the framed part out of
 * the image file and returns it. On create, the intent's extras give the file path, a size limit
 * and a rotation; loadImage rotates the file, and LoadImageTask decodes a reduced bitmap, writes
 * it back over the same path and then calls showImage, which places the crop frame once the view
 * is measured. Tapping submit runs CropTask, which maps the frame from view to file pixels,
 * decodes that region, scales it to the limit, stores its JPEG bytes in the static imageData and
 * overwrites the file. On success the activity finishes with RESULT_OK, and callers read the bytes
 * through getImageData or the Companion.
 */
package com.dradenor.parent.activity.search.wrong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.ScreenUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.photo.widget.PhotoCropCallback;
import com.dradenor.parent.activity.photo.widget.PhotoCropView;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.ExifUtils;
import com.dradenor.parent.utils.photo.PhotoConfig;
import com.dradenor.parent.utils.photo.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 搜题结果拍照页
 */
public final class QuestionAnswerCropActivity extends TitleActivity implements View.OnClickListener, PhotoCropView.CropChangeListener {
    /**
     * Extra keys; Companion.createIntent writes the same strings as literals, so a change here
     * must be made there too.
     */
    private static final String INPUT_GET_IMAGE_PATH = "INPUT_GET_IMAGE_PATH";
    private static final String INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH";
    private static final String INPUT_GET_BLUR_MIN = "INPUT_GET_BLUR_MIN";
    private static final String INPUT_GET_DEGREE = "INPUT_GET_DEGREE";
    private static final String INPUT_IMG_FROM = "INPUT_IMG_FROM";
    private static final int MAX_CROP_LOOP = 8;
    /**
     * Default crop frame size in dp, converted with dp2px in showImage to centre the frame in the
     * displayed image.
     */
    private static final int CROP_TYPED_WIDTH = 244;
    private static final int CROP_TYPED_HEIGHT = 80;
    public static final Companion Companion = new Companion();
    /**
     * Views are looked up through these delegates and read only by the typed getters at the end of
     * the class; each getter casts, so the layout ids must point to views of the matching types.
     */
    private final Lazy mainPanel$delegate = CommonKt.id(this, R.id.main_panel);
    private final Lazy mTouchImageView$delegate = CommonKt.id(this, R.id.photo_crop_touch_image);
    private final Lazy mCropView$delegate = CommonKt.id(this, R.id.photo_crop_view);
    private final Lazy submitAnswer$delegate = CommonKt.id(this, R.id.photo_submit_answer);
    private final Lazy photoRemake$delegate = CommonKt.id(this, R.id.photo_remake);
    /**
     * The latest crop run; doCrop replaces it and onDestroy cancels it.
     */
    private CropTask mCropTask;
    private String imagePath = "";
    /**
     * Reduced bitmap decoded by LoadImageTask on a worker thread and read on the UI thread by
     * showImage and CropTask.onPostExecute; while it is null, every crop reports failure.
     */
    private Bitmap mCurrentBitmap;
    private int mCurrentRotate;
    private int blurMin;
    /**
     * True from CropTask.onPreExecute until its onPostExecute, so onClick ignores submit taps
     * while a crop runs.
     */
    private boolean isCroping;

    /**
     * Makes showImage run its setup once; the out-of-memory path in CropTask clears it so a
     * reloaded bitmap can be shown again.
     */
    private boolean imageIsShown;

    /**
     * Largest side allowed, in pixels, for both the displayed bitmap and the cropped result.
     */
    private int photoWidth;

    private int mDegree;

    private int mFrom;
    /**
     * Static so the caller can read the crop after this activity has finished; it keeps the bytes
     * of the last successful crop until they are overwritten.
     */
    private static byte[] imageData;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Without an intent there is no image path, so the activity closes before any layout is
        // set.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Missing extras fall back to the defaults given here; only an exception while reading
        // them closes the activity.
        try {
            imagePath = getIntent().getStringExtra(INPUT_GET_IMAGE_PATH);
            photoWidth = getIntent().getIntExtra(INPUT_GET_IMAGE_WIDTH, PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH);
            blurMin = getIntent().getIntExtra(INPUT_GET_BLUR_MIN, 0);
            mDegree = getIntent().getIntExtra(INPUT_GET_DEGREE, -1);
            mFrom = getIntent().getIntExtra(INPUT_IMG_FROM, 1);
        } catch (Exception e) {
            finish();
            return;
        }

        setContentView(R.layout.activity_question_answer_crop);

        setSwapBackEnabled(false);
        setTitleVisible(false);
        initViews();

    }

    private void initViews() {

        // Double-tap zoom stays off and the crop frame hidden until showImage has measured the
        // view and placed the frame.
        getMTouchImageView().setDoubleClickDisable(true);
        getMCropView().setVisibility(View.INVISIBLE);

        initListener();
        loadImage();

        // loadImage decodes asynchronously, so showImage is also called from
        // LoadImageTask.onPostExecute; the imageIsShown flag stops the second call from repeating
        // the setup.
        if (mCurrentBitmap != null) {
            showImage();
        }

    }


    private void initListener() {
        getMCropView().setInterface(this);
        getSubmitAnswer().setOnClickListener(this);
        getPhotoRemake().setOnClickListener(this);

        // 节目滑动时候，调整cropRectWindow宽高大小
        getMTouchImageView().setOnBitmapScalChangedListener(new TouchImageView.OnBitmapScaleChangedListener() {
            // Each zoom or pan sends the image's new on-screen rectangle to the crop view's
            // callback so the frame can follow the image; nothing happens while that callback is
            // null.
            @Override
            public void onScaleChanged(boolean isBigger, RectF windowRect) {
                if (getMCropView() != null) {
                    PhotoCropCallback bitmapSizeChangedListener = getMCropView().getBitmapSizeChangedListener();
                    if (bitmapSizeChangedListener != null) {
                        bitmapSizeChangedListener.onBitmapSizeChanged(isBigger, windowRect);
                    }
                }
            }

            @Override
            public void onImageMove(RectF windowRect) {
                if (getMCropView() != null) {
                    PhotoCropCallback bitmapSizeChangedListener = getMCropView().getBitmapSizeChangedListener();
                    if (bitmapSizeChangedListener != null) {
                        bitmapSizeChangedListener.onBitmapRectChanged(windowRect);
                    }
                }
            }
        });
    }

    /**
     * The file is rotated in place before decoding so the pixels on disk, which CropTask later
     * reads, match what is displayed; a failed rotation is only logged and loading goes on.
     */
    private void loadImage() {
        try {
            // 写入正确的角度
            ExifUtils.rotateImage90DegreeAndReplace(QuestionAnswerCropActivity.this, imagePath, mDegree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 把iamge缩小到合适的大小，减少OOM
        new LoadImageTask().execute(imagePath);
    }

    public void showImage() {

        if (imageIsShown) {
            return;
        }
        imageIsShown = true;
        getMTouchImageView().showBitmapFitCenter(mCurrentBitmap);
        getMCropView().setVisibility(View.VISIBLE);
        // Measured sizes are zero until layout, so frame setup waits for the first pre-draw; the
        // listener removes itself so it runs once, and returning true lets that frame draw.
        getMTouchImageView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getMTouchImageView().getViewTreeObserver().removeOnPreDrawListener(this);
                int mTouchImageViewMeasureWidth = getMTouchImageView().getMeasuredWidth();
                int mTouchImageViewMeasureHeight = getMTouchImageView().getMeasuredHeight();
                RectF centerRegion = new RectF();
                centerRegion.left = 0;
                centerRegion.top = 0;
                centerRegion.right = mTouchImageViewMeasureWidth;
                centerRegion.bottom = mTouchImageViewMeasureHeight;
                getMTouchImageView().setCenterRegion(centerRegion);
                // 更新完区域后放开双击缩放图片功能
                getMTouchImageView().setDoubleClickDisable(false);
                // 自适应区域
                RectF currentRect = getMTouchImageView().getCurrentRect();
                // The offsets centre the default frame in the displayed image. For example, an
                // image 1000 px wide with 244 dp at 732 px gives (1000 - 732) / 2 = 134.
                int showLeft = (int)(currentRect.width() - DensityUtils.dp2px(CROP_TYPED_WIDTH)) / 2;
                int showRight = (int) (currentRect.height() - DensityUtils.dp2px(CROP_TYPED_HEIGHT)) / 2;
                getMCropView().initDefaultRect(currentRect, showLeft, showRight);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A null view leaves clickId null, and the click is ignored.
        Integer clickId = null;
        if (v != null) {
            clickId = v.getId();
        }

        if (clickId == null) {
            return;
        }

        if (clickId == R.id.photo_submit_answer) {
            // 提交答案
            if (!isCroping) {
                doCrop();
            }
        } else if (clickId == R.id.photo_remake) {
            // 重新拍照
            finish();
        } 
    }


    private void doCrop() {
        // A previous task that is still running is cancelled with interruption before the new one
        // starts, so only the newest crop reaches onPostExecute.
        if (mCropTask == null || mCropTask.isCancelled()) {
        } else {
            mCropTask.cancel(true);
        }
        mCropTask = new CropTask();
        mCropTask.execute();
    }

    /**
     * Runs one crop: onPreExecute captures the frame and image rectangles on the UI thread,
     * doInBackground turns them into file pixels and decodes and saves that region, and
     * onPostExecute finishes the activity or shows a toast.
     */
    final class CropTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap mBitmap;
        public Rect cropRect;
        public RectF touchViewRectF;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            isCroping = true;
            // The frame is copied into a new integer Rect on the UI thread, in view coordinates,
            // for the worker thread to read.
            cropRect = new Rect((int) getMCropView().getCropRect().left, (int) getMCropView().getCropRect().top,
                                (int) getMCropView().getCropRect().right, (int) getMCropView().getCropRect().bottom);
            touchViewRectF = getMTouchImageView().getCurrentRect();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // 处理耗时操作
            try {
                mBitmap = null;
                // 裁剪用户选区
                // cropRect, mCropRect相对View的rect
                cropRect.left = cropRect.left > touchViewRectF.left ? cropRect.left : (int) touchViewRectF.left;
                // Together with the line above, this intersects the frame with the displayed
                // image, so each edge fraction computed below lies between 0 and 1.
                cropRect.right = cropRect.right < touchViewRectF.right ? cropRect.right : (int) touchViewRectF.right;
                cropRect.top = cropRect.top > touchViewRectF.top ? cropRect.top : (int) touchViewRectF.top;
                cropRect.bottom = cropRect.bottom < touchViewRectF.bottom ? cropRect.bottom : (int) touchViewRectF.bottom;

                // The size comes from the file at imagePath; LoadImageTask saves its decoded
                // bitmap back to that path, so after a successful load this is the reduced image's
                // size.
                Point size = BitmapUtils2.getImageSize(imagePath);
                int imageWidth = size.x;
                int imageHeight = size.y;

                // 横竖屏输出正确的rect
                RectF fitRect = new RectF();
                // left and top are the gaps between the frame's near edges and the image's, and
                // right and bottom the gaps at the far edges, each as a fraction of the image
                // size. For example, an image shown at left 100 with width 800 and a frame from
                // 300 to 700 gives left (300 - 100) / 800 = 0.25 and right 1 - 600 / 800 = 0.25.
                fitRect.left = (cropRect.left - touchViewRectF.left) / touchViewRectF.width();
                fitRect.top = (cropRect.top - touchViewRectF.top) / touchViewRectF.height();
                fitRect.right = 1 - (cropRect.right - touchViewRectF.left) / touchViewRectF.width();
                fitRect.bottom = 1 - (cropRect.bottom - touchViewRectF.top) / touchViewRectF.height();

                // Turns the four gaps into edge positions in the file according to mCurrentRotate
                // quarter turns; case 0 turns the example into left 0.25 and right 1 - 0.25 =
                // 0.75. Any other value leaves rightRect all zero.
                RectF rightRect = new RectF();
                switch (mCurrentRotate) {
                    case 0:
                        rightRect.left = fitRect.left;
                        rightRect.top = fitRect.top;
                        rightRect.right = 1 - fitRect.right;
                        rightRect.bottom = 1 - fitRect.bottom;
                        break;

                    case 1:
                        //旋转90度
                        rightRect.left = fitRect.top;
                        rightRect.top = fitRect.right;
                        rightRect.right = 1 - fitRect.bottom;
                        rightRect.bottom = 1 - fitRect.left;
                        break;

                    case 2:
                        rightRect.left = fitRect.right;
                        rightRect.top = fitRect.bottom;
                        rightRect.right = 1 - fitRect.left;
                        rightRect.bottom = 1 - fitRect.top;
                        break;

                    case 3:
                        rightRect.left = fitRect.bottom;
                        rightRect.top = fitRect.left;
                        rightRect.right = 1 - fitRect.top;
                        rightRect.bottom = 1 - fitRect.right;
                        break;
                    default:
                        break;
                }

                // Fractions become file pixels; a file 4000 pixels wide turns the example into
                // left 1000 and right 3000.
                cropRect.left = (int) (rightRect.left * imageWidth);
                cropRect.right = (int) (rightRect.right * imageWidth);
                cropRect.top = (int) (rightRect.top * imageHeight);
                cropRect.bottom = (int) (rightRect.bottom * imageHeight);

                // Edges are clamped to the file's bounds because a region outside the image cannot
                // be decoded.
                cropRect.left = cropRect.left < 0 ? 0 : cropRect.left;
                cropRect.top = cropRect.top < 0 ? 0 : cropRect.top;
                cropRect.right = cropRect.right <= imageWidth ? cropRect.right : imageWidth;
                cropRect.bottom = cropRect.bottom <= imageHeight ? cropRect.bottom : imageHeight;


                BitmapRegionDecoder decoder = null;
                try {
                    // A region decoder reads only the framed part instead of the whole file; if it
                    // cannot be created, the else branch decodes the whole file and cuts the
                    // region from it.
                    decoder = BitmapRegionDecoder.newInstance(imagePath, true);

                } catch (Exception e) {
                    decoder = null;
                    e.printStackTrace();
                }

                if (decoder != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    int sdk = Build.VERSION.SDK_INT;
                    // The region is sampled down by getInSampleSize only below API 14; on later
                    // versions it is decoded at full resolution.
                    if (sdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        options.inSampleSize = getInSampleSize(imagePath);
                    }

                    // MAX_CROP_LOOP is passed through to decodeRegionWithRetry as its retry limit.
                    mBitmap = BitmapUtil.decodeRegionWithRetry(mBitmap, decoder, cropRect, options, MAX_CROP_LOOP);


                    // The decoder holds native memory, so it is recycled as soon as the region has
                    // been decoded.
                    if (!decoder.isRecycled()) {
                        decoder.recycle();
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    Bitmap bitmap = BitmapUtils2.decodeFileWithOptions(imagePath, options, 8);
                    if (bitmap != null) {
                        mBitmap = Bitmap.createBitmap(bitmap,
                                cropRect.left,
                                cropRect.top,
                                cropRect.width(),
                                cropRect.height());
                        // createBitmap can return the source itself when the region covers all of
                        // it; the source is recycled only when a separate bitmap came back.
                        if (mBitmap != null && !mBitmap.equals(bitmap)) {
                            bitmap.recycle();
                        } else {
                            mBitmap = bitmap;
                        }
                    }
                }

                if (mBitmap != null) {

                    int w = mBitmap.getWidth();
                    int h = mBitmap.getHeight();
                    // The crop is shrunk only when a side exceeds photoWidth; each computed side
                    // is forced to at least 1 because createScaledBitmap rejects zero sizes.
                    if (w > photoWidth || h > photoWidth ) {
                        int width = BitmapUtils2.calculateScaledSize(photoWidth, photoWidth, w, h);
                        int height = BitmapUtils2.calculateScaledSize(photoWidth, photoWidth, h, w);
                        // 压缩裁剪后大图
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, width > 0 ? width : 1, height > 0 ? height : 1, true);
                    }

                    // The JPEG bytes go to the static imageData for the caller, and the same
                    // bitmap is then written over the file at imagePath.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, baos);
                    setImageData(baos.toByteArray());
                    BitmapUtils2.saveBitmap(mBitmap, new File(imagePath), PhotoConfig.PHOTO_COMPRESS_QUALITY);
                    // Recycling frees the pixels at once; the reference stays set, so the result
                    // below still reports success.
                    mBitmap.recycle();

                }
                // False is returned when no bitmap was produced, so the failure toast appears.
                return mBitmap != null;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {

                // On running out of memory, the shown bitmap is marked to be replaced and a reload is
                // prepared with a target of half the screen's pixels. For example, 1080x1920 gives
                // 1036800. The task must start on the UI thread, and false is returned so the
                // failure toast appears.
                if (mCurrentBitmap != null) {
                    imageIsShown = false;
                }
                Point screenSize = ScreenUtils.getScreenSize(QuestionAnswerCropActivity.this);
                final int finalTargetPixel = (screenSize.x * screenSize.y) / 2;

                final LoadImageTask loadImageTask = new LoadImageTask();
                final String[] params = new String[2];
                params[0] = imagePath;
                params[1] = String.valueOf(finalTargetPixel);
                QuestionAnswerCropActivity.this.runOnUiThread(
                        new QuestionAnswerCropActivityCropTaskDoInBackgroundClosure(loadImageTask, params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after every caught failure, including missing files and I/O errors.
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Success also requires mCurrentBitmap, the displayed bitmap; the result intent
            // carries no extras because the crop is read from imageData.
            if (result && mCurrentBitmap != null) {
                Intent intent = new Intent();
                // 标记裁剪完成
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast("图片保存失败，请重试");
            }

            // Cleared on both outcomes so that submit works again after a failed crop.
            isCroping = false;
        }
    }


    /** Holds the patch hook of the step that starts a LoadImageTask (com.syronix.router.DelayedTask). */
    public static final class LoadImageStarter {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Decodes the file at params[0] on a worker thread into a bitmap bounded by photoWidth, saves
     * it back over imagePath, then shows it on the UI thread.
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String path = params[0];
            try {
                File file = new File(path);

                // If decoding returns null, mCurrentBitmap is null, the compress call below
                // throws, the exception is caught with a toast, and nothing is shown.
                mCurrentBitmap = BitmapUtils2.decodeFile(file, photoWidth , photoWidth);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mCurrentBitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, baos);
                // Writing the reduced bitmap back means CropTask later reads its size and region
                // from this file rather than from the file as first passed in.
                BitmapUtils2.saveBitmap(mCurrentBitmap, new File(imagePath), PhotoConfig.PHOTO_COMPRESS_QUALITY);
            } catch (OutOfMemoryError e) {
                ToastUtil.showToast("图片加载失败，请重试");
            } catch (Exception e) {
                ToastUtil.showToast("图片加载失败，请重试");
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A bitmap that is missing or recycled is not shown; errors while showing it are only
            // logged.
            if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
                try {
                    if (getMTouchImageView() != null && getMCropView() != null) {
                        showImage();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Doubles the sample size and halves both sides until the area is at most one million pixels.
     * For example, 4000x3000 (12,000,000) becomes 2000x1500 and then 1000x750 (750,000), giving 4.
     */
    public int getInSampleSize(String mCurrentFilePath) {
        Point size = BitmapUtils2.getImageSize(mCurrentFilePath);
        int scale = 1;
        int w = size.x;
        int h = size.y;
        // 防止OOM发生
        while (w * h > 1000 * 1000) {
            scale *= 2;
            w /= 2;
            h /= 2;
        }
        return scale;
    }

    /**
     * The crop frame's callbacks need no handling here; the frame is read only when a crop starts.
     */
    @Override
    public void onCropRectChanged(RectF coordinate) {
    }

    public void onActionDown() {
    }

    @Override
    public void onCropMoving() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled task runs onCancelled instead of onPostExecute, so it neither finishes the
        // activity nor shows a toast after the activity is gone.
        if (mCropTask != null && !mCropTask.isCancelled()) {
            mCropTask.cancel(true);
        }
    }

    /**
     * Static shortcut to Companion.createIntent.
     */
    public static Intent createIntent(Context context, String path, int targetWidth, int blurMin, int degree, int from) {
        return Companion.createIntent(context, path, targetWidth, blurMin, degree, from);
    }

    public static byte[] getImageData() {
        return imageData;
    }
    /**
     * Written by CropTask from its worker thread and read by the caller after this activity
     * returns.
     */
    public static void setImageData(byte[] data) {
        imageData = data;
    }

    private FrameLayout getMainPanel() {
        return (FrameLayout)mainPanel$delegate.getValue();
    }
    private TouchImageView getMTouchImageView() {
        return (TouchImageView)mTouchImageView$delegate.getValue();
    }
    private PhotoCropView getMCropView() {
        return (PhotoCropView)mCropView$delegate.getValue();
    }
    private ImageView getSubmitAnswer() {
        return (ImageView)submitAnswer$delegate.getValue();
    }
    private TextView getPhotoRemake() {
        return (TextView)photoRemake$delegate.getValue();
    }

    /**
     * Static access point that mirrors getImageData, setImageData and createIntent; its
     * constructor is private, so the Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final byte[] getImageData() {
            return QuestionAnswerCropActivity.imageData;
        }

        public final void setImageData(byte[] data) {
            QuestionAnswerCropActivity.imageData = data;
        }

        /**
         * Packs the arguments under the keys onCreate reads: targetWidth becomes photoWidth, and
         * degree becomes the rotation that loadImage applies to the file.
         */
        public final Intent createIntent(Context context, String path, int targetWidth, int blurMin, int degree, int from) {
            Intent intent = new Intent(context, QuestionAnswerCropActivity.class);
            intent.putExtra("INPUT_GET_IMAGE_PATH", path);
            intent.putExtra("INPUT_GET_IMAGE_WIDTH", targetWidth);
            intent.putExtra("INPUT_GET_BLUR_MIN", blurMin);
            intent.putExtra("INPUT_GET_DEGREE", degree);
            intent.putExtra("INPUT_IMG_FROM", from);
            return intent;
        }
    }
}
