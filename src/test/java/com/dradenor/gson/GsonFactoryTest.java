package com.dradenor.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** How server JSON is read into models: lenient booleans, doubles and strings, enums by index. */
public class GsonFactoryTest {
    enum Grade { FIRST, SECOND, THIRD }

    static class Model {
        boolean vip;
        boolean agreed;
        double price;
        double discount;
        String name;
        Grade grade;
        List items;
    }

    @Test
    public void readsLooseServerValues() {
        Model m = GsonFactory.createGson(false).fromJson(
                "{\"vip\":1,\"agreed\":\"TRUE\",\"price\":\"12.5\",\"discount\":\"n/a\",\"name\":null,\"grade\":2}",
                Model.class);
        assertTrue(m.vip);
        assertTrue(m.agreed);
        assertEquals(12.5, m.price, 0);
        assertEquals(0.0, m.discount, 0);
        assertEquals("", m.name);
        assertEquals(Grade.THIRD, m.grade);
    }

    @Test
    public void onlyTheFilteringGsonDropsNullListElements() {
        String json = "{\"items\":[\"a\",null,\"b\"],\"vip\":0}";
        Gson filtering = GsonFactory.createGson(true);
        Model m = filtering.fromJson(json, Model.class);
        assertEquals(Arrays.asList("a", "b"), m.items);
        assertFalse(m.vip);
        assertEquals(3, GsonFactory.createGson(false).fromJson(json, Model.class).items.size());
    }
}
