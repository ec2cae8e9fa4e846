/*
 * Checks the lenient reading JsonUtils.fromJson does on a small Item class: a number or text where
 * a boolean is expected, text for a double, and an index for an enum. It also checks that
 * JsonCodec's Gson writes an enum back as its index and leaves a null field out.
 */
package json2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    enum Grade { FIRST, SECOND, THIRD }

    static class Item {
        boolean on;
        Boolean off;
        double score;
        Grade grade;
    }

    @Test
    public void numbersReadAsBooleansAndTextAsDoublesAndEnumsByIndex() {
        // 2 reads as true and 0 as false, the text "2.5" parses as a double, and grade 2 is the
        // zero-based index of THIRD.
        Item item = (Item) JsonUtils.fromJson(Item.class, "{\"on\":2,\"off\":0,\"score\":\"2.5\",\"grade\":2}");
        assertTrue(item.on);
        assertFalse(item.off);
        assertEquals(2.5, item.score, 0.0);
        assertEquals(Grade.THIRD, item.grade);

        // Text that does not parse as a number gives 0.0, and a null grade stays null.
        Item words = (Item) JsonUtils.fromJson(Item.class, "{\"on\":\"true\",\"score\":\"abc\",\"grade\":null}");
        assertTrue(words.on);
        assertEquals(0.0, words.score, 0.0);
        assertNull(words.grade);

        assertEquals("{\"on\":true,\"score\":1.5,\"grade\":1}",
                JsonCodec.getGson().toJson(itemOf(true, 1.5, Grade.SECOND)));
        // A null for the primitive score makes the whole parse return null rather than an item.
        assertNull(JsonUtils.fromJson(Item.class, "{\"score\":null}"));
    }

    private static Item itemOf(boolean on, double score, Grade grade) {
        Item item = new Item();
        item.on = on;
        item.score = score;
        item.grade = grade;
        return item;
    }
}
