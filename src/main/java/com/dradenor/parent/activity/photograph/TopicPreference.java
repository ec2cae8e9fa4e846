package com.dradenor.parent.activity.photograph;

import app.prefs.PreferenceHelper;

/** Preferences of the Q&A topic and expert pages: whether each page's guide dialog was shown. */
public enum TopicPreference implements PreferenceHelper.DefaultedKey {
    TOPIC_DIALOG_IS_SHOW(false),
    EXPERT_DIALOG_IS_SHOW(false);

    private final Object defaultValue;

    TopicPreference(Object defaultValue) {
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
