package app.feedback3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers. rotateBitmap first lets a hot patch replace its body, and it falls
 * back to the input bitmap whenever no new bitmap is produced.
 */
public final class BitmapRotator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The one instance, which the share task's patch hook names as its target. */
    public static final BitmapRotator instance = new BitmapRotator();

    /** Draws view as it is laid out into a new bitmap of its size; null when it has no size yet. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes bitmap into file as a JPEG at full quality; false when there is none or writing fails. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 以图片中心点为轴心旋转图片
     * @param b   原始图片
     * @param degrees 旋转角度
     * @return 转换后的图片
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b, new Integer(degrees)}, null, changeQuickRedirect,
                true, 5707, new Class[]{Bitmap.class, int.class}, Bitmap.class);
        // A patch that handles the call supplies the whole result, and the code below is skipped.
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A zero angle, a null input or a recycled input is returned unchanged, with no Matrix
        // work.
        if (degrees != 0 && b != null && !b.isRecycled()) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float)b.getWidth()/2f, (float)b.getHeight()/2f);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // createBitmap can hand back the same instance. In that case, and after any
                // failure, execution falls through to return the original.
                if (b != b2) {
                    return b2;
                }
            } catch (OutOfMemoryError e) {
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return b;
    }
}
