package app.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dradenor.parent.activity.share.ShareActivity;
import com.dradenor.parent.utils.ScreenUtil;

/**
 * Decodes the image to share off the main thread, sampled down to about the preview's size (half the
 * screen), and shows it in the share page's preview.
 */
public final class ShareImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final ShareActivity activity;

    public ShareImageLoadTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String path = activity.imagePath;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int targetWidth = Math.max(1, ScreenUtil.getAppScreenWidth() / 2);
        int targetHeight = Math.max(1, ScreenUtil.getAppScreenHeight() / 2);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !activity.isFinishing() && activity.previewImage != null) {
            activity.previewImage.setImageBitmap(bitmap);
        }
    }
}
