/*
 * Parses one JSON sample into Reply through JsonUtil and writes the result back, covering each
 * reply format in a single pass.
 */
package com.baidu.homework.common.net.core.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Replies are read the server's way: booleans as 1/0, doubles as strings, enums by index, no nulls in lists. */
public class GsonProviderTest {

    enum Grade { FIRST, SECOND, THIRD }

    static class Reply {
        boolean paid;
        Boolean vip;
        double price;
        Grade grade;
        Grade unknownGrade;
        List<String> tags;
    }

    @Test
    public void repliesAreReadInTheServersForms() {
        Reply reply = JsonUtil.fromJson("{\"paid\":1,\"vip\":0,\"price\":\"0.06\",\"grade\":2,\"unknownGrade\":9,"
                + "\"tags\":[\"a\",null,\"b\"]}", Reply.class);
        assertTrue(reply.paid);
        assertFalse(reply.vip);
        assertEquals(0.06, reply.price, 0.0);
        assertSame(Grade.THIRD, reply.grade);
        // Index 9 is past THIRD, the last of the three constants, so the value is expected to fall
        // back to FIRST rather than fail or stay null.
        assertSame(Grade.FIRST, reply.unknownGrade);
        assertEquals(Arrays.asList("a", "b"), reply.tags);
        // Writing follows the same rules in reverse: the enum goes out as its index 2, not as its
        // name.
        assertTrue(JsonUtil.toJson(reply).contains("\"grade\":2"));
    }
}
