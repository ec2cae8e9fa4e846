/*
 * Stores a width-by-height grid of bytes in row-major arrays, read and written by x and y, and
 * renders it as text with two characters per cell and one line per row.
 */
package app.matrix;

public final class ByteMatrix {

    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so a cell is cells[y][x], and an x or y out of range throws
        // ArrayIndexOutOfBoundsException.
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    public void set(int x, int y, int value) {
        // Only the low 8 bits are kept, so 300 is stored as 44.
        cells[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean flag) {
        cells[y][x] = (byte) (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        int width = this.width;
        int height = this.height;
        byte[][] cells = this.cells;
        for (int y = 0; y < height; y++) {
            byte[] cellsY = cells[y];
            for (int x = 0; x < width; x++) {
                // Only 0 and 1 print as digits and any other value prints as two blanks, so a 2x1
                // row {1, 5} renders as " 1  " followed by a newline.
                switch (cellsY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

}
