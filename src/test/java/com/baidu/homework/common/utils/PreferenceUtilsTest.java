/*
 * Checks PreferenceUtils against a test enum of keys that each carry a namespace and a default
 * value. Typed getters return the default until a setter stores a value, and resetToDefault
 * restores the default read. Objects round-trip through setObject and getObject, where null clears
 * the entry. The generic setValue and getValue pair is also covered.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enum-keyed preferences: a key reads its default until a value is stored under its name. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    /**
     * Each constant's default is what the getters return before any value is stored for that key.
     */
    enum TestPreference implements PreferenceUtils.PreferenceKey {
        GUIDE_SHOWN(true),
        LAUNCH_COUNT(3),
        LAST_TIME(-1L),
        CITY("none"),
        /**
         * A null default makes getObject return null until an object is stored.
         */
        USER(null);

        private final Object defaultValue;

        TestPreference(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public String getNameSpace() {
            // Every key in this enum shares one namespace.
            return "TestPreference";
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }
    }

    static class User {
        String name;
        int grade;
    }

    @Test
    public void readsDefaultsUntilAValueIsStoredAndAgainAfterAReset() {
        assertTrue(PreferenceUtils.getBoolean(TestPreference.GUIDE_SHOWN));
        assertEquals(3, PreferenceUtils.getInt(TestPreference.LAUNCH_COUNT));
        assertEquals(-1L, PreferenceUtils.getLong(TestPreference.LAST_TIME));
        assertEquals("none", PreferenceUtils.getString(TestPreference.CITY));
        // Reading a default stores nothing, so contains stays false.
        assertFalse(PreferenceUtils.contains(TestPreference.GUIDE_SHOWN));

        // A stored value wins even when it is false.
        PreferenceUtils.setBoolean(TestPreference.GUIDE_SHOWN, false);
        // put takes the value as Object, and getInt still reads it back as 4.
        PreferenceUtils.put(TestPreference.LAUNCH_COUNT, 4);
        // This value is beyond the int range, so it needs the long setter and getter.
        PreferenceUtils.setLong(TestPreference.LAST_TIME, 1700000000000L);
        assertFalse(PreferenceUtils.getBoolean(TestPreference.GUIDE_SHOWN));
        assertEquals(4, PreferenceUtils.getInt(TestPreference.LAUNCH_COUNT));
        assertEquals(1700000000000L, PreferenceUtils.getLong(TestPreference.LAST_TIME));
        assertTrue(PreferenceUtils.hasKey(TestPreference.GUIDE_SHOWN));

        // After the reset the stored false is gone, and the default true reads again.
        PreferenceUtils.resetToDefault(TestPreference.GUIDE_SHOWN);
        assertTrue(PreferenceUtils.getBoolean(TestPreference.GUIDE_SHOWN));
    }

    @Test
    public void objectsAreStoredAsJsonAndNullRemovesThem() {
        assertNull(PreferenceUtils.getObject(TestPreference.USER, User.class));
        User user = new User();
        user.name = "Li";
        user.grade = 2;
        PreferenceUtils.setObject(TestPreference.USER, user);
        User read = PreferenceUtils.getObject(TestPreference.USER, User.class);
        // Both fields, a String and an int, survive the round trip.
        assertEquals("Li", read.name);
        assertEquals(2, read.grade);

        PreferenceUtils.setObject(TestPreference.USER, null);
        // Storing null removes the entry instead of keeping a null value.
        assertFalse(PreferenceUtils.contains(TestPreference.USER));
    }

    @Test
    public void valuesAreReadAsTheTypeOfTheDefault() {
        PreferenceUtils.setValue(TestPreference.LAUNCH_COUNT, 7);
        // getValue returns a boxed value, and here it equals the Integer 7 that was stored.
        assertEquals(7, PreferenceUtils.getValue(TestPreference.LAUNCH_COUNT));
        // CITY was never stored, so getValue gives its default.
        assertEquals("none", PreferenceUtils.getValue(TestPreference.CITY));
    }
}
