/*
 * Activity that crops a picture file to a square frame the width of the screen and returns the
 * crop as JPEG bytes. onCreate reads the path, maximum side and camera flag from the intent,
 * builds the frame, corrects the file's orientation and starts LoadImageTask to decode a
 * screen-sized bitmap. When that load succeeds, its onPostExecute calls showCropView, which
 * enables the confirm button once the crop view has started. Confirming runs SaveCropTask, which
 * maps the frame onto the original file's pixels, decodes that region, shrinks it to fit
 * imageWidth, and returns the bytes through setResult. Both tasks write the shared bitmap field.
 */
package com.dradenor.parent.utils.photo.simplecrop;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.ImageButton;

import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;

import analytics.Analytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.prefs.AppUtils;
import app.prefs.BitmapUtils;
import app.prefs.IntParser;
import app.prefs.PreferenceHelper;

public class SimpleImageCropActivity extends Activity {

    public String inputFilePath;
    public boolean isCamera = true;

    /**
     * Crop frame in screen pixels: a square of full screen width, centered vertically, set in
     * onCreate and read by SaveCropTask.
     */
    public Rect cropRect;
    public CropImageView cropImageView;
    public Bitmap bitmap;
    /**
     * JPEG bytes at quality 70 built by SaveCropTask and returned under RESULT_DATA_IMAGE_DATA.
     */
    public byte[] resultImageData;
    public View loadingView;
    /**
     * Largest allowed side of the saved crop; falls back to the PHOTO_WIDTH preference when the
     * intent lacks the extra.
     */
    public int imageWidth;
    /**
     * Bounds of the displayed image in view coordinates, captured on the UI thread before
     * SaveCropTask works in the background.
     */
    public RectF currentRect;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent createCropIntent(Activity activity, String filePath, int imageWidth, boolean isCamera) {
        Intent intent = new Intent(activity, SimpleImageCropActivity.class);
        intent.putExtra("INPUT_FILE_PATH", filePath);
        intent.putExtra("INPUT_GET_IMAGE_WIDTH", imageWidth);
        intent.putExtra("INPUT_IS_CAMERA", isCamera);

        return intent;
    }

