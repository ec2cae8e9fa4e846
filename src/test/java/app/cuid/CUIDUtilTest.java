package app.cuid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The cuid the app reports ends in "|0" whatever suffix the device-id library gave. */
public class CUIDUtilTest {

    @Test
    public void replacesTheSuffixAfterTheLastBar() {
        assertEquals("ABC|0", CUIDUtil.normalize("ABC|123"));
        assertEquals("A|B|0", CUIDUtil.normalize("A|B|C"));
    }

    @Test
    public void keepsACuidWithoutBarAndTurnsNullIntoEmpty() {
        assertEquals("ABC", CUIDUtil.normalize("ABC"));
        assertEquals("", CUIDUtil.normalize(null));
    }
}
