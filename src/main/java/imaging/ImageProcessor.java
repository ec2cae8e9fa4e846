package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Turns decoded picture bytes into the bitmap that a recogniser reads. */
public final class ImageProcessor {
    private ImageProcessor() {
    }

    /** The bitmap of the picture bytes; null when they hold no picture. */
    public static Bitmap toBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
