/*
 * Checks what CalreVanResult holds after a failed search and after a successful one, and how
 * getSearchType derives a number from the area item in a FuseDetailModel. Each test builds its
 * values directly through the static builders or the companion's create and reads them back
 * through getters, so no server or activity is involved. The Robolectric runner supplies the
 * Android classes these types may touch.
 */
package com.dradenor.parent.activity.search.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.h;
import com.dradenor.parent.activity.search.FuseDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The result a photo search hands its result page: a failed search keeps the server's error code, a success starts with picture feedback off. */
@RunWith(RobolectricTestRunner.class)
public class CalreVanResultTest {

    @Test
    public void failedSearchKeepsTheErrorCodeAndRotation() {
        // A rotation of 90 and an error object built from NetErrorInfo.ERROR_2 go in. The expected
        // result has status -1, error code 2 read from that object, the same rotation, and no area
        // list.
        CalreVanResult result = CalreVanResult.buildErrorResult(90, new h(NetErrorInfo.ERROR_2, "no network"));
        assertEquals(-1, result.getStatus());
        assertEquals(2, result.getErrorCode());
        assertEquals(90, result.getRota());
        assertNull(result.getExpAreas());

        // A null error object still gives a result, and its error code falls back to 0 rather than
        // failing.
        assertEquals(0, CalreVanResult.buildErrorResult(0, null).getErrorCode());
    }

    @Test
    public void successfulSearchHoldsItsAreasWithFeedbackOff() {
        ArrayList<CalreVanResult.ExpAreasItem> areas = new ArrayList<>();
        areas.add(new CalreVanResult.ExpAreasItem());
        // The arguments are a search id, an image path, 800 by 600 with rotation 90, the area list
        // and a title, with every other argument null.
        CalreVanResult result = CalreVanResult.Companion.create("sid1", "/tmp/p.jpg", null, 800, 600, 90,
                null, areas, null, null, null, null, null, null, "title", null);
        assertEquals(0, result.getStatus());
        // assertSame requires the result to hold the very list passed in, so changes to that list
        // show through the result.
        assertSame(areas, result.getExpAreas());
        // The null image URL argument is read back as an empty string, not null.
        assertEquals("", result.getImgUrl());
        assertEquals(1, result.getWholePageHw());
        assertFalse(result.getCanShowPicFeedBack());
    }

    @Test
    public void wholeQuestionAreasSearchAsTypeOne() {
        CalreVanResult.ExpAreasItem big = new CalreVanResult.ExpAreasItem();
        // Both items have style 3, and only this one has expType 10.
        big.setExpType(10);
        big.setStyle(3);
        CalreVanResult.ExpAreasItem plain = new CalreVanResult.ExpAreasItem();
        plain.setStyle(3);
        FuseDetailModel model = new FuseDetailModel();
        model.setExpItem(big);
        // With expType 10 the type is 1 whatever the style. Without it, the style 3 is returned as
        // the type, and a null item gives 0.
        assertEquals(1, CalreVanResult.getSearchType(model));
        model.setExpItem(plain);
        assertEquals(3, CalreVanResult.getSearchType(model));
        model.setExpItem(null);
        assertEquals(0, CalreVanResult.getSearchType(model));
    }
}
