package com.dradenor.parent.activity.photograph;

import app.prefs.PreferenceHelper;

/** Preferences of the photograph (home) page: which subject marks were shown (an object). */
public enum HomePagePreference implements PreferenceHelper.DefaultedKey {
    HOME_SUBJECT_MARK_SHOW(null);

    private final Object defaultValue;

    HomePagePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
