/*
 * Presents a rectangular crop of a row-major luminance buffer, one byte per pixel, to ZXing
 * without copying the buffer up front. The constructor checks the crop against the frame size and
 * keeps its origin. getRow and getMatrix map crop coordinates to offsets in the shared array and
 * copy only what is asked for. Both methods first let PatchProxy supply a result in place of their
 * own.
 */
package camera.preview;

import com.google.zxing.LuminanceSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CropLuminanceSource extends LuminanceSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the whole frame, not just the crop, indexed as row * dataWidth + column.
     */
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CropLuminanceSource(int dataWidth, int dataHeight, int left, int top, int width, int height, byte[] data) {
        super(width, height);
        // Only the right and bottom edges are checked, so in a 640-wide frame a crop 200 wide
        // starting at left 500 is rejected.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(y), row}, this, changeQuickRedirect,
				false, 18056, new Class[]{int.class, byte[].class}, byte[].class);
		if(proxyResult.isSupported)
		{
			return (byte[])proxyResult.result;
		}
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough; otherwise a new one exactly the crop
        // width is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // With dataWidth 640, top 50, left 100 and y 2 this gives 52 * 640 + 100 = 33380.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 18057, new Class[]{}, byte[].class);
        if(proxyResult.isSupported)
        {
            return (byte[])proxyResult.result;
        }
        int dataWidth = this.dataWidth;
        byte[] data = this.data;
        int width = getWidth();
        int height = getHeight();
        // A full-frame crop returns the backing array itself, so a caller's writes reach data.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // Since left + width cannot exceed dataWidth, equal widths force left to 0, making the
        // crop one contiguous block.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise each row is copied on its own, with the input offset moving one full frame row
        // per step.
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(data, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

}
