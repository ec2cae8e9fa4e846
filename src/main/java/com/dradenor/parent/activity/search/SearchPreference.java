package com.dradenor.parent.activity.search;

import app.prefs.PreferenceHelper;

/**
 * Preference keys of the photo search results: whether a practice report was made from a search
 * and whether the home page's report guide was shown; both start false. Reads and writes go
 * through the shared preference helper, in the namespace of this enum's name.
 */
public enum SearchPreference implements PreferenceHelper.DefaultedKey {
    SEARCH_HAVE_REPORT(false),
    SEARCH_REPORT_GUIDE_SHOW(false);

    private final Object defaultValue;

    SearchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get(Class type) {
        return androidx.appcompat.view.menu.a_2.a(this, type);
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
