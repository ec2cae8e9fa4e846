/*
 * Builds a QR bitmap and scans it to confirm that both given colours occur, then checks one corner
 * pixel for the margin. After the size come the character set, "H", the margin as a string, and
 * the dark and light colours.
 */
package com.dradenor.parent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share poster's QR code: the content drawn at the asked size in the two colours; no content, no code. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    @Test
    public void drawsTheContentAtTheAskedSizeInTwoColours() {
        Bitmap bitmap = QRCodeUtil.INSTANCE.createQRCodeBitmap("https://example.org/share?id=1", 120, 120,
                "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
        assertNotNull(bitmap);
        assertEquals(120, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
        boolean black = false;
        boolean white = false;
        // All 120 × 120 = 14400 pixels are visited. The flags only record that each colour occurs
        // at least once.
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                int pixel = bitmap.getPixel(x, y);
                black |= pixel == Color.BLACK;
                white |= pixel == Color.WHITE;
            }
        }
        assertTrue(black && white);
        // the quiet zone (margin 2) stays white
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
    }

    @Test
    public void emptyContentGivesNoCode() {
        // An empty string yields null rather than a blank bitmap.
        assertNull(QRCodeUtil.INSTANCE.createQRCodeBitmap("", 120, 120, "UTF-8", "H", "2", Color.BLACK, Color.WHITE));
    }
}
