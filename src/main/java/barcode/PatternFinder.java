/*
 * Scans a BitMatrix for two vertical bar patterns and returns their corner points. detectPatterns
 * looks for the first pattern, then for the second from where the first ends. findVerticalPatterns
 * finds the top and bottom rows of a pattern, findGuardPattern locates a pattern on one row, and
 * patternError scores measured runs against expected widths. The returned list holds at most one
 * eight-point array.
 */
package barcode;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.zxing.common.BitMatrix;

public final class PatternFinder {
    /**
     * Relative widths of alternating runs, starting with a set run, that the first pattern must
     * match: eight runs, 17 units in total.
     */
    public static final int[] firstPatternWidths = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Slots of the eight-point result that take the first pattern's top-left, top-right,
     * bottom-left and bottom-right points; the second pattern fills the slots in secondIndexOrder.
     */
    public static final int[] firstIndexOrder = {0, 4, 1, 5};
    public static final int[] secondIndexOrder = {6, 2, 7, 3};
    /**
     * Widths for the second pattern: nine runs, 18 units in total.
     */
    public static final int[] secondPatternWidths = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    public static ArrayList detectPatterns(BitMatrix bitMatrix) {
        ArrayList barcodeCoordinates = new ArrayList();
        int height = bitMatrix.getHeight();
        if (height > 0) {
            int width = bitMatrix.getWidth();
            ResultPoint[] vertices = new ResultPoint[8];
            int startRow = 0;
            int startColumn = 0;
            // The first search starts at row 0, column 0.
            ResultPoint[] firstVertices = findVerticalPatterns(bitMatrix, height, width, 0, 0, firstPatternWidths);
            for (int index = 0; index < 4; index++) {
                vertices[firstIndexOrder[index]] = firstVertices[index];
            }
            // The second pattern is searched from where the first one ends
            ResultPoint firstEnd = vertices[4];
            if (firstEnd != null) {
                // vertices[4] holds the first pattern's top-right point, so the second search
                // starts at its column on its top row; if the first pattern was not found, both
                // stay 0.
                startColumn = (int) firstEnd.getX();
                startRow = (int) firstEnd.getY();
            }
            ResultPoint[] secondVertices = findVerticalPatterns(bitMatrix, height, width, startRow, startColumn, secondPatternWidths);
            for (int index = 0; index < 4; index++) {
                vertices[secondIndexOrder[index]] = secondVertices[index];
            }
            // The array is kept when the first pattern's top-left or the second pattern's
            // bottom-right was found; otherwise the list is returned empty.
            if (vertices[0] != null || vertices[3] != null) {
                barcodeCoordinates.add(vertices);
            }
        }
        return barcodeCoordinates;
    }

