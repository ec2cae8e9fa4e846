/*
 * Chooses a picture source once in onCreate, in this order: bytes left in the static field by
 * createShowIntent, then bytes kept from the previous instance across a configuration change, then
 * the Intent's path. Bytes are decoded at once on the main thread. A local file is decoded
 * downsampled on LoadImageTask, and a path starting with "http" goes to PictureCacheTask.
 * showBitmap applies the angle, or closes the screen when decoding gave no bitmap.
 */
package com.dradenor.parent.whole.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dradenor.parent.R;

/**
 * The search photo full screen, turned by its angle: the picture's bytes, a local file or a url
 * (from the picture cache, else downloaded first). A tap closes it.
 */
public class PhotoShowActivity extends Activity {
    /** The bytes of the next picture to show; handed over here, not in the Intent, for their size. */
    private static byte[] pendingData;
    /** The bytes this screen shows, kept across a recreation such as a rotation. */
    private byte[] shownData;
    /**
     * Read from the "INPUT_IMG_PATH" extra; used only when no bytes were handed over.
     */
    public String imagePath;
    /**
     * Degrees from the "INPUT_IMAGE_RATE_ANGLE" extra, 0 when absent; multiples of 360 leave the
     * picture as decoded.
     */
    public int rotateAngle;
    private ImageView imageView;
    private ProgressBar loadingView;

    /**
     * The bytes are stored before the activity exists, so this call must be followed by starting
     * the returned Intent: the next onCreate takes and clears them, and a second call before then
     * replaces the first bytes.
     */
    public static Intent createShowIntent(Context context, byte[] data, int rotateAngle) {
        pendingData = data;
        return new PhotoShowIntentBuilder(context).setImageRateAngle(rotateAngle).intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        imageView = (ImageView) findViewById(R.id.photo_show_image);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        ((ViewGroup) imageView.getParent()).addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rotateAngle = getIntent().getIntExtra("INPUT_IMAGE_RATE_ANGLE", 0);
        imagePath = getIntent().getStringExtra("INPUT_IMG_PATH");
        byte[] data = pendingData;
        // Cleared at once so a later opening without bytes does not show this picture again.
        pendingData = null;
        if (data == null) {
            // After a recreation the static field is already empty, so the bytes come back from
            // onRetainNonConfigurationInstance.
            data = (byte[]) getLastNonConfigurationInstance();
        }
        shownData = data;
        // A zero-length array counts as no bytes and falls through to the path.
        if (data != null && data.length > 0) {
            showBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (TextUtils.isEmpty(imagePath)) {
            finish();
        } else if (imagePath.startsWith("http")) {
            new PictureCacheTask(this).execute(imagePath);
        } else {
            new LoadImageTask().execute(imagePath);
        }
    }

    /**
     * Null when the picture came from a path, so after a rotation the path is loaded again.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return shownData;
    }

    /**
     * LoadImageTask only hides the spinner when it is done; nothing in this class shows it.
     */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void showBitmap(Bitmap bitmap) {
        // A failed decode (unreadable bytes or file) gives null and closes the screen.
        if (bitmap == null) {
            finish();
            return;
        }
        // For example, 90 or -270 rotate, while 0, 360 and -360 skip the extra bitmap copy.
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            // The last argument filters the turned pixels; the result is a new bitmap sized to the
            // turned picture, so 90 degrees swaps width and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        imageView.setImageBitmap(bitmap);
    }

    /** Decodes a picture file (at most twice the screen's longer side) off the main thread. */
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths[0], options);
            // Example: on a 1080×2340 screen the limit is 4680. A photo 12000 pixels long doubles
            // the sample to 2 (6000, still over) and then to 4 (3000), so it is decoded at a
            // quarter of each side.
            int limit = 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > limit) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // An inSampleSize of 4 keeps a quarter of the width and height, one sixteenth of the
            // pixels.
            return BitmapFactory.decodeFile(paths[0], options);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so the views can be touched here.
            setLoading(false);
            showBitmap(bitmap);
        }
    }
}
