/*
 * Checks tap handling in ImageDecorFuseContainer. A screen point is matched to picture coordinates
 * through mDrawableMatrix, compared against each bubble's bounds, and reported through the click
 * callback; the bubble that was hit is marked flipped and the other one is cleared. setUp wires
 * the callback into taps, places two wrong-word bubbles side by side, and sets a matrix that
 * scales by 2 and then shifts 5 px down.
 */
package com.homework.handwriting.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Handwriting result picture: a tap on a correction bubble tells the screen which one it was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class ImageDecorFuseContainerTest {
    private ImageDecorFuseContainer container;
    /**
     * Holds each reported value in order: the hit bubble's arrowDirection, or -1 when no bubble
     * was hit.
     */
    private final List<Integer> taps = new ArrayList<>();
    private CorrectBubble apple;
    private CorrectBubble pear;

    /** A word written in the box (left,10)-(left+100,30), scored 2 (wrong). */
    private static CorrectBubble bubble(int order, int left) {
        Toolcenter_wordcorrect_search.OcrAreasItem area = new Toolcenter_wordcorrect_search.OcrAreasItem();
        area.word = "word";
        area.socreMark = 2;
        area.supportClick = 1;
        area.isGuide = "0";
        area.coord.tlX = left;
        area.coord.tlY = 10;
        area.coord.trX = left + 100;
        area.coord.trY = 10;
        area.coord.drX = left + 100;
        area.coord.drY = 30;
        area.coord.dlX = left;
        area.coord.dlY = 30;
        return new CorrectBubble(order, order, area, 1000);
    }

    @Before
    public void setUp() {
        container = new ImageDecorFuseContainer(RuntimeEnvironment.getApplication());
        container.setClick(taps::add);
        // apple covers picture x from 10 to 110 and pear covers x from 200 to 300, both with y
        // from 10 to 30.
        apple = bubble(1, 10);
        pear = bubble(2, 200);
        container.setBubbles(Arrays.asList(apple, pear));
        // The picture is shown at twice its size, moved 5 px down.
        Matrix matrix = new Matrix();
        matrix.setScale(2f, 2f);
        // The translation is applied after the scale, so a picture point (x, y) appears on screen
        // at (2x, 2y + 5).
        matrix.postTranslate(0f, 5f);
        container.mDrawableMatrix = matrix;
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        container.handleClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event lands 2 px right and 1 px below the down event; such a small move still
        // counts as a tap.
        container.handleClick(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + 2, y + 1, 0));
    }

    @Test
    public void tapOnBubbleReportsItAndHighlightsIt() {
        // (60,20) of the picture is (120,45) on screen
        tap(120, 45);
        assertEquals(Arrays.asList(apple.arrowDirection), taps);
        assertTrue(apple.flipped);
        assertFalse(pear.flipped);

        // the other bubble takes the highlight over
        tap(500, 45);
        assertEquals(Arrays.asList(apple.arrowDirection, pear.arrowDirection), taps);
        assertTrue(pear.flipped);
        assertFalse(apple.flipped);
    }

    @Test
    public void tapBesideBubblesReportsNoneAndDragIsNoTap() {
        // (120, 400) becomes (60, 197.5), below both boxes, so -1 is reported.
        tap(120, 400);
        assertEquals(Arrays.asList(-1), taps);

        long now = SystemClock.uptimeMillis();
        container.handleClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 45, 0));
        // A 40 px move between down and up is a drag: nothing is reported, and taps keeps only its
        // earlier entry.
        container.handleClick(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 45, 0));
        assertEquals(1, taps.size());
    }
}