    /**
     * Stays false until the crop view's start callback runs, so the confirm button cannot start a
     * save before an image is shown.
     */
    public boolean cropReady = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropReady = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131492931);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.setCropCircle(false);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cropReady) return;
                loadingView.setVisibility(View.VISIBLE);
                new SaveCropTask().execute();
                Analytics.logEvent("PHOTO_CROP_IMAGE_OK_CLICK");
            }
        });

        ImageButton btnCancel = (ImageButton) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Analytics.logEvent("PHOTO_CROP_IMAGE_CANCEL_CLICK");
            }
        });

        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            inputFilePath = dataIntent.getStringExtra("INPUT_FILE_PATH");
            imageWidth = dataIntent.getIntExtra("INPUT_GET_IMAGE_WIDTH", PreferenceHelper.getInt(CommonPreference.PHOTO_WIDTH));
            isCamera = dataIntent.getBooleanExtra("INPUT_IS_CAMERA", true);
        }

        // The cancel button's icon depends on whether the picture came from the camera.
        if (isCamera) {
            btnCancel.setImageResource(2131231197);
        } else {
            btnCancel.setImageResource(2131231194);
        }

        int screenHeight = AppUtils.getScreenSize(this).y;
        int screenWidth = ScreenUtil.getAppScreenWidth();
        // Example: on a 1080x1920 screen, 1920/2.0 = 960 and 1080/2 = 540, so the frame is (0,
        // 420, 1080, 1500).
        cropRect = new Rect(0, (int) (screenHeight / 2.0f - screenWidth / 2), screenWidth, (int) (screenHeight / 2.0f + screenWidth / 2));
        cropImageView.setEdge(cropRect);

        // The orientation is fixed in the file before the load and the later region decode both
        // read it; a failure is only printed, and loading goes on.
        try {
            PhotoUtils.fixImageOrientation(this, inputFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Point screenSize = AppUtils.getScreenSize(this);
        // The second parameter is the screen's pixel count as a string, which LoadImageTask parses
        // and passes to decodeScaledBitmap as the size bound.
        new LoadImageTask().execute(inputFilePath, String.valueOf(screenSize.x * screenSize.y));
    }

    public final void showCropView() {
        // A load can finish after the activity has begun closing; the view is then left alone.
        if (isFinishing()) {return;}
        loadingView.setVisibility(View.GONE);
        cropImageView.setImageBitmap(bitmap);
        // cropReady is set only from this callback, not right after startCrop returns.
        cropImageView.startCrop(new Runnable() {
            @Override
            public void run() {
                cropReady = true;
            }
        });
    }

    public final class SaveCropTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view is read here on the UI thread, so doInBackground works only with this
            // copied rectangle.
            currentRect = cropImageView.getCurrentRect();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                // Intersects the frame with the image bounds, so the crop never reaches past the
                // visible picture.
                Rect source = new Rect(cropRect);
                source.left = (int) (source.left > currentRect.left ? source.left : currentRect.left);
                source.right = (int) (source.right < currentRect.right ? source.right : currentRect.right);
                source.top = (int) (source.top > currentRect.top ? source.top : currentRect.top);
                source.bottom = (int) (source.bottom < currentRect.bottom ? source.bottom : currentRect.bottom);

                Point pointInfoSource = BitmapUtils.getImageSize(inputFilePath);
                int width = pointInfoSource.x;
                int height = pointInfoSource.y;
                RectF rectTemp = new RectF();
                // These steps and the inversion below net out to each source edge's position as a
                // fraction of currentRect. Example: with currentRect (0,300,1080,1620) and source
                // (0,420,1080,1500), the fractions are left 0, top 120/1320 ≈ 0.091, right 1,
                // bottom 1200/1320 ≈ 0.909.
                rectTemp.left = (source.left - currentRect.left) / currentRect.width();
                rectTemp.top = (source.top - currentRect.top) / currentRect.height();
                rectTemp.right = 1 - (source.right - currentRect.left) / currentRect.width();
                rectTemp.bottom = 1 - (source.bottom - currentRect.top) / currentRect.height();
                RectF rectTmp = new RectF();
                rectTmp.left = rectTemp.left;
                rectTmp.top = rectTemp.top;
                rectTmp.right = 1 - rectTemp.right;
                rectTmp.bottom = 1 - rectTemp.bottom;
                // Scales the fractions to the file's real size. With a 3000x4000 file, the example
                // above gives top 363 and bottom 3636.
                source.left = (int) (rectTmp.left * width);
                source.right = (int) (rectTmp.right * width);
                source.top = (int) (rectTmp.top * height);
                source.bottom = (int) (rectTmp.bottom * height);
                // Clamps the region to the file bounds so that rounding cannot push it outside the
                // image.
                source.left = source.left < 0 ? 0 : source.left;
                source.top = source.top < 0 ? 0 : source.top;
                source.right = source.right <= width ? source.right : width;
                source.bottom = source.bottom <= height ? source.bottom : height;
                BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(inputFilePath, true);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding starts at full resolution; decodeRegionWithRetry raises inSampleSize
                // when memory runs out, within the limit passed as 8.
                options.inSampleSize = 1;
                bitmap = decodeRegionWithRetry(bitmap, regionDecoder, source, options, 8);
                if (bitmap != null) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();


                    // No resize is needed when both sides already fit within imageWidth.
                    if (bitmapWidth <= imageWidth && bitmapHeight <= imageWidth) {
                        //  不需要压缩
                    } else {
                        int scaledWidth = BitmapUtils.calculateScaledSize(imageWidth, imageWidth, bitmapWidth, bitmapHeight);
                        // The same helper, called with the side arguments swapped, yields the
                        // height. Results below 1 are raised to 1 because createScaledBitmap
                        // rejects sizes of zero.
                        int scaledHeight = BitmapUtils.calculateScaledSize(imageWidth, imageWidth, bitmapHeight, bitmapWidth);

                        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth > 0 ? scaledWidth : 1,
                                scaledHeight > 0 ? scaledHeight : 1, true);
                    }

                    ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, dataBuffer);
                    resultImageData = dataBuffer.toByteArray();

                    // Besides returning the bytes, the cropped bitmap overwrites the input file at
                    // the same quality.
                    BitmapUtils.saveBitmap(bitmap, new File(inputFilePath), 70);
                }
                // A null bitmap also returns true here, but onPostExecute checks the bitmap too,
                // so that case ends in the failure toast.
                return true;
            } catch (FileNotFoundException e) {
                Analytics.logEventWithExtra("PHOTO_CROP_IMAGE_FAIL", "err", "filenotfound");
            } catch (IOException e) {
                Analytics.logEventWithExtra("PHOTO_CROP_IMAGE_FAIL", "err", "ioexception");
            } catch (OutOfMemoryError e) {
                bitmap.recycle();
                Point screenSize = AppUtils.getScreenSize(SimpleImageCropActivity.this);
                // Reloads the preview with half the pixel budget. The task is started through the
                // UI thread, since AsyncTask.execute must be called there, and the save then
                // returns false.
                runOnUiThread(new ExecuteTaskRunnable(new LoadImageTask(), new String[]{inputFilePath, String.valueOf(screenSize.x * screenSize.y / 2)}));
                Analytics.logEventWithExtra("PHOTO_CROP_IMAGE_FAIL", "err", "oom");
            } catch (Exception e) {
                Analytics.logEventWithExtra("PHOTO_CROP_IMAGE_FAIL", "err", "exception");
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Success needs both the true result and a decoded bitmap; the caller gets the bytes
            // and the activity closes.
            if (result && bitmap != null) {
                Intent intent = new Intent();
                intent.putExtra("RESULT_DATA_IMAGE_DATA", resultImageData);
                setResult(Activity.RESULT_OK, intent);
                SimpleImageCropActivity.this.finish();
                Analytics.logEvent("PHOTO_CROP_IMAGE_SUCCESS");
            } else {
                ToastUtils.showToastWithContext("图片保存失败，请重试", SimpleImageCropActivity.this);
                // Hiding the loading view lets the user press confirm again.
                loadingView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载图片的异步任务
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The first parameter is the file path; the second is the pixel budget that onCreate
            // or the save's memory path sends as a string.
            String imagePath = strings[0];
            int screenSize = IntParser.parseInt(strings[1]);
            try {
                bitmap = BitmapUtils.decodeScaledBitmap(new File(imagePath), screenSize);
            } catch (OutOfMemoryError e) {
                ToastUtils.showToastWithContext("图片加载失败，请重试", SimpleImageCropActivity.this);
            } catch (Exception e) {
                ToastUtils.showToastWithContext("图片加载失败，请重试", SimpleImageCropActivity.this);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // SaveCropTask's OutOfMemoryError path recycles the bitmap before reloading, so a
            // recycled bitmap counts as a failed load.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    showCropView();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A failed load closes the activity after the toast, unless it is already
                // finishing.
                if (!isFinishing()) {
                    ToastUtils.showToastWithContext("读取图片失败，请更换其他图片", SimpleImageCropActivity.this);
                    finish();
                }
            }
        }
    }

    /**
     * Calls decodeRegion while count is above zero, doubling options.inSampleSize after an
     * OutOfMemoryError so later tries decode fewer pixels. It throws a plain Exception once the
     * attempts run out, and SaveCropTask reports that as its generic exception failure.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public final Bitmap decodeRegionWithRetry(Bitmap bitmap, BitmapRegionDecoder regionDecoder, Rect source, BitmapFactory.Options options, int count) throws Exception {
        while (count > 0) {
            try {
                return regionDecoder.decodeRegion(source, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                count--;
                decodeRegionWithRetry(bitmap, regionDecoder, source, options, count);
            }
        }
        throw new Exception();
    }
}