    public static int[] findGuardPattern(BitMatrix bitMatrix, int column, int row, int width, int[] pattern, int[] counters) {
        // counters is reused across calls, so it is zeroed before each row scan.
        Arrays.fill(counters, 0, counters.length, 0);
        int pixelDrift = 0;
        // Step back up to three pixels while the start column is still set
        while (bitMatrix.get(column, row) && column > 0) {
            int nextDrift = pixelDrift + 1;
            // The check comes before the decrement, so at most three steps are taken; e.g. a set
            // pixel at column 10 stops at column 7 at the earliest.
            if (pixelDrift >= 3) {
                break;
            }
            column--;
            pixelDrift = nextDrift;
        }
        int patternLength = pattern.length;
        int patternStart = column;
        int counterPosition = 0;
        boolean isWhite = false;
        for (; column < width; column++) {
            // Set pixels read true, so while isWhite is false a set pixel extends the current run,
            // and a clear pixel ends it.
            if (bitMatrix.get(column, row) != isWhite) {
                counters[counterPosition]++;
            } else {
                // When every counter is full, either the window matches or it slides by one bar
                // and one space. patternStart moves past their widths, and the counters shift down
                // two places.
                if (counterPosition == patternLength - 1) {
                    // Accepts when the summed width deviation is under 42% of the total width.
                    if (patternError(counters, pattern) < 0.42f) {
                        return new int[]{patternStart, column};
                    }
                    patternStart += counters[0] + counters[1];
                    int lastIndex = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, lastIndex);
                    counters[lastIndex] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run starts the next counter at 1.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // A pattern ending at the right edge is checked once more, with column - 1 as its last
        // pixel, since the loop left column at width.
        if (counterPosition == patternLength - 1 && patternError(counters, pattern) < 0.42f) {
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    /**
     * Fills slots 0-3 with top-left, top-right, bottom-left and bottom-right points. All four are
     * null when the pattern is missing or spans fewer than 10 rows.
     */
    public static ResultPoint[] findVerticalPatterns(BitMatrix bitMatrix, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        int row;
        boolean found;
        // Probe every fifth row until the pattern shows up
        while (true) {
            if (startRow >= height) {
                row = startRow;
                found = false;
                break;
            }
            int[] location = findGuardPattern(bitMatrix, startColumn, startRow, width, pattern, counters);
            if (location != null) {
                // Walk upwards to the topmost row that still holds the pattern
                while (true) {
                    row = startRow;
                    if (row <= 0) {
                        break;
                    }
                    // Stepping back one row at a time recovers rows that the five-row stride
                    // jumped over.
                    startRow = row - 1;
                    int[] previousLocation = findGuardPattern(bitMatrix, startColumn, startRow, width, pattern, counters);
                    if (previousLocation == null) {
                        break;
                    }
                    location = previousLocation;
                }
                float y = row;
                result[0] = new ResultPoint(location[0], y);
                result[1] = new ResultPoint(location[1], y);
                found = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = row + 1;
        if (found) {
            int[] previousRowLocation = {(int) result[0].getX(), (int) result[1].getX()};
            int skippedRowCount = 0;
            for (; stopRow < height; stopRow++) {
                int[] location = findGuardPattern(bitMatrix, previousRowLocation[0], stopRow, width, pattern, counters);
                // A row continues the pattern only if both ends moved fewer than 5 pixels from the
                // last matching row; each search starts from that row's start column.
                if (location != null && Math.abs(previousRowLocation[0] - location[0]) < 5 && Math.abs(previousRowLocation[1] - location[1]) < 5) {
                    previousRowLocation = location;
                    skippedRowCount = 0;
                } else {
                    // Up to 26 consecutive misses are tolerated; the 27th ends the scan.
                    if (skippedRowCount > 25) {
                        break;
                    }
                    skippedRowCount++;
                }
            }
            // Backs up over the trailing misses to the last matching row; e.g. last match at 100
            // and a break at 127 with 26 misses counted gives 127 - 27 = 100.
            stopRow -= skippedRowCount + 1;
            float y = stopRow;
            result[2] = new ResultPoint(previousRowLocation[0], y);
            result[3] = new ResultPoint(previousRowLocation[1], y);
        }
        // Too short to be a real pattern
        if (stopRow - row < 10) {
            // With no match, row is at least height and stopRow is row + 1, so this check also
            // clears that case.
            Arrays.fill(result, null);
        }
        return result;
    }

    public static float patternError(int[] counters, int[] pattern) {
        int numCounters = counters.length;
        int index = 0;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // A total width below the pattern's unit count is rejected, since a unit would be under
        // one pixel wide.
        if (total >= patternLength) {
            float totalWidth = total;
            // Example: counters summing to 34 for a 17-unit pattern give a 2 px unit. A 5 px run
            // where 3 units (6 px) are expected varies by 1, under the 1.6 px per-run limit.
            float unitBarWidth = totalWidth / patternLength;
            float maxIndividualVariance = 0.8f * unitBarWidth;
            float totalVariance = 0.0f;
            while (index < numCounters) {
                int counter = counters[index];
                float scaledPattern = pattern[index] * unitBarWidth;
                float counterWidth = counter;
                float variance = counterWidth > scaledPattern ? counterWidth - scaledPattern : scaledPattern - counterWidth;
                if (variance > maxIndividualVariance) {
                    return Float.POSITIVE_INFINITY;
                }
                totalVariance += variance;
                index++;
            }
            // Total deviation as a fraction of total width; 0 is a perfect fit.
            return totalVariance / totalWidth;
        }
        return Float.POSITIVE_INFINITY;
    }
}
