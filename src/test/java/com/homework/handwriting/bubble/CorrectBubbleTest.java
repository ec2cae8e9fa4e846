package com.homework.handwriting.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Handwriting search result: each scored OCR area of the reply becomes a bubble over the word. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class CorrectBubbleTest {

    /** The word "apple" written in the box (10,10)-(110,30). */
    private static Toolcenter_wordcorrect_search.OcrAreasItem area(int scoreMark) {
        Toolcenter_wordcorrect_search.OcrAreasItem area = new Toolcenter_wordcorrect_search.OcrAreasItem();
        area.word = "apple";
        area.seqno = 7;
        area.socreMark = scoreMark;
        area.supportClick = 1;
        area.isGuide = "1";
        area.coord.tlX = 10;
        area.coord.tlY = 10;
        area.coord.trX = 110;
        area.coord.trY = 10;
        area.coord.drX = 110;
        area.coord.drY = 30;
        area.coord.dlX = 10;
        area.coord.dlY = 30;
        return area;
    }

    @Test
    public void scoredAreaBecomesBubbleOverTheWord() {
        CorrectBubble bubble = new CorrectBubble(0, 2, area(2), 1000);

        assertEquals("apple", bubble.getText());
        assertEquals(Long.valueOf(7), bubble.getSeqNo());
        assertEquals(2, bubble.getOrder());
        assertEquals(2, bubble.getScore());
        assertEquals(1, bubble.getGuide());
        assertTrue(bubble.getClickable());
        assertEquals(new RectF(10, 10, 110, 30), bubble.getBounds());
    }

    @Test
    public void checkMarkFollowsTheWordAndStaysInsideTheImage() {
        // score 3: a check mark as tall as the word (20), 1.64 times as wide, from a quarter of its
        // width before the word's end, 2dp lower
        RectF free = new CorrectBubble(0, 0, area(3), 1000).getBounds();
        assertEquals(20f, free.height(), 0.01f);
        assertEquals(1.6428572f * 20, free.width(), 0.01f);
        assertEquals(110 - free.width() / 4, free.left, 0.01f);
        assertEquals(12f, free.top, 0.01f);

        // near the right edge it is pushed left to end at the limit
        RectF limited = new CorrectBubble(0, 0, area(3), 120).getBounds();
        assertEquals(120f, limited.right, 0.01f);
        assertEquals(free.width(), limited.width(), 0.01f);
    }

    @Test
    public void wrongWordGetsSmallIconAtItsEnd() {
        RectF icon = new CorrectBubble(0, 0, area(1), 1000).getBounds();
        assertEquals(new RectF(107, 4, 119, 16), icon);
    }
}
