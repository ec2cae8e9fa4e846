package com.dradenor.parent.whole.utils;

import app.prefs.PreferenceHelper;

/**
 * The whole-page search's preference keys, each with the value a read gives before anything was
 * stored: the day's search count and date, the guides already shown, and the many-questions
 * page's crop guide and no-result counters. Reads and writes go through the shared preference
 * helper, in the namespace of this enum's name.
 */
public enum SearchPreference implements PreferenceHelper.DefaultedKey {
    LEFT_SCROLL_GUIDE_SHOWED(false),
    TAKE_PICTURE_MAX_COUNT(0),
    LAST_TAKE_PICTURE_TIME(""),
    TODAY_SEARCH_COUNT(0),
    USE_SEARCH_TIME(0L),
    IS_FIRST_OPEN_CAMERA(true),
    LAST_IS_SHOW_WHOLE(false),
    MANY_RESULT_NEW_RESULT(0L),
    SHOW_WHOLE_CROP_GUIDE(true),
    PIC_MANY_LAST_CROP_GUIDE_SHOW_TIME(0L),
    PIC_MANY_LAST_CROP_GUIDE_CLOSE_TIMES(0),
    PIC_MANY_SHOW_NO_RESULT_TIME(0);

    private final Object defaultValue;

    SearchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
    }

    public Object get() {
        return get(null);
    }

    public void set(Object value) {
        androidx.appcompat.view.menu.a_2.b(this, value);
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
