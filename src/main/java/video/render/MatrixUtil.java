/*
 * Builds a Matrix that fits content of one size into a view, keeping the content's aspect ratio
 * and centering it.
 */
package video.render;

import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MatrixUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final MatrixUtil INSTANCE = new MatrixUtil();

    public final Matrix computeFitMatrix(Matrix matrix, float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
        Object[] objArr = {matrix, new Float(viewWidth), new Float(viewHeight), new Float(contentWidth), new Float(contentHeight)};
        Class[] clsArr = {Matrix.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 33735, clsArr, Matrix.class);
        if (result.isSupported) {
            return (Matrix) result.result;
        }
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        // scale factor that fits the content into the view
        float min;
        // Example: a 100x200 view with 200x100 content takes the next branch with min 0.5; the
        // three steps map view corners (0,0) and (100,200) to (0,75) and (100,125), a centered
        // 100x50 area.
        if (contentWidth >= viewWidth && contentHeight >= viewHeight || contentWidth < viewWidth && contentHeight < viewHeight) {
            min = Math.min(viewWidth / contentWidth, viewHeight / contentHeight);
        } else if (contentWidth >= viewWidth && contentHeight < viewHeight) {
            min = viewWidth / contentWidth;
        } else if (contentWidth < viewWidth && contentHeight >= viewHeight) {
            min = viewHeight / contentHeight;
        } else {
            // Reached only when a size is NaN, since the three conditions above cover every
            // ordering; the matrix is returned as the identity.
            return matrix;
        }
        matrix.preTranslate((viewWidth - contentWidth) / 2.0f, (viewHeight - contentHeight) / 2.0f);
        // The translate and non-uniform scale apply first to each point, and the uniform scale
        // about the view center applies last.
        matrix.preScale(contentWidth / viewWidth, contentHeight / viewHeight);
        matrix.postScale(min, min, viewWidth * 0.5f, viewHeight * 0.5f);
        return matrix;
    }
}
